/*
 * Binds pending-work rows to a RecyclerView, one item per program showing today's pending, overdue
 * and about-to-start counts beside yesterday's, each pair with a trend icon. onMyCreateViewHolder
 * inflates the item layout into a JDMXViewHolder, which looks up all its views once.
 * onMyBindViewHolder then fills those views from list[position] and calls initShowItemIcon once
 * per today/yesterday pair.
 */
package com.drarotor.artisan.workbench.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.workbench.bean.WaitDealDetailBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

/**
 * describe: 待处理
 */

class WaitDealAdapter(context: Context) : BaseRecyclerAdapter<WaitDealDetailBean.DataBean.RowsBean>(context) {
    /**
     * Every view type gets the same layout; attachToRoot is false because the RecyclerView adds
     * the item view itself.
     */
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_workbench_program_progress, parent, false)
        return JDMXViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is JDMXViewHolder){
            var thisHolder = holder
            // A null entry at this position skips the block, so the holder keeps whatever text and
            // icons it showed for its previous row.
            list[position]?.apply {

                thisHolder.llWaitDeal.visibility = View.VISIBLE
                thisHolder.tvPro.text = programName
                // Each label is its prefix joined with the Int count, e.g. an onhandCount of 3
                // gives "待处理: 3"; the yesterday lines reuse the same prefixes.
                thisHolder.tvWaitDeal.text = "待处理: "+onhandCount
                thisHolder.tvWaitDealOutTime.text = "超时项: "+overCount
                thisHolder.tvWaitDealBegin.text = "即将开始: "+onhandBeginCount
                thisHolder.tvYesterdayWaitDeal.text = "待处理: "+yesOnhandCount
                thisHolder.tvYesterdayWaitDealOutTime.text = "超时项: "+yesOverCount
                thisHolder.tvYesterdayWaitDealBegin.text = "即将开始: "+yesOnhandBeginCount

                // The three calls pair the fields in order: onhand, over and onhandBegin, each
                // against its yes-prefixed value.
                initShowItemIcon(onhandCount,yesOnhandCount,thisHolder.ivWaitDeal)
                initShowItemIcon(overCount,yesOverCount,thisHolder.ivWaitDealOutTime)
                initShowItemIcon(onhandBeginCount,yesOnhandBeginCount,thisHolder.ivWaitDealBegin)
            }
        }
    }

    /**
     * Picks the icon from the sign of toDay minus yesterday, e.g. 5 and 3 give 2 and the up icon,
     * 2 and 4 give -2 and the down icon.
     */
    private fun initShowItemIcon(toDay:Int,yesterday:Int,iv:ImageView){
        if (toDay - yesterday > 0) {
            iv.visibility = View.VISIBLE
            iv.setImageResource(R.mipmap.icon_up_platform)
        } else if (toDay - yesterday < 0) {
            iv.visibility = View.VISIBLE
            iv.setImageResource(R.mipmap.icon_down_platform)
        } else {
            // Equal counts hide the icon with GONE, which frees its space; setting visibility in
            // every branch keeps a recycled holder from showing an arrow left over from an earlier
            // row.
            iv.visibility = View.GONE
        }
    }

    /**
     * Inner, so it holds a reference to the adapter; its views are found once here so binding
     * never repeats findViewById.
     */
    inner class JDMXViewHolder : RecyclerView.ViewHolder {

        val llWaitDeal: LinearLayout
        val tvPro: TextView
        val tvWaitDeal: TextView
        val tvWaitDealOutTime: TextView
        val tvWaitDealBegin: TextView
        val ivWaitDeal: ImageView
        val ivWaitDealOutTime: ImageView
        val ivWaitDealBegin: ImageView
        val tvYesterdayWaitDeal: TextView
        val tvYesterdayWaitDealOutTime: TextView
        val tvYesterdayWaitDealBegin: TextView

        /**
         * Each cast throws if the inflated layout lacks the id or the view is of another type.
         */
        constructor(view: View) : super(view) {
            llWaitDeal = view.findViewById<View>(R.id.llWaitDeal) as LinearLayout
            tvPro = view.findViewById<View>(R.id.tvPro) as TextView
            tvWaitDeal = view.findViewById<View>(R.id.tvWaitDeal) as TextView
            tvWaitDealOutTime = view.findViewById<View>(R.id.tvWaitDealOutTime) as TextView
            tvWaitDealBegin = view.findViewById<View>(R.id.tvWaitDealBegin) as TextView

            ivWaitDeal = view.findViewById<View>(R.id.ivWaitDeal) as ImageView
            ivWaitDealOutTime = view.findViewById<View>(R.id.ivWaitDealOutTime) as ImageView
            ivWaitDealBegin = view.findViewById<View>(R.id.ivWaitDealBegin) as ImageView

            tvYesterdayWaitDeal = view.findViewById<View>(R.id.tvYesterdayWaitDeal) as TextView
            tvYesterdayWaitDealOutTime = view.findViewById<View>(R.id.tvYesterdayWaitDealOutTime) as TextView
            tvYesterdayWaitDealBegin = view.findViewById<View>(R.id.tvYesterdayWaitDealBegin) as TextView
        }
    }
}
