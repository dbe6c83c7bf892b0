/*
 * Handles the reply to a list request: success parses the body as GroupByGangerBean and posts a
 * loaded runnable to the UI thread, and failure posts a failed runnable instead.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.google.gson.Gson
import com.drarotor.artisan.employmentManagement.bean.GroupByGangerBean
import com.wusy.wusylibrary.util.OkHttpUtil
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

class SignStatisticsActivityNewGetProListClosure(val activity: SignStatisticsActivityNew) : OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        // A null response or body throws here through the !! operators.
        val res = response!!.body()!!.string()
        val bean = Gson().fromJson(res, GroupByGangerBean::class.java)
        activity.runOnUiThread(SignStatisticsActivityNewLabourerListLoadedRunnable(this, bean))
    }

    override fun failListener(call: Call?, e: IOException?, message: String?) {
        activity.runOnUiThread(SignStatisticsActivityNewLabourerListFailedRunnable(this))
    }

}
