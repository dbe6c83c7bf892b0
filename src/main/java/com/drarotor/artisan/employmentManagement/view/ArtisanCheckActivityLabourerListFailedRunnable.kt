/*
 * Runnable for a failed labourer list load: toasts the possibly null message, then hides the
 * loading indicator.
 */
package com.drarotor.artisan.employmentManagement.view

internal class ArtisanCheckActivityLabourerListFailedRunnable(private val callback: ArtisanCheckActivityCheckLabourerListClosure, private val message: String?): Runnable {
    override fun run() {
        callback.activity.showToast(message)
        callback.activity.hideLoadImage() }
}
