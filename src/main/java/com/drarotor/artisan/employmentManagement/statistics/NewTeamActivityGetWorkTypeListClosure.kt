/*
 * Parses the work-type list response into an AllWorkTypeBean and passes it to NewTeamActivity on
 * the UI thread. Status "0" stores the data and sends the entries' names to initBuildPop. Any
 * other status, or a network failure, shows the message as a toast instead. All three paths hide
 * the loading image first.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.google.gson.Gson
import com.drarotor.artisan.employmentManagement.bean.AllWorkTypeBean
import com.wusy.wusylibrary.util.OkHttpUtil
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

class NewTeamActivityGetWorkTypeListClosure(private val activity: NewTeamActivity) : OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        val body = response!!.body()
        // Both `!!` throw if the response or its body is null; string() reads the whole body at
        // once.
        val json = body!!.string()
        val gson = Gson()
        val bean = gson.fromJson(json, AllWorkTypeBean::class.java)
        if (bean.status == "0") {
            activity.runOnUiThread {
                activity.hideLoadImage()
                // Data is assigned before the names are built, because forEach reads
                // activity.data, so the popup labels follow the same order as the stored entries.
                activity.data = bean.data
                val strings = ArrayList<String>()
                activity.data.forEach { info -> strings.add(info.name) }
                activity.initBuildPop(strings)
            }
        } else {
            activity.runOnUiThread {
                activity.hideLoadImage()
                activity.showToast(bean.msg)
            }
        }
    }

    override fun failListener(call: Call?, e: IOException?, message: String) {
        activity.runOnUiThread {
            activity.hideLoadImage()
            activity.showToast(message)
        }
    }
}
