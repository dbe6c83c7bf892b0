package com.drarotor.artisan.employmentManagement.statistics

internal class LabourPoolActivityCheckLabourerListFailListenerClosure1x1 (private val callback: LabourPoolActivityCheckLabourerListClosure,
                                              private val message: String?) : Runnable {
    override fun run() {
        callback.activity.showToast(message)
        callback.activity.hideLoadImage()
    }
}
