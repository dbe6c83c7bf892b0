/*
 * Runnable that toasts the non-null failure message on the callback's activity, leaving any
 * loading indicator as is.
 */
package com.drarotor.artisan.employmentManagement.statistics

class NewTeamActivityGangerInfoFailedRunnable(private val callback: NewTeamActivityGetProgramGangerInfoClosure, private val message: String) : Runnable {

    override fun run() {
        callback.activity.showToast(message)
    }
}
