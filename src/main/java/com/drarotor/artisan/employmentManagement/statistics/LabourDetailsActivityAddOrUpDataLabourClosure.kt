/*
 * Handles the server reply to adding or updating a labourer for LabourDetailsActivity. The body is
 * logged and parsed into a BaseBean, then on the UI thread the loading indicator is hidden and the
 * server's msg is shown. Transport failures go to LabourDetailsActivityLabourSaveFailedRunnable on
 * the UI thread.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.google.gson.Gson
import com.drarotor.artisan.employmentManagement.bean.BaseBean
import com.wusy.wusylibrary.util.OkHttpUtil
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

class LabourDetailsActivityAddOrUpDataLabourClosure(val activity: LabourDetailsActivity) : OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        val json = response!!.body()!!.string()
        activity.showLogError(json)
        val baseBean = Gson().fromJson(json, BaseBean::class.java)
        // Status "0" and every other status take the same path, so the activity stays open either
        // way.
        when (baseBean.status) {
            "0" -> {
                activity.runOnUiThread {
                    activity.hideLoadImage()
                    activity.showToast(baseBean.msg)
                }
            }
            else -> {
                activity.runOnUiThread {
                    activity.hideLoadImage()
                    activity.showToast(baseBean.msg)
                }
            }
        }
    }

    override fun failListener(call: Call?, e: IOException?, message: String?) {
        activity.runOnUiThread(LabourDetailsActivityLabourSaveFailedRunnable(this, message))
    }

}
