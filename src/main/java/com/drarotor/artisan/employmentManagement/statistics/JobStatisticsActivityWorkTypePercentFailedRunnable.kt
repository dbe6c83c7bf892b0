/*
 * When run, hides the callback activity's loading image, then shows the failure message as a
 * toast.
 */
package com.drarotor.artisan.employmentManagement.statistics

internal class JobStatisticsActivityWorkTypePercentFailedRunnable(
        private val callback: JobStatisticsActivityGetWorkTypePercentClosure,
        private val message: String?
) : Runnable {

    override fun run() {
        callback.activity.hideLoadImage()
        // The message may be null and is passed on unchanged.
        callback.activity.showToast(message)
    }
}
