package com.drarotor.artisan.employmentManagement.view

class EmploymentManagermentNewViewGetProgramWorkStatiscMoreFailListenerClosure1x1(private val callback: EmploymentManagermentNewViewGetProgramWorkStatiscMoreClosure,private val message:String?) : Runnable {
   override fun run() {
        callback.activity.hideLoadImage()
        callback.activity.showToast(message)
    }
}
