package com.drarotor.artisan.employmentManagement.statistics

class EdtLabourInfoActivityGetLocationListFailListenerClosure1x1(private val activity: EdtLabourInfoActivity,private val message:String?) : Runnable {


    override fun run() {
        activity.hideLoadImage()
        activity.showToast(message)
    }

}
