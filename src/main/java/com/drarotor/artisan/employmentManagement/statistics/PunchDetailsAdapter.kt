/*
 * Binds paged punch-detail rows to PunchDetailsViewHolder, one row per item: group time, clock-in,
 * clock-out, overtime in and out, and work time. Empty or null time fields show "-" instead of a
 * blank. Each field is written in both branches, so a recycled holder never keeps an earlier row's
 * text. A clock-in is drawn red with a suffix when isLate is "0".
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.PunchDetailsPageBean
import com.drarotor.artisan.employmentManagement.view.PunchDetailsViewHolder
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class PunchDetailsAdapter(context: Context) : BaseRecyclerAdapter<PunchDetailsPageBean.Row>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_punch_details, parent, false);
        return PunchDetailsViewHolder(inflate);
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any other holder type is left as it is.
        if (holder is PunchDetailsViewHolder) {
            holder.tv_time.text = list[position].groupTime
            holder.tv_inTime.text = list[position].inTime
            // Calling equals on the literal means a null isLate does not throw and takes the else
            // branch.
            if ("0".equals(list[position].isLate)) {
                holder.tv_inTime.setTextColor(context.resources.getColor(R.color.red))
                // append runs after the text is set, so the marker follows the time, for example
                // "08:10(迟)".
                holder.tv_inTime.append("(迟)")
            } else {
                // The colour is reset here because a recycled holder could still be red from a
                // late row.
                holder.tv_inTime.setTextColor(context.resources.getColor(R.color.colorText))
            }
            // TextUtils.isEmpty treats both null and "" as empty, so either shows "-".
            if (!TextUtils.isEmpty(list[position].outTime)) {
                holder.tv_outTime.text = list[position].outTime
            } else {
                holder.tv_outTime.text = "-"
            }
            if (!TextUtils.isEmpty(list[position].overinTime)) {
                holder.tv_overinTime.text = list[position].overinTime

            } else {
                holder.tv_overinTime.text = "-"
            }
            if (!TextUtils.isEmpty(list[position].overoutTime)) {
                holder.tv_overoutTime.text = list[position].overoutTime

            } else {
                holder.tv_overoutTime.text = "-"
            }
            if (!TextUtils.isEmpty(list[position].workTime)) {
                holder.tv_workTime.text = list[position].workTime
            } else {
                holder.tv_workTime.text = "-"
            }
        }
    }
}
