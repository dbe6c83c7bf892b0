/*
 * Turns each warning row from ACMWarnListBean into a list item. onMyCreateViewHolder inflates
 * item_acm_warn into an ACMWarnViewHolder, and onMyBindViewHolder fills that holder's views from
 * list[realPosition]. Percent strings are parsed, multiplied by 100 and printed through the shared
 * decimalFormat, and warningLevel picks one of two icons.
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.ACMWarnListBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

import java.text.DecimalFormat

class AcmWarnAdapter(context: Context) : BaseRecyclerAdapter<ACMWarnListBean.DataBean.RowsBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving it to RecyclerView to add the view.
        val view = LayoutInflater.from(context).inflate(R.layout.item_acm_warn, parent, false)
        return ACMWarnViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, realPosition: Int) {

        if (holder is ACMWarnViewHolder) {
            val viewHolder = holder as (ACMWarnViewHolder)

            val item = list[realPosition]
            viewHolder.tvProName.text = item.programName
            viewHolder.tvContent.text = "${item.articleName}-${item.articleItemName}"
            viewHolder.tvPresent.text = "综合合格率：${decimalFormat.format((item.checkPassPercent ?: "0").toDouble() * 100)}%"
            viewHolder.tvChecked.text = "已检查点位：${item.checkEndCount}个"
            viewHolder.tvCompletePresent.text = "综合检查完成度：${decimalFormat.format((item.checkEndPercent ?: "0").toDouble() * 100)}%"
            viewHolder.tvBDCount.text = "爆点：${item.notPassCount}个"
            viewHolder.tvWaitDo.text = "待整改：${item.notPassAndNotRectificationCount}个"
            // Only the exact string "2" selects icon_dangerous_quality, and any other value, null
            // included, gets icon_dangerous1_quality. Because both branches set an image, a
            // recycled holder never keeps the previous row's icon.
            if (item.warningLevel == "2") {
                viewHolder.ivIcon.setImageResource(R.mipmap.icon_dangerous_quality)
            } else {
                viewHolder.ivIcon.setImageResource(R.mipmap.icon_dangerous1_quality)
            }
        }
    }

    /**
     * All rows share one formatter; the "0.00" pattern always prints two decimals and at least one
     * integer digit.
     */
    var decimalFormat = DecimalFormat("0.00")


    /**
     * Nested rather than inner, so it holds no reference to the adapter, and its findViewById
     * lookups run once per inflated row instead of on every bind.
     */
    class ACMWarnViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ivIcon: ImageView = view.findViewById(R.id.ivIcon)
        var tvContent: TextView = view.findViewById(R.id.tvContent)
        var tvProName: TextView = view.findViewById(R.id.tvProName)
        var tvPresent: TextView = view.findViewById(R.id.tvPresent)
        var tvChecked: TextView = view.findViewById(R.id.tvChecked)
        var tvCompletePresent: TextView = view.findViewById(R.id.tvCompletePresent)
        var tvBDCount: TextView = view.findViewById(R.id.tvBDCount)
        var tvWaitDo: TextView = view.findViewById(R.id.tvWaitDo)

    }
}
