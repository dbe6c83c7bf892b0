/*
 * Fills each row of a RecyclerView with one building location and two percentage bars. The
 * onMyCreateViewHolder method inflates the row layout. ACMWarnDeatilViewHolder caches the views,
 * and onMyBindViewHolder fills them from the item at that position in the inherited list.
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.AcmWarnListDeailBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

import kotlin.math.roundToInt

class ACMWarnDeatilAdapter(context: Context) : BaseRecyclerAdapter<AcmWarnListDeailBean.DataBean.RowsBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_acm_warn_deatil, parent, false)
        return ACMWarnDeatilViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is ACMWarnDeatilViewHolder) {

            val rowsBean: AcmWarnListDeailBean.DataBean.RowsBean = list[position]

            // The location text is the building number, the unit number and the floor number,
            // joined by fixed Chinese labels.
            holder.tvBuildInfo.text = "${rowsBean.buildingNumber}栋${rowsBean.unitNumber}单元${rowsBean.floorNumber}层"

            // A null percentage is read as "0". The string is parsed as a fraction and scaled by
            // 100. For example, "0.756" becomes 75.6, which rounds to "76%".
            holder.tvPresent.text="${((rowsBean.checkPassPercent ?: "0").toFloat()*100).roundToInt()}%"
            holder.tvCompletePresent.text="${((rowsBean.checkEndPercent ?: "0").toFloat()*100).roundToInt()}%"
            // The progress bars repeat the same rounded values that the labels show, so a bar and
            // its label always agree.
            holder.presentProgressBar.progress = ((rowsBean.checkPassPercent ?: "0").toFloat()*100).roundToInt()
            holder.completePresentProgressBar.progress = ((rowsBean.checkEndPercent ?: "0").toFloat()*100).roundToInt()
        }

    }

    /**
     * Looks up all five views once for each inflated row, so binding does no further findViewById
     * calls.
     */
    class ACMWarnDeatilViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvBuildInfo: TextView = view.findViewById(R.id.tvBuildInfo)
        var tvPresent: TextView = view.findViewById(R.id.tvPresent)
        var tvCompletePresent: TextView = view.findViewById(R.id.tvCompletePresent)
        var presentProgressBar :ProgressBar =view.findViewById(R.id.presentProgressBar)
        var completePresentProgressBar :ProgressBar =view.findViewById(R.id.completePresentProgressBar)

    }
}
