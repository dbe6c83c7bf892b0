/*
 * Hides the activity's loading image, then shows the given message, which may be null, as a toast.
 */
package com.drarotor.artisan.employmentManagement.statistics

class EdtLabourInfoActivityLocationListFailedRunnable(private val activity: EdtLabourInfoActivity,private val message:String?) : Runnable {


    override fun run() {
        activity.hideLoadImage()
        activity.showToast(message)
    }

}
