/*
 * Fills the statistics screen of the callback's activity once loading succeeds: it hides the
 * loading image, copies five values from the bean's data into text views, and shows the
 * pending-review card only when an audit entry names a worker.
 */
package com.drarotor.artisan.employmentManagement.view

import android.support.v7.widget.CardView
import android.view.View
import android.widget.TextView
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.StatisticsRSGSGTBean
import java.util.concurrent.atomic.AtomicReference

class EmploymentManagermentNewViewWorkStatisticsLoadedRunnable (private val callback: EmploymentManagermentNewViewGetProgramWorkStatiscMoreClosure, private val bean: AtomicReference<StatisticsRSGSGTBean?>):Runnable{
    override fun run() {
        callback.activity.hideLoadImage()
        // The bean is read through get() with !!, so it must already hold a value before this runs
        // or the call throws.
        callback.activity.findViewById<TextView>(R.id.tvArticleCount).text = bean.get()!!.data.signLabourer
        callback.activity.findViewById<TextView>(R.id.tvWorkTime).text = bean.get()!!.data.workTime
        callback.activity.findViewById<TextView>(R.id.tvWorkDay).text = bean.get()!!.data.workDay
        callback.activity.findViewById<TextView>(R.id.tvPlanSignCount).text = bean.get()!!.data.planSignCount//计划
        callback.activity.findViewById<TextView>(R.id.tvTodaySignCount).text = bean.get()!!.data.todaySignCount//今日
        // The audit entry and its worker name must both be non-null to show the card; otherwise
        // the card is hidden.
        if (bean.get()!!.data.auditInfo != null && bean.get()!!.data.auditInfo!!.labourerName !=null) {
            callback.activity.findViewById<CardView>(R.id.cardViewWaitCheck).visibility = View.VISIBLE
            callback.activity.findViewById<TextView>(R.id.tvArtisanCheck).text = "工人"+ bean.get()!!.data.auditInfo!!.labourerName+ "申请加入考勤审核待处理，请确认后工人可加入考勤打卡"
        }else
            callback.activity.findViewById<CardView>(R.id.cardViewWaitCheck).visibility = View.GONE
    }
}
