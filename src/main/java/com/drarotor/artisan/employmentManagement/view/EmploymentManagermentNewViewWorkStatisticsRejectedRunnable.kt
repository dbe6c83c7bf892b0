/*
 * On a failed statistics load, hides the activity's loading image and toasts the bean's message;
 * the bean must already be set, since it is read with !!.
 */
package com.drarotor.artisan.employmentManagement.view

import com.drarotor.artisan.employmentManagement.bean.StatisticsRSGSGTBean
import java.util.concurrent.atomic.AtomicReference

class EmploymentManagermentNewViewWorkStatisticsRejectedRunnable (private val callback: EmploymentManagermentNewViewGetProgramWorkStatiscMoreClosure,private val bean: AtomicReference<StatisticsRSGSGTBean?>):Runnable{
    override fun run() {
        callback.activity.hideLoadImage()
        callback.activity.showToast(bean.get()!!.msg)
    }
}
