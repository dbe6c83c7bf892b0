/*
 * Runnable run after a failed labour save: hides the callback activity's loading indicator, then
 * toasts the message.
 */
package com.drarotor.artisan.employmentManagement.statistics

internal class LabourDetailsActivityLabourSaveFailedRunnable(private val callback: LabourDetailsActivityAddOrUpDataLabourClosure, private val message: String?) : Runnable {

    override fun run() {
        callback.activity.hideLoadImage()
        callback.activity.showToast(message)
    }
}
