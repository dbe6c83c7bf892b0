/*
 * Binds attendance-statistics messages to rows that show a fixed sentence about the generated
 * month and the creation time.
 */
package com.drarotor.artisan.me.presenter.message

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.drarotor.artisan.R
import com.drarotor.artisan.me.bean.MessageSignedStatisticsBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import java.text.SimpleDateFormat

/**
 * 考勤统计消息：月份与生成时间
 */
class MessageStastisticsAdapter(context: Context) : BaseRecyclerAdapter<MessageSignedStatisticsBean.DataBean.RowsBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MessageStastisticsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_statistics, parent, false))
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MessageStastisticsViewHolder) {
            // groupMonth is inserted as received, so a null month prints as "null".
            holder.tvContent.text = "${list[position].groupMonth}考勤统计已经生成，点击查看"
            // A new formatter per bind, using the device's default locale and time zone. The
            // result has minute precision.
            holder.tvDate.text = SimpleDateFormat("yyyy-MM-dd HH:mm").format(list[position].createTime)
        }
    }

    /**
     * Looks up the two text views once when the row is inflated.
     */
    class MessageStastisticsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvContent = itemView.findViewById(R.id.tvContent) as TextView
        var tvDate = itemView.findViewById(R.id.tvDate) as TextView
    }
}
