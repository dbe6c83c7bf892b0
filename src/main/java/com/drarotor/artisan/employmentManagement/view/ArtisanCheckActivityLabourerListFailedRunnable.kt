/*
 * Shows the message on the artisan check screen and hides its loader. It steps pageIndex back one
 * unless that is 0, then ends refresh and load-more on the layout looked up by R.id.refreshLayout.
 */
package com.drarotor.artisan.employmentManagement.view

import com.drarotor.artisan.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

internal class ArtisanCheckActivityLabourerListFailedRunnable(private val callback: ArtisanCheckActivityCheckLabourerListClosure, private val message: String?): Runnable {
    override fun run() {
        callback.activity.showToast(message)
        callback.activity.hideLoadImage()
        if (callback.activity.pageIndex > 0) callback.activity.pageIndex--
        callback.activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        callback.activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh() }
}
