package com.drarotor.artisan.employmentManagement.statistics

class NewTeamActivityGetProgramGangerInfoFailListenerClosure1x1(private val callback: NewTeamActivityGetProgramGangerInfoClosure, private val message: String) : Runnable {

    override fun run() {
        callback.activity.showToast(message)
    }
}
