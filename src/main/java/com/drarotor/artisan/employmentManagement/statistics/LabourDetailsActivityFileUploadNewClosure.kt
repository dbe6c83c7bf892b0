/*
 * Handles an upload request's result for LabourDetailsActivity by posting one runnable to its UI
 * thread. Status "0" in the parsed UploadFileBean posts the uploaded runnable, any other status
 * posts the rejected one, and a failure posts the failed one with its message.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.google.gson.Gson
import com.drarotor.artisan.employmentManagement.bean.UploadFileBean
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import okhttp3.Call
import okhttp3.Response

class LabourDetailsActivityFileUploadNewClosure(val activity: LabourDetailsActivity) : OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        // The body stream can be read only once, so this string is reused for both logging and
        // parsing.
        val json = response!!.body()!!.string()
        activity.showLogError(json)
        val bean = AtomicReference<UploadFileBean?>(Gson().fromJson<UploadFileBean>(json, UploadFileBean::class.java))
        if (bean.get()!!.status == "0") {
            activity.runOnUiThread(LabourDetailsActivityImageUploadedRunnable(this, bean))
        } else {
            activity.runOnUiThread(LabourDetailsActivityImageUploadRejectedRunnable(this, bean))
        }
    }

    override fun failListener(call: Call?, e: IOException?, message: String?) {
        activity.runOnUiThread(LabourDetailsActivityImageUploadFailedRunnable(this, message))
    }
}
