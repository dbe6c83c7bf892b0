/*
 * Binds project rows to item_tools_selectpro views and styles each row from its focus flag, status
 * code and remaining days. Two public fields decide which optional parts appear: classType turns
 * on the health counts and isShowRemainder turns on the remaining-days line. Both are read on
 * every bind, so any change to them only reaches rows bound after it. Because views are recycled,
 * some branches reset values that an earlier row may have set.
 */
package com.drarotor.artisan.tool.presenter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.drarotor.artisan.R
import com.drarotor.artisan.tool.bean.ToolSelectProBean
import com.drarotor.artisan.tool.view.ToolSelectProViewHolder
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import kotlin.math.abs

class ToolsSelectProAdapter(context: Context) : BaseRecyclerAdapter<ToolSelectProBean.DataBean.RowsBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_tools_selectpro, parent, false)
        return ToolSelectProViewHolder(inflate)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ToolSelectProViewHolder) {
            holder.tvTitle.text = "${list[position].locationName?.split(",")?.getOrNull(1)}-${list[position].partyaName}-${list[position].programName}"
            // Both branches set a color, so a recycled view never keeps the previous row's
            // background.
            if(list[position].focusStatus==1){
                holder.llTotal.setBackgroundColor(Color.parseColor("#f7f7f7"))
            }else{
                holder.llTotal.setBackgroundColor(Color.parseColor("#ffffff"))
            }
            // Only "HealthDay" shows the health row and fills its three counts; any other value
            // leaves that row as it is.
            when(classType) {
                "HealthDay" -> {
                    holder.rlHealthTV.visibility = View.VISIBLE
                    holder.reworkCount.text = "复工：${list[position].checkinCount}人"
                    holder.signCount.text = "考勤：${list[position].reportCount}人"
                    holder.fileCount.text = "文件：${list[position].imgCount}份"
                }
            }
            // The icon is cleared first because statuses "3", "4" and unknown codes set no image,
            // and would otherwise show a recycled row's icon.
            holder.ivStatus.setImageDrawable(null)
            // programStatus is a string code from "0" to "4" that picks a label and color. Only
            // codes "0" to "2" also set an icon, and any other value shows a red unknown label.
            when(list[position].programStatus) {
                "0" -> {
                    holder.statusContent.text = "待建"
                    holder.statusContent.setTextColor(Color.parseColor("#1192e3"))
                    holder.ivStatus.setImageResource(R.mipmap.icon_state_prepare)
                }
                "1" -> {
                    holder.statusContent.text = "进行中"
                    holder.statusContent.setTextColor(Color.parseColor("#56d7be"))
                    holder.ivStatus.setImageResource(R.mipmap.icon_state_ongoing)
                }
                "2" -> {
                    holder.statusContent.text = "竣工"
                    holder.statusContent.setTextColor(Color.parseColor("#89c997"))
                    holder.ivStatus.setImageResource(R.mipmap.icon_state_over)
                }
                "3" -> {
                    holder.statusContent.text = "竣工待结算"
                    holder.statusContent.setTextColor(Color.parseColor("#85e8e8"))
                }
                "4" -> {
                    holder.statusContent.text = "延期"
                    holder.statusContent.setTextColor(Color.YELLOW)
                }
                else -> {
                    holder.statusContent.text = "未知"
                    holder.statusContent.setTextColor(Color.RED)
                }
            }
            if(isShowRemainder) {
                holder.tvRemainder.visibility = View.VISIBLE
                holder.tvRemainderContent.visibility = View.VISIBLE
                // Only a positive remainingTime counts as time left. Zero or a negative value
                // shows the overdue label in red.
                if (list[position].remainingTime>0){
                    holder.tvRemainder.text = "剩余:  "
                    holder.tvRemainderContent.setTextColor(Color.parseColor("#85e8e8"))
                }else{
                    holder.tvRemainder.text = "超过:  "
                    holder.tvRemainderContent.setTextColor(Color.RED)
                }
                // abs drops the sign, so -3 shows as "3天" under the overdue label.
                holder.tvRemainderContent.text = (abs(list[position].remainingTime)).toString()+"天"
                // The ending-soon marker shows only for 1 to 10 days inclusive, so 10 shows it,
                // while 11 and 0 hide it.
                if (1<=list[position].remainingTime && 10>=list[position].remainingTime){
                    holder.tvWillEnd.visibility = View.VISIBLE
                }else{
                    holder.tvWillEnd.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Defaults to false, which leaves the remaining-days views untouched during binding.
     */
    var isShowRemainder: Boolean=false
    /**
     * The empty default matches no branch of the classType check, so the health counts stay hidden
     * unless it is set.
     */
    var classType: String = ""
}
