/*
 * Runnable that tells the user, by toast, to finish entering data before saving, and then hides
 * the loading image.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import java.util.concurrent.atomic.AtomicReference

class AcmBDRectifyPopAdapterIncompleteInputRunnable(private val task: AcmBDRectifyPopAdapterSaveResultClosure, private val pointBean: AtomicReference<*>, private val formBean: AtomicReference<*>,
                              private val item: AcmBDRectifyEditPopAdapter.AcmBDRectifyEditPopEidtBean, private val totalRectifyStatus: AtomicReference<String?>) : Runnable {
    override fun run() {
        // Only task is used here, and its outer.ma must be non-null or both calls throw.
        task.outer.ma!!.showToast("请完成录入后再保存")
        task.outer.ma!!.hideLoadImage()
    }
}
