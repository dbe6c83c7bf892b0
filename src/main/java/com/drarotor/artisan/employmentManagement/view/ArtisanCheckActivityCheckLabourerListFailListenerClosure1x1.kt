package com.drarotor.artisan.employmentManagement.view

internal class ArtisanCheckActivityCheckLabourerListFailListenerClosure1x1(private val callback: ArtisanCheckActivityCheckLabourerListClosure, private val message: String?): Runnable {
    override fun run() {
        callback.activity.showToast(message)
        callback.activity.hideLoadImage() }
}
