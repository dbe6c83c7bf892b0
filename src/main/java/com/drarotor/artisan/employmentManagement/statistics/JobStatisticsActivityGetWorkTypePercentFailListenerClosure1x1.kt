package com.drarotor.artisan.employmentManagement.statistics

internal class JobStatisticsActivityGetWorkTypePercentFailListenerClosure1x1(
        private val callback: JobStatisticsActivityGetWorkTypePercentClosure,
        private val message: String?
) : Runnable {

    override fun run() {
        callback.activity.hideLoadImage()
        callback.activity.showToast(message)
    }
}
