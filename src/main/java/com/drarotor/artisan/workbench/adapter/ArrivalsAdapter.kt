/*
 * Shows one row per project's attendance figures: the base adapter supplies the row list,
 * onMyCreateViewHolder inflates the item layout once per holder, and onMyBindViewHolder fills its
 * five text views from the row at the given position. The headline figure is the
 * planned-and-signed count as a whole-number percentage of the planned count.
 */
package com.drarotor.artisan.workbench.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.workbench.bean.ArrivalsBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class ArrivalsAdapter(context: Context) : BaseRecyclerAdapter<ArrivalsBean.DataBean.RowsBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_workbench_arrivals, parent, false)
        return ArrivalsViewHolder(view)
    }

    /**
     * Null rows are skipped entirely, so a recycled holder keeps the text from whatever row it
     * showed before.
     */
    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ArrivalsViewHolder) {
            val thisHolder = holder
            list[position]?.let {
                it -> thisHolder.apply {
                    try {
                        // Guards the division below; with no planned sign-ins the rate is shown as
                        // 0 instead of dividing by zero.
                        if (it.planSignCount == 0) {
                            tvArrivals.text = 0.toString()
                        } else {
                            // Multiplying before dividing keeps integer precision: for example, 7
                            // planned-and-signed of 9 planned gives 700 / 9 = 77, with the
                            // fraction dropped rather than rounded.
                            tvArrivals.text  = (it.factSignPlanCount * 100 / it.planSignCount).toString()
                        }
                    } catch (e: Exception) {
                        tvArrivals.text = "0"
                    }

                    tvPro.text = it.programName
                    // Each count is appended to a fixed label and the person unit; the three
                    // labels are for planned-and-actual, today's and planned workers.
                    tvFactPlanWorkCount.text = "计划实际用工：${it.factSignPlanCount}人"
                    tvDayWorkCount.text = "今日用工：${it.factSignCount}人"
                    tvPlanWorkCount.text = "计划用工：${it.planSignCount}人"
                }

            }
        }
    }

    inner class ArrivalsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvArrivals: TextView = view.findViewById(R.id.tvArrivals)
        val tvPro: TextView = view.findViewById(R.id.tvPro)
        val tvDayWorkCount: TextView = view.findViewById(R.id.tvDayWorkCount)
        val tvPlanWorkCount: TextView = view.findViewById(R.id.tvPlanWorkCount)
        val tvFactPlanWorkCount: TextView = view.findViewById(R.id.tvFactPlanWorkCount)
    }
}
