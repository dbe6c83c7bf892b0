/*
 * Receives an HTTP result for DownTableActivity: on success it parses the body as JSON into an
 * AllProBean and posts that to the UI thread in a runnable; on failure it posts a separate failure
 * runnable there.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import com.google.gson.Gson
import com.drarotor.artisan.tool.bean.AllProBean
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import okhttp3.Call
import okhttp3.Response

class DownTableActivityInitDataClosure(internal val activity: DownTableActivity) : OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        // A null response or body throws NullPointerException here.
        val json = response!!.body()!!.string()
        val bean = AtomicReference<AllProBean?>()
        bean.set(Gson().fromJson(json, AllProBean::class.java))
        activity.runOnUiThread(DownTableActivityProgramLoadedRunnable(this, bean))
    }

    override fun failListener(call: Call?, e: IOException?, message: String?) {
        activity.runOnUiThread(DownTableActivityProgramLoadFailedRunnable(this))
    }

}
