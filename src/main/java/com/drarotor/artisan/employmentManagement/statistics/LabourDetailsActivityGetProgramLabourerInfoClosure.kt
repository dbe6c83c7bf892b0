/*
 * Handles the labourer info request's result for LabourDetailsActivity by posting one runnable to
 * its UI thread. Status "0" in the parsed LabourerInfoBean posts the loaded runnable, any other
 * status posts the error runnable, and a failure posts the fail runnable with its message.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.google.gson.Gson
import com.drarotor.artisan.employmentManagement.bean.LabourerInfoBean
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import okhttp3.Call
import okhttp3.Response

class LabourDetailsActivityGetProgramLabourerInfoClosure(val activity: LabourDetailsActivity) : OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        // A null response or body throws here instead of reaching failListener.
        val json = response!!.body()!!.string()
        activity.showLogError(json)
        val bean = AtomicReference<LabourerInfoBean?>(Gson().fromJson<LabourerInfoBean>(json, LabourerInfoBean::class.java))
        if (bean.get()!!.status == "0") {
            activity.runOnUiThread(LabourDetailsActivityLabourerInfoLoadedRunnable(this, bean))
        } else {
            activity.runOnUiThread(LabourerInfoErrorRunnable(this, bean))
        }
    }

    override fun failListener(call: Call?, e: IOException?, message: String?) {
        activity.runOnUiThread(LabourerInfoFailRunnable(this, message))
    }
}
