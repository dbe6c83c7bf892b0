/*
 * Binds NodePartPageBean rows into item_text_report_detail, putting the remark, node time and
 * formatted money into three text views. It has no click handling; it only displays the rows it is
 * given.
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.NodePartPageBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

import java.text.DecimalFormat

class TextReportDetailAdapter(context: Context) : BaseRecyclerAdapter<NodePartPageBean.DataBean.PageBean.RowsBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_text_report_detail, parent, false)
        return TextReportDetailViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TextReportDetailViewHolder) {
            val thisHolder: TextReportDetailViewHolder = holder
            val row = list[position]
            // A null entry binds nothing.
            if (row != null) {
                thisHolder.tvName.text = row.remark
                thisHolder.tvDate.text = row.nodeTime
                // A null money is treated as zero, which formatMoney shows as "0.00".
                thisHolder.tvMoney.text = formatMoney(row.money ?: 0.00)
            }
        }
    }
    /**
     * Same rule as in TextReportAdapter: 0.0 gives "0.00", and 9876.125 gives "￥9,876.12" under
     * DecimalFormat's default half-even rounding.
     */
    fun formatMoney(data: Double): String {
        if (data == 0.00) return "0.00"
        val df=DecimalFormat("#,###.00")
        return "￥${df.format(data)}"
    }

    inner class TextReportDetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView
        val tvDate: TextView
        val tvMoney: TextView

        init {
            tvName = itemView.findViewById(R.id.tvName)
            tvDate = itemView.findViewById(R.id.tvDate)
            tvMoney = itemView.findViewById(R.id.tvMoney)
        }

    }
}
