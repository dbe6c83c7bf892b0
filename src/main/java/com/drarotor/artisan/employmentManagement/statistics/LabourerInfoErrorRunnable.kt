/*
 * When run, hides the load image on the callback's activity, then toasts the msg of the shared
 * bean.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.drarotor.artisan.employmentManagement.bean.LabourerInfoBean
import java.util.concurrent.atomic.AtomicReference

class LabourerInfoErrorRunnable(private val callback: LabourDetailsActivityGetProgramLabourerInfoClosure, private val bean: AtomicReference<LabourerInfoBean?>) : Runnable {
    override fun run() {
        val activity = callback.activity
        activity.hideLoadImage()
        // The bean is read at run time, and a null value throws.
        activity.showToast(bean.get()!!.msg)
    }
}
