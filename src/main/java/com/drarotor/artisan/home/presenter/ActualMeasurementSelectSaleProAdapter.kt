/*
 * Binds actual-measurement report rows into the same item layout and view holder that the
 * inspection list uses. Each bind picks the icon, risk label and color from warningLevel. It then
 * fills in the project name, the check location, the pass rate and the test time, using empty text
 * or 0 in place of nulls.
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.ActualMeasurementsSelectSalesProBean
import com.drarotor.artisan.home.view.InspectionSelectSalesProViewHolder
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import java.text.DecimalFormat

/**
 * 实测实量报告列表的条目：预警等级、项目、检查位置、合格率与检测时间
 */
class ActualMeasurementSelectSaleProAdapter(context: Context) : BaseRecyclerAdapter<ActualMeasurementsSelectSalesProBean.DataBean.RowsBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView adds the view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_inspction_salepro, parent, false)
        return InspectionSelectSalesProViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left untouched.
        if (holder is InspectionSelectSalesProViewHolder) {
            val row = list[position]
            // Compared as a string: "2" gives the very high risk style and "1" the high risk
            // style; any other value, including null, shows as completed.
            when (row.warningLevel) {
                "2" -> {
                    holder.ivIcon.setImageResource(R.mipmap.icon_dangerous_quality)
                    holder.tvRisk.text = "(风险极高)"
                    holder.tvRisk.setTextColor(context.resources.getColor(R.color.red))
                }
                "1" -> {
                    holder.ivIcon.setImageResource(R.mipmap.icon_dangerous1_quality)
                    holder.tvRisk.text = "(风险高)"
                    holder.tvRisk.setTextColor(context.resources.getColor(R.color.yellow))
                }
                else -> {
                    holder.ivIcon.setImageResource(R.mipmap.btn_compete_gouxuan)
                    holder.tvRisk.text = "(已完成)"
                    // A fixed color literal, while the other two branches use color resources.
                    holder.tvRisk.setTextColor(Color.parseColor("#56d7be"))
                }
            }
            // A null program or locationName gives an empty list.
            val location = row.program?.locationName?.split(",") ?: ArrayList()
            // The name is written only when a second comma part exists; for example "A,B,C" shows
            // B followed by the party name and the program name.
            if (location.size > 1)
                holder.tvProName.text = location[1] + row.program?.partyaName + row.program?.programName
            // Missing building or unit numbers become empty strings, which leaves just the labels.
            holder.tvTable.text = "检查位置: ${row.buildingNumber ?: ""}栋${row.unitNumber ?: ""}单元"
            // qualifiedPercent is a fraction string scaled to a percent with two decimals; for
            // example "0.875" becomes 87.50%, and null shows 0.00%.
            holder.tvScore.text = "合格率：${DecimalFormat("0.00").format((row.qualifiedPercent?.toFloat() ?: 0f) * 100)}%"
            holder.tvTime.text = "检测时间：${row.startTime ?: ""}"
        }
    }
}
