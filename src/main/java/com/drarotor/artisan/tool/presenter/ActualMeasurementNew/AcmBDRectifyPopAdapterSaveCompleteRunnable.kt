/*
 * Runnable that reports the total rectify status to the outer adapter's save-complete listener, if
 * one is registered.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import java.util.concurrent.atomic.AtomicReference

class AcmBDRectifyPopAdapterSaveCompleteRunnable(private val task: AcmBDRectifyPopAdapterSaveResultClosure, private val totalRectifyStatus: AtomicReference<String?>) : Runnable {
    override fun run() {
        if (null != task.outer.onSaveCompleteListen) {
            // The status must be set before this runs, or the !! throws.
            task.outer.onSaveCompleteListen!!.saveComplete(totalRectifyStatus.get()!!)
        }
    }
}
