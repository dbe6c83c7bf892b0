/*
 * Shows the msg of the LabourerBean in the AtomicReference on the labour pool screen. The
 * reference is read only when run executes and must hold a bean by then, since it is unwrapped
 * with !!. It then hides the loader, steps pageIndex back one if above 0 and ends refresh and
 * load-more.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.drarotor.artisan.employmentManagement.bean.LabourerBean
import kotlinx.android.synthetic.main.activity_labour_pool.*

import java.util.concurrent.atomic.AtomicReference

internal class LabourPoolActivityLabourerListRejectedRunnable(private val callback: LabourPoolActivityCheckLabourerListClosure,
                                             private val bean: AtomicReference<LabourerBean?>) : Runnable {
    override fun run() {
        callback.activity.showToast(bean.get()!!.msg)
        callback.activity.hideLoadImage()
        if (callback.activity.pageIndex > 0) callback.activity.pageIndex--
        callback.activity.refreshLayout.finishLoadMore()
        callback.activity.refreshLayout.finishRefresh()
    }
}
