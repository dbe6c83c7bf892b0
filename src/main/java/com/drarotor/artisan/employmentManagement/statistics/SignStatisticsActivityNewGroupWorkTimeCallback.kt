/*
 * Handles the reply to the group work-time request: success parses a LabourerWorkTimeBean and, on
 * the UI thread, fills in the hours total and the group leader label. Failure, also on the UI
 * thread, hides the loading image and stops both refresh states.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.widget.TextView
import com.google.gson.Gson
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.LabourerWorkTimeBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wusy.wusylibrary.util.OkHttpUtil
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

class SignStatisticsActivityNewGroupWorkTimeCallback(val activity: SignStatisticsActivityNew) : OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        val res = response!!.body()!!.string()
        val bean = Gson().fromJson(res, LabourerWorkTimeBean::class.java)
        activity.runOnUiThread {
            // Null data or workTime shows 0, so the view reads "0小时".
            activity.findViewById<TextView>(R.id.tvGroupTimeCount).text = "${bean.data?.workTime?:0}小时"
            activity.findViewById<TextView>(R.id.tvGroupLeader).text = "班组负责人:${bean.data?.groupName?:""}"
        }
    }

    override fun failListener(call: Call?, e: IOException?, message: String?) {
        activity.runOnUiThread {
            // Only the failure branch hides the loader in this callback, and the success branch
            // leaves it as it was.
            activity.hideLoadImage()
            activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        }
    }

}
