/*
 * Posted when the server rejects an uploaded image; it hides the loader and shows the msg from the
 * shared result, which must already hold a non-null bean.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.drarotor.artisan.employmentManagement.bean.UploadFileBean
import java.util.concurrent.atomic.AtomicReference

class LabourDetailsActivityImageUploadRejectedRunnable(private val callback: LabourDetailsActivityFileUploadNewClosure, private val bean: AtomicReference<UploadFileBean?>) : Runnable {

    override fun run() {
        callback.activity.hideLoadImage()
        callback.activity.showToast(bean.get()!!.msg)
    }
}
