/*
 * Binds job-statistics rows to item_job views. Each row shows a name, a head count and that
 * count's share of sum as a percentage, next to a round dot in the row's color. sum is not
 * computed here, and callers must assign it before the list is bound.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.JobStatisticsBean
import com.drarotor.artisan.employmentManagement.utils.ConfigUtils
import com.drarotor.artisan.employmentManagement.view.JobViewHolder
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class JobAdapter(context: Context) : BaseRecyclerAdapter<JobStatisticsBean.DataBean>(context) {

    /**
     * Denominator for every row's percentage. If it is left at 0, Double division gives NaN for a
     * zero count and Infinity otherwise.
     */
    var sum = 0 //在外面调用

    override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_job, parent, false)
        return JobViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is JobViewHolder) {
            // Example: a count of 3 with a sum of 12 gives 3.0 / 12.0 * 100 = 25.0, which
            // ConfigUtils.df formats before "%)".
            val result=list[position].count.toDouble() / sum.toDouble() * 100
            holder.tv_name.text = list[position].name+list[position].count+"人(" + ConfigUtils.df.format(result)+"%)"
            // Color.parseColor throws IllegalArgumentException if the row's color string cannot be
            // parsed.
            holder.img.setBackgroundColor(Color.parseColor(list[position].color))
            // A new drawable is made on each bind, so recycled rows never share one mutable
            // background.
            val drawble = GradientDrawable()
            drawble.shape = GradientDrawable.OVAL
            drawble.gradientType = GradientDrawable.RADIAL_GRADIENT
            drawble.setColor(Color.parseColor(list[position].color))
            holder.img.background = drawble

        }
    }
}
