/*
 * Handles the HTTP result of a file upload for EdtLabourIdCardActivity. The body is logged and
 * parsed by Gson into an UploadFileBean. A status of "0" passes the bean to
 * EdtLabourIdCardActivityIdCardUploadedRunnable on the UI thread. Any other status hides the
 * loading image and toasts the bean's msg.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.google.gson.Gson
import com.drarotor.artisan.employmentManagement.bean.UploadFileBean
import com.wusy.wusylibrary.util.OkHttpUtil
import okhttp3.Call
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference

class EdtLabourIdCardActivityFileUploadNewfunClosure(val activity: EdtLabourIdCardActivity) : OkHttpUtil.ResultCallBack {

    override fun successListener(call: Call?, response: Response?) {
        // Both response and body are asserted non-null, so a response without a body throws here
        // before any parsing.
        val responseInfo = response!!.body()!!.string()

        activity.showLogError(responseInfo)
        val fileUploadBean = AtomicReference<UploadFileBean?>()
        fileUploadBean.set(Gson().fromJson<UploadFileBean>(responseInfo, UploadFileBean::class.java))

        if (fileUploadBean.get()!!.getStatus() == "0") {
            activity.runOnUiThread(EdtLabourIdCardActivityIdCardUploadedRunnable(this, fileUploadBean))
        } else {
            activity.runOnUiThread {
                activity.hideLoadImage()
                activity.showToast(fileUploadBean.get()!!.msg)
            }
        }
    }

    override fun failListener(call: Call?, e: IOException?, errorMsg: String?) {
        // Transport failures skip parsing entirely, so only errorMsg reaches the UI-thread
        // runnable.
        activity.runOnUiThread(EdtLabourIdCardActivityUploadFailedRunnable(this, errorMsg))
    }
}
