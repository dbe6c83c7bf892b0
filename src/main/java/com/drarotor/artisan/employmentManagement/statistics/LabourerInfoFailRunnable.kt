/*
 * When run, hides the load image on the callback's activity, then toasts the message fixed at
 * construction.
 */
package com.drarotor.artisan.employmentManagement.statistics

class LabourerInfoFailRunnable(private val callback: LabourDetailsActivityGetProgramLabourerInfoClosure, private val message: String?) : Runnable {
    override fun run() {
        val activity = callback.activity
        activity.hideLoadImage()
        // The message may be null.
        activity.showToast(message)
    }
}
