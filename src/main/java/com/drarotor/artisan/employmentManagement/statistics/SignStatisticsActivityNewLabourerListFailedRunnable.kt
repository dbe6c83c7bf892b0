/*
 * Hides the activity's loading image and ends both the refresh and the load-more states on
 * refreshLayout, leaving the labourer list as it was.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.drarotor.artisan.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

internal class SignStatisticsActivityNewLabourerListFailedRunnable(private val closure: SignStatisticsActivityNewGetProListClosure) : Runnable {
    override fun run() {
        val activity = closure.activity
        activity.hideLoadImage()
        activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }
}
