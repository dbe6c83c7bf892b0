/*
 * Handles the HTTP result for the activity's location list: the body is logged and parsed with
 * Gson into a CityBean, and each outcome (loaded, server error, request failure) is posted to the
 * UI thread.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.google.gson.Gson
import com.drarotor.artisan.employmentManagement.bean.CityBean
import com.wusy.wusylibrary.util.OkHttpUtil

import java.io.IOException
import java.util.concurrent.atomic.AtomicReference

import okhttp3.Call
import okhttp3.Response

class EdtLabourInfoActivityGetLocationListClosure
(internal val activity: EdtLabourInfoActivity) : OkHttpUtil.ResultCallBack {

    override fun successListener(call: Call?, response: Response?) {
        // The body is read into a string once, since it is both logged and parsed; !! throws if
        // the response or its body is null.
        val string = response!!.body()!!.string()
        activity.showLogError(string)
        // shared with the success runnable, which reads the parsed city list from it
        val cityBean = AtomicReference<CityBean?>(Gson().fromJson(string, CityBean::class.java))
        // Only status "0" counts as success; any other value hides the loading image and toasts
        // the server's msg.
        if (cityBean.get()!!.status == "0") {
            activity.runOnUiThread(EdtLabourInfoActivityLocationListLoadedRunnable(activity, cityBean))
        } else {
            activity.runOnUiThread(object : Runnable {
                override fun run() {
                    activity.hideLoadImage()
                    activity.showToast(cityBean.get()!!.msg)
                }
            })
        }
    }

    override fun failListener(call: Call?, e: IOException?, message: String?) {
        activity.runOnUiThread(EdtLabourInfoActivityLocationListFailedRunnable(activity, message))
    }
}
