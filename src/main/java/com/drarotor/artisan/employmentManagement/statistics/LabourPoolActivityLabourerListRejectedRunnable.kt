/*
 * Shows the msg of a labourer-list reply as a toast and hides the loading indicator; the reference
 * must hold a non-null bean, since !! throws otherwise.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.drarotor.artisan.employmentManagement.bean.LabourerBean

import java.util.concurrent.atomic.AtomicReference

internal class LabourPoolActivityLabourerListRejectedRunnable(private val callback: LabourPoolActivityCheckLabourerListClosure,
                                             private val bean: AtomicReference<LabourerBean?>) : Runnable {
    override fun run() {
        callback.activity.showToast(bean.get()!!.msg)
        callback.activity.hideLoadImage()
    }
}
