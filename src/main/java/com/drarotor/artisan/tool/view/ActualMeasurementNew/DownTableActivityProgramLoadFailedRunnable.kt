/*
 * Runnable for a failed program fetch: shows a toast on the closure's activity and hides its
 * loading image.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

internal class DownTableActivityProgramLoadFailedRunnable(
    private val callback: DownTableActivityInitDataClosure
) : Runnable {
    override fun run() {
        callback.activity.showToast("未能获取到项目信息，请检查网络")
        callback.activity.hideLoadImage()
    }
}
