/*
 * Handles a failed labourer-list request by showing the given message, which may be null, as a
 * toast and hiding the loading indicator.
 */
package com.drarotor.artisan.employmentManagement.statistics

internal class LabourPoolActivityLabourerListFailedRunnable (private val callback: LabourPoolActivityCheckLabourerListClosure,
                                              private val message: String?) : Runnable {
    override fun run() {
        callback.activity.showToast(message)
        callback.activity.hideLoadImage()
    }
}
