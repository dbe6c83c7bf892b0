/*
 * Binds worker-application, attendance-exception and unsigned-day messages to list rows. Each row
 * shows the linked worker, project, content and time. Apply messages show either deal buttons or a
 * status label. A tap on pass or refuse goes to dealListener with the row and "1" or "2"; the
 * list's activity sets this listener and sends the decision.
 */
package com.drarotor.artisan.me.presenter.message

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.me.bean.TempExceptionBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.ImageLoaderUtil

/**
 * 工匠申请、考勤异常、未打卡的消息：工匠、项目、内容与日期；未处理的申请可通过或拒绝
 */
class MessageAdapter(context: Context) : BaseRecyclerAdapter<TempExceptionBean.DataBean.RowsBean>(context) {

    //处理申请：消息与审核结果(1通过 2拒绝)
    var dealListener: ((TempExceptionBean.DataBean.RowsBean, String) -> Unit)? = null

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_msg, parent, false))
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MessageViewHolder) {
            // Rows are read from the base adapter's list by position, so the list must still hold
            // this index when binding.
            val row = list[position]
            val labourer = row.applyLink?.labourer
            // When the message has no linked worker, photo, name, work type and phone are hidden
            // together. The texts below are still set with empty values.
            val show = if (labourer == null) View.GONE else View.VISIBLE
            for (v in arrayOf(holder.img, holder.tvName, holder.tvUnit, holder.tvPhone)) v.visibility = show
            ImageLoaderUtil.getInstance(context).loadingImage(UrlForOkhttp.getImageURL(labourer?.faceImg ?: ""), holder.img)
            holder.tvName.text = "姓名：${labourer?.name ?: ""}"
            // Work type names are joined with commas, so types A and B give "工种：A,B". A type with
            // no name adds an empty entry, and no list gives an empty suffix.
            holder.tvUnit.text = "工种：${labourer?.workType?.joinToString(",") { it.name ?: "" } ?: ""}"
            holder.tvPhone.text = "联系方式：${labourer?.phone ?: ""}"
            holder.tvPro.text = "项目：${row.applyLink?.program?.programName ?: ""}"
            holder.tvContent.text = row.content
            holder.tvDate.text = row.groupTime
            // Only apply messages show a control. "0" shows the pass and refuse buttons; any other
            // status shows the label. Other message types show neither.
            val isApply = row.msgType == "apply"
            holder.llDeal.visibility = if (isApply && row.dealStatus == "0") View.VISIBLE else View.GONE
            holder.tvStatus.visibility = if (isApply && row.dealStatus != "0") View.VISIBLE else View.GONE
            // The label text comes from checkStatus, not dealStatus, so a handled row with no
            // check status reads as handled.
            holder.tvStatus.text = when (row.applyLink?.checkStatus) {
                "1" -> "已通过"
                "2" -> "已拒绝"
                else -> "已处理"
            }
            // Listeners are set again on every bind, so a recycled holder always acts on the row
            // it currently shows.
            holder.tvPass.setOnClickListener { dealListener?.invoke(row, "1") }
            holder.tvRefuse.setOnClickListener { dealListener?.invoke(row, "2") }
        }
    }

    /**
     * Looks up each child view once per inflated row, so binding does no view searches. The casts
     * require item_msg to contain every id with these view types.
     */
    class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var img = itemView.findViewById(R.id.img) as ImageView
        var tvName = itemView.findViewById(R.id.tvName) as TextView
        var tvUnit = itemView.findViewById(R.id.tvUnit) as TextView
        var tvPhone = itemView.findViewById(R.id.tvPhone) as TextView
        var tvPro = itemView.findViewById(R.id.tvPro) as TextView
        var tvContent = itemView.findViewById(R.id.tvContent) as TextView
        var tvDate = itemView.findViewById(R.id.tvDate) as TextView
        var tvStatus = itemView.findViewById(R.id.tvStatus) as TextView
        var llDeal = itemView.findViewById(R.id.llDeal) as View
        var tvPass = itemView.findViewById(R.id.tvPass) as TextView
        var tvRefuse = itemView.findViewById(R.id.tvRefuse) as TextView
    }
}
