/*
 * Shows each SelectPersonBean as a row with a name and a check box, and writes every check box
 * change back into that bean, so the adapter's list itself holds the selection state. Rows are
 * inflated from item_personselect, and the view holder looks up its two views once when it is
 * created.
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.SelectPersonBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class SelectPersonAdapter(context: Context) : BaseRecyclerAdapter<SelectPersonBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_personselect, parent, false)
        return SelectPersonViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SelectPersonViewHolder) {
            val thisHolder: SelectPersonViewHolder = holder
            thisHolder.tv.text = list[position].name
            // Holders are recycled, so the old listener still points at the previous row's
            // position; clearing it first stops the isChecked assignment below from firing it and
            // overwriting another bean's state.
            thisHolder.checkBox.setOnCheckedChangeListener(null)
            holder.checkBox.isChecked = list[position].isChecked
            // Listener is attached only after the box shows the bean's stored state, so only user
            // taps reach it.
            holder.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                //在这里记录下所有联系人的选中状态。
                list[position].isChecked = isChecked
            }
        }
    }

    /**
     * Caches the text view and check box so binding does no view lookups.
     */
    inner class SelectPersonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: CheckBox
        val tv: TextView

        init {
            tv = itemView.findViewById(R.id.tv)
            checkBox = itemView.findViewById(R.id.checkbox)
        }

    }


}
