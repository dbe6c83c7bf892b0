/*
 * Binds each suggestion entry of an acceptance detail to a row of item_acceptance_detail_opinion.
 * onMyCreateViewHolder inflates the row and caches its views in BuildViewFloorViewHolder, and
 * onMyBindViewHolder fills them from the entry at that position of the inherited list. A
 * checkStatus of "1" shows the ok icon and the status label, and any other value shows the pending
 * icon with the label hidden. Each row also gets a date, an optional opinion line and a department
 * and employee title.
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.AcceptanceDetailBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

import java.text.SimpleDateFormat

//提意见
class AcceptanceDetailOpinionAdapter(context: Context):BaseRecyclerAdapter<AcceptanceDetailBean.DataBean.SuggestionListBean>(context){
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BuildViewFloorViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_acceptance_detail_opinion,
                parent,
                false
            )
        )
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BuildViewFloorViewHolder) {
            val bean = list[position]
            if (bean != null) {
                // TextUtils.equals also accepts a null checkStatus, which falls to the else
                // branch.
                if (TextUtils.equals(bean.checkStatus, "1")) {
                    holder.ivLine.setImageResource(R.mipmap.icon_members_opinions_ok)
                    // Both branches set visibility because holders are reused, so a label hidden
                    // for a pending entry must be shown again when the holder is bound to an
                    // approved one.
                    holder.tvStatus.visibility = View.VISIBLE
                } else {
                    holder.ivLine.setImageResource(R.mipmap.icon_members_opinions_ing)
                    holder.tvStatus.visibility = View.GONE
                }
                // createTime is converted to a Long and read as milliseconds since the epoch, and
                // only the date part in the device's default time zone is shown.
                val timeFormat = SimpleDateFormat("yyyy-MM-dd")
                holder.tvTime.text = timeFormat.format(bean.createTime.toLong())
                // A null or empty content hides the opinion line instead of showing a bare label.
                if (bean.content == null || bean.content == "") {
                    holder.tvOpinion.visibility = View.GONE
                } else {
                    holder.tvOpinion.visibility = View.VISIBLE
                    holder.tvOpinion.text = "意见：" + (bean.content ?: "")
                }
                holder.tvTitle.text = bean.deptName + "  " + bean.employeeName
            }
        }
    }

    inner class BuildViewFloorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivLine = itemView.findViewById<ImageView>(R.id.ivLine)
        val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        val tvStatus = itemView.findViewById<TextView>(R.id.tvStatus)
        val tvTime = itemView.findViewById<TextView>(R.id.tvTime)
        val tvOpinion = itemView.findViewById<TextView>(R.id.tvOpinion)
    }
}
