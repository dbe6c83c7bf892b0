/*
 * Shows one row per project with task progress counts for today and yesterday, side by side.
 * onMyCreateViewHolder inflates the progress item layout and caches its views in a holder, and
 * onMyBindViewHolder copies the five today counts and five yesterday counts into labelled text. It
 * then passes each today/yesterday pair to initShowItemIcon, which picks an up arrow, a down arrow
 * or no arrow for that category.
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
import com.drarotor.artisan.workbench.bean.JDMXDetailBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class JDMXAdapter(context: Context) : BaseRecyclerAdapter<JDMXDetailBean.DataBean.RowsBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_workbench_program_progress, parent, false)
        return JDMXViewHolder(view)
    }

    /**
     * Binding runs only for holders of this adapter's own type and only for non-null rows; a null
     * row leaves a reused holder showing its previous data.
     */
    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is JDMXViewHolder) {
            val thisHolder = holder
            list[position]?.let {
                thisHolder.apply {
                    // Set visible on every bind; nothing in this adapter hides it.
                    llProgress.visibility = View.VISIBLE
                    tvPro.text = it.programName
                    // The five categories are normal completion, overdue not completed, overdue
                    // not started, overdue completed and not started, each shown as a label
                    // followed by its count.
                    tvComplete.text = "已完成: ${it.normalCompleteCount}"
                    tvOutTimeUnComplete.text = "超时未完成: ${it.overNotCompleteCount}"
                    tvOutTimeUnBegin.text = "超时未开始: ${it.overNotBeginCount}"
                    tvOutTimeComplete.text = "超时完成: ${it.overCompleteCount}"
                    tvUnBegin.text = "未开始: ${it.notBeginCount}"

                    // Yesterday's figures use the same five labels and order, so each row pairs
                    // with its today row.
                    tvYesterdayComplete.text = "已完成: ${it.yesNormalCompleteCount}"
                    tvYesterdayOutTimeUnComplete.text = "超时未完成: ${it.yesOverNotCompleteCount}"
                    tvYesterdayOutTimeUnBegin.text = "超时未开始: ${it.yesOverNotBeginCount}"
                    tvYesterdayOutTimeComplete.text = "超时完成: ${it.yesOverCompleteCount}"
                    tvYesterdayUnBegin.text = "未开始: ${it.yesNotBeginCount}"

                    // Each call compares one category's today count with yesterday's count and
                    // sets that category's trend icon.
                    initShowItemIcon(it.normalCompleteCount, it.yesNormalCompleteCount, ivComplete)
                    initShowItemIcon(it.overNotCompleteCount, it.yesOverNotCompleteCount, ivOutTimeUnComplete)
                    initShowItemIcon(it.overNotBeginCount, it.yesOverNotBeginCount, ivOutTimeUnBegin)
                    initShowItemIcon(it.overCompleteCount, it.yesOverCompleteCount, ivOutTimeComplete)
                    initShowItemIcon(it.notBeginCount, it.yesNotBeginCount, ivUnBegin)
                }

            }
        }
    }

    /**
     * Chooses the trend icon from the sign of the difference. For example, today 5 and yesterday 3
     * gives +2 and the up icon; 3 against 5 gives -2 and the down icon; equal counts hide the
     * icon. Every branch sets visibility, so a recycled ImageView never keeps a stale arrow shown.
     */
    private fun initShowItemIcon(toDay: Int, yesterday: Int, iv: ImageView) {
        if (toDay - yesterday > 0) {
            iv.visibility = View.VISIBLE
            iv.setImageResource(R.mipmap.icon_up_platform)
        } else if (toDay - yesterday < 0) {
            iv.visibility = View.VISIBLE
            iv.setImageResource(R.mipmap.icon_down_platform)
        } else{
            // GONE rather than INVISIBLE, so a hidden icon takes no layout space; the old image
            // resource is left in place but is not shown.
            iv.visibility = View.GONE
        }
    }

    /**
     * Looks each view up once when the holder is created, so binding only sets values and never
     * searches the view tree.
     */
    inner class JDMXViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val llProgress: LinearLayout = view.findViewById(R.id.llProgress)

        val tvPro: TextView = view.findViewById(R.id.tvPro)
        val tvComplete: TextView = view.findViewById(R.id.tvComplete)
        val tvOutTimeUnComplete: TextView = view.findViewById(R.id.tvOutTimeUnComplete)
        val tvOutTimeUnBegin: TextView = view.findViewById(R.id.tvOutTimeUnBegin)
        val tvOutTimeComplete: TextView = view.findViewById(R.id.tvOutTimeComplete)
        val tvUnBegin: TextView = view.findViewById(R.id.tvUnBegin)

        val ivComplete: ImageView = view.findViewById(R.id.ivComplete)
        val ivOutTimeUnComplete: ImageView = view.findViewById(R.id.ivOutTimeUnComplete)
        val ivOutTimeUnBegin: ImageView = view.findViewById(R.id.ivOutTimeUnBegin)
        val ivOutTimeComplete: ImageView = view.findViewById(R.id.ivOutTimeComplete)
        val ivUnBegin: ImageView = view.findViewById(R.id.ivUnBegin)

        val tvYesterdayComplete: TextView = view.findViewById(R.id.tvYesterdayComplete)
        val tvYesterdayOutTimeUnComplete: TextView = view.findViewById(R.id.tvYesterdayOutTimeUnComplete)
        val tvYesterdayOutTimeUnBegin: TextView = view.findViewById(R.id.tvYesterdayOutTimeUnBegin)
        val tvYesterdayOutTimeComplete: TextView = view.findViewById(R.id.tvYesterdayOutTimeComplete)
        val tvYesterdayUnBegin: TextView = view.findViewById(R.id.tvYesterdayUnBegin)
    }
}
