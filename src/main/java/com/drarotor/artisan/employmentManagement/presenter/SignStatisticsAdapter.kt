/*
 * Lists gangers from BZBean as single text rows in item_text and colours each name by its isSelect
 * flag. onMyCreateViewHolder inflates the row, and SignStatisticsViewHolder finds its one
 * TextView. onMyBindViewHolder then reads list[position] and sets the colour and the text
 * together.
 */
package com.drarotor.artisan.employmentManagement.presenter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.BZBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class SignStatisticsAdapter(context: Context) : BaseRecyclerAdapter<BZBean.DataBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_text, parent, false)
        return SignStatisticsViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SignStatisticsViewHolder) {
            val thisHolder = holder
            val dataBean = list[position]
            if (dataBean != null) {

                // Both branches set a colour on every bind, so a recycled row that last showed a
                // selected ganger goes back to the dark default when it is bound to an unselected
                // one.
                if (dataBean!!.isSelect) {
                    thisHolder.tv.setTextColor(Color.parseColor("#56D7BE"))
                } else {
                    thisHolder.tv.setTextColor(Color.parseColor("#333333"))
                }
                thisHolder.tv.text = dataBean!!.gangerName
            }
        }
    }

    class SignStatisticsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv: TextView = itemView.findViewById(R.id.tv)
    }
}
