/*
 * Shows the given message on the labour pool screen, hides its loader, steps pageIndex back one
 * unless it is already 0, and ends both the refresh and load-more animations of refreshLayout.
 */
package com.drarotor.artisan.employmentManagement.statistics

import kotlinx.android.synthetic.main.activity_labour_pool.*

internal class LabourPoolActivityLabourerListFailedRunnable (private val callback: LabourPoolActivityCheckLabourerListClosure,
                                              private val message: String?) : Runnable {
    override fun run() {
        callback.activity.showToast(message)
        callback.activity.hideLoadImage()
        if (callback.activity.pageIndex > 0) callback.activity.pageIndex--
        callback.activity.refreshLayout.finishLoadMore()
        callback.activity.refreshLayout.finishRefresh()
    }
}
