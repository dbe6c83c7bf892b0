/*
 * Ends a failed photo upload: hides the loading indicator and toasts the message.
 */
package com.drarotor.artisan.employmentManagement.statistics

class EdtLabourIdCardActivityUploadFailedRunnable(private val closure: EdtLabourIdCardActivityFileUploadNewfunClosure, private val message: String?) : Runnable {
    override fun run() {
        closure.activity.hideLoadImage()
        closure.activity.showToast(message)
    }
}
