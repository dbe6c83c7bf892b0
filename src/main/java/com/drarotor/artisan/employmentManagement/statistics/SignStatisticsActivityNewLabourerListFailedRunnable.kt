/*
 * Hides the sign statistics screen's loader, steps pageIndex back one if it is above 0, and ends
 * refresh and load-more on the layout found by R.id.refreshLayout, showing no message.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.drarotor.artisan.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

internal class SignStatisticsActivityNewLabourerListFailedRunnable(private val closure: SignStatisticsActivityNewGetProListClosure) : Runnable {
    override fun run() {
        val activity = closure.activity
        activity.hideLoadImage()
        if (activity.pageIndex > 0) activity.pageIndex--
        activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }
}
