/*
 * Posted after an image upload fails outright; it hides the loading indicator and shows the
 * failure message.
 */
package com.drarotor.artisan.employmentManagement.statistics

class LabourDetailsActivityImageUploadFailedRunnable(private val callback: LabourDetailsActivityFileUploadNewClosure, private val message: String?) : Runnable {

    override fun run() {
        callback.activity.hideLoadImage()
        callback.activity.showToast(message)
    }
}
