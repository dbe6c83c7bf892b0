/*
 * Runnable that applies the fetched program list. When the status is "0" and there is at least one
 * program, the first program's name becomes the title and its id becomes programId, then
 * getProList reloads page 0. Otherwise it shows a toast and hides the loading image.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import com.drarotor.artisan.tool.bean.AllProBean
import kotlinx.android.synthetic.main.activity_acm_new_down_table.*

import java.util.concurrent.atomic.AtomicReference

internal class DownTableActivityProgramLoadedRunnable(
        private val callback: DownTableActivityInitDataClosure,
        private val bean: AtomicReference<AllProBean?>
) : Runnable {
    override fun run() {
        if (bean.get()!!.status == "0"){
            if (bean.get()!!.data?.size ?: 0 > 0) {
                callback.activity.titleView.setTitle(bean.get()!!.data?.get(0)?.programName ?: "")
                callback.activity.programId = bean.get()!!.data?.get(0)?.id ?: ""
                callback.activity.getProList(true, true)
                // The return skips the failure toast, and the loading image stays until the
                // handler hides it after the page request.
                return
            }
        }
        callback.activity.showToast("未能获取到项目信息")
        callback.activity.hideLoadImage()
    }

}
