/*
 * Binds plan warning rows to list items. The title is the creation date followed by every floor in
 * the plan. The program line joins the location name and the program name. warningLevel "1" or "2"
 * chooses the reason text and the icon. decimalFormat shows the warning rate as a percentage with
 * two decimals.
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.PlanWarningBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

import java.text.DecimalFormat
import java.text.SimpleDateFormat

class PlanWarningAdaper(context: Context) : BaseRecyclerAdapter<PlanWarningBean.DataBean.RowsBean>(context) {
    /**
     * The rate is multiplied by 100 before formatting, so 0.1234 becomes 12.34 and the text reads
     * "12.34%".
     */
    var decimalFormat: DecimalFormat = DecimalFormat("0.00")
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_plan_warning, parent, false)
        return PlanWarningViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PlanWarningViewHolder) {
            val thisHolder = holder
            val row = list[position]
            row?.let {
                // The trailing space gives the later trim a character to remove when the plan has
                // no floors.
                thisHolder.tvTitle.text = SimpleDateFormat("yyyy-MM-dd").format(row.createTime) + " "

                // Each floor adds "building栋unit单元floor层," to the title. With two floors the title
                // ends in a comma, which the trim removes.
                row.planFloorList?.forEach {
                    thisHolder.tvTitle.text = "${thisHolder.tvTitle.text}${it.buildingNumber}栋${it.unitNumber}单元${it.floorNumber}层,"
                }

                // Drop the trailing separator
                thisHolder.tvTitle.text = thisHolder.tvTitle.text.toString().substring(0, thisHolder.tvTitle.text.toString().length - 1)

                thisHolder.tvProgram.text = "${row.program?.locationName ?: ""}${row.program?.programName ?: ""}"

                // Any level other than "1" or "2" sets neither the reason text nor the icon.
                if (row.warningLevel == "1") {
                    // Html.fromHtml colours only the label inside the font tag. The colour word
                    // and the percentage that follow keep the default text colour.
                    thisHolder.tvWarningRate.text = Html.fromHtml("<font color='#56D7BE'>预警原因:</font>黄色" + "${decimalFormat.format(row.warningRate * 100.0f)}%")
                    thisHolder.ivWarningIcon.setImageResource(R.mipmap.icon_dangerous1_quality)
                } else if (row.warningLevel == "2") {
                    thisHolder.tvWarningRate.text = Html.fromHtml("<font color='#56D7BE'>预警原因:</font>红色" + "${decimalFormat.format(row.warningRate * 100.0f)}%")
                    thisHolder.ivWarningIcon.setImageResource(R.mipmap.icon_dangerous_quality)
                }

            }
        }
    }

    /**
     * The holder caches the four views that binding writes to.
     */
    inner class PlanWarningViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val tvProgram: TextView = view.findViewById(R.id.tvProgram)
        val ivWarningIcon: ImageView = view.findViewById(R.id.ivWarningIcon)
        val tvWarningRate: TextView = view.findViewById(R.id.tvWarningRate)
    }
}
