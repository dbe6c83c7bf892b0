/*
 * Parses the JSON body of a team info response into TeamInfoBean; on status "0" it sets the
 * activity's entity to the bean's data, otherwise it toasts the bean's msg. Both outcomes, and
 * failures, run on the activity's UI thread.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.google.gson.Gson
import com.drarotor.artisan.employmentManagement.bean.TeamInfoBean
import com.wusy.wusylibrary.util.OkHttpUtil
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

class NewTeamActivityGetProgramGangerInfoClosure(internal val activity: NewTeamActivity) : OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        // A null response or body throws through the !! operators.
        val body = response!!.body()
        val json = body!!.string()
        activity.showLogError("" + json)
        val gson = Gson()
        val bean = gson.fromJson(json, TeamInfoBean::class.java)
        // Status is compared as the string "0", not as a number.
        if (bean.status == "0") {
            activity.runOnUiThread {
                val data = bean.data
                activity.entity = data
            }
        } else {
            activity.runOnUiThread { activity.showToast(bean.msg) }
        }
    }

    override fun failListener(call: Call?, e: IOException?, message: String) {
        activity.runOnUiThread(NewTeamActivityGangerInfoFailedRunnable(this, message))
    }

}
