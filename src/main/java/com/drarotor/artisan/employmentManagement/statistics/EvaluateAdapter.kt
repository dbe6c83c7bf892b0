/*
 * Shows each evaluation item as a row with its name, an editable evaluation text and a star
 * rating, and writes the user's edits back into the same list item. Each row's edit field keeps
 * its current text watcher in its tag. On every bind, the old watcher is removed before the text
 * is set and a new one is attached, so a recycled row never writes into the item it showed before.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup

import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.LabourEvaItemListBean
import com.drarotor.artisan.employmentManagement.view.EvaluateViewHolder
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class EvaluateAdapter(context: Context) : BaseRecyclerAdapter<LabourEvaItemListBean.Data>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_evaluate, parent, false)
        return EvaluateViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is EvaluateViewHolder) {
            holder.tv_name.text = list[position].name
            (holder.edt_eva.tag as? TextWatcher)?.let { holder.edt_eva.removeTextChangedListener(it) }
            // The old watcher is already gone here, so setting this text does not copy it into the
            // previous item.
            holder.edt_eva.setText(list[position].evaluate)
            holder.ratingbar.rating = list[position].stars
            val watcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Copies the full field text on every change, into the position captured when
                    // this row was bound.
                    list[position].evaluate = holder.edt_eva.text.toString()
                }

            }
            holder.edt_eva.addTextChangedListener(watcher)
            // Keeping the watcher in the tag lets the next bind of this holder find it and remove
            // it.
            holder.edt_eva.tag = watcher
            // This replaces the listener from any earlier bind, so the rating goes only to the
            // item currently shown.
            holder.ratingbar.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
                list[position].stars = holder.ratingbar.rating
            }
        }
    }


}
