/*
 * Renders statistics rows where each PartListBean is either a total row or a tappable subject row,
 * by toggling which of two RelativeLayouts in item_text_report is visible. Tapping a subject row
 * opens TextReportDetailActivity with the bean plus programId, startMonth and endMonth in a
 * Bundle. The click lambda reads those three fields when the tap happens, so values set after
 * binding are still what gets sent. Money in both kinds of row goes through formatMoney.
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.ProgramStatisBean
import com.drarotor.artisan.home.view.TextReportDetailActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

import java.text.DecimalFormat

class TextReportAdapter(context: Context) : BaseRecyclerAdapter<ProgramStatisBean.DataBean.PartListBean>(context) {
    var programId = ""
    var startMonth = ""
    var endMonth = ""
    @JvmName("setProgramIdFun") fun setProgramId(programId: String) { this.programId = programId }
    @JvmName("setStartMonthFun") fun setStartMonth(startMonth: String) { this.startMonth = startMonth }
    @JvmName("setEndMonthFun") fun setEndMonth(endMonth: String) { this.endMonth = endMonth }
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_text_report, parent, false)
        return TextReportViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TextReportViewHolder) {
            val thisHolder: TextReportViewHolder = holder
            // Both branches set both visibilities, since a recycled holder may arrive with either
            // layout showing.
            if (list[position].isTotal) {
                thisHolder.rlTotal.visibility = View.VISIBLE
                thisHolder.rl.visibility = View.GONE
                thisHolder.tvTotalMoney.text = formatMoney( list[position].money)
                thisHolder.tvTotalName.text = list[position].subjectName

            } else {
                thisHolder.rlTotal.visibility = View.GONE
                thisHolder.rl.visibility = View.VISIBLE
                thisHolder.tvMoney.text = formatMoney( list[position].money)
                thisHolder.tvTitle.text = list[position].subjectName
                // Only subject rows get a click listener; on total rows rl is GONE, and a GONE
                // view receives no taps.
                thisHolder.rl.setOnClickListener {
                    val intent = Intent()
                    intent.setClass(context, TextReportDetailActivity::class.java)
                    val bundle = Bundle()
                    // The keys "bean", "programId", "startMonth" and "endMonth" must match what
                    // TextReportDetailActivity reads.
                    bundle.putSerializable("bean", list[position])
                    bundle.putString("programId", programId)
                    bundle.putString("startMonth", startMonth)
                    bundle.putString("endMonth", endMonth)
                    intent.putExtras(bundle)
                    context.startActivity(intent)

                }
            }
        }
    }

    /**
     * Zero returns "0.00" with no currency sign; any other value gets a ￥ prefix, grouping and two
     * decimals, e.g. 1234.5 becomes "￥1,234.50".
     */
    fun formatMoney(data: Double): String {
        if (data == 0.00) return "0.00"
        val df=DecimalFormat("#,###.00")
        return "￥${df.format(data)}"
    }

    /**
     * Holds both row variants, the total layout and the subject layout, because each bind chooses
     * one.
     */
    inner class TextReportViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rlTotal: RelativeLayout
        val tvTotalName: TextView
        val tvTotalMoney: TextView
        val rl: RelativeLayout
        val tvTitle: TextView
        val tvMoney: TextView

        init {
            rlTotal = itemView.findViewById(R.id.rlTotal)
            tvTotalName = itemView.findViewById(R.id.tvTotalName)
            tvTotalMoney = itemView.findViewById(R.id.tvTotalMoney)
            rl = itemView.findViewById(R.id.rl)
            tvTitle = itemView.findViewById(R.id.tvTitle)
            tvMoney = itemView.findViewById(R.id.tvMoney)

        }

    }
}
