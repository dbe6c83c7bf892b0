package com.drarotor.artisan.employmentManagement.statistics

class LabourDetailsActivityFileUploadNewFailListenerClosure1x1(private val callback: LabourDetailsActivityFileUploadNewClosure, private val message: String?) : Runnable {

    override fun run() {
        callback.activity.hideLoadImage()
        callback.activity.showToast(message)
    }
}
