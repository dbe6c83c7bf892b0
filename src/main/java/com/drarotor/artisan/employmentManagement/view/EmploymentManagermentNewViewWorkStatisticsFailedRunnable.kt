/*
 * Runnable for a failed work statistics request: hides the loading indicator on the callback's
 * activity, then toasts the message.
 */
package com.drarotor.artisan.employmentManagement.view

class EmploymentManagermentNewViewWorkStatisticsFailedRunnable(private val callback: EmploymentManagermentNewViewGetProgramWorkStatiscMoreClosure,private val message:String?) : Runnable {
   override fun run() {
        callback.activity.hideLoadImage()
        callback.activity.showToast(message)
    }
}
