package com.drarotor.artisan.employmentManagement.statistics

class EdtLabourIdCardActivityFileUploadNewfunFailListenerClosure1x1(private val closure: EdtLabourIdCardActivityFileUploadNewfunClosure, private val message: String?) : Runnable {
    override fun run() {
        closure.activity.hideLoadImage()
        closure.activity.showToast(message)
    }
}
