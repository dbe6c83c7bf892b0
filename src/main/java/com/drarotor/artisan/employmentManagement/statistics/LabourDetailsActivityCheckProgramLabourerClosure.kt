/*
 * Handles the server reply to a labourer-closure request from LabourDetailsActivity: the JSON body
 * is parsed into BaseBean, and each outcome hides the loading image on the UI thread before
 * acting.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.google.gson.Gson
import com.drarotor.artisan.employmentManagement.bean.BaseBean
import com.wusy.wusylibrary.util.OkHttpUtil
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

class LabourDetailsActivityCheckProgramLabourerClosure(val activity: LabourDetailsActivity,val checkStatus: String) : OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        // The body is read on the callback thread; the !! operators throw if the response or its
        // body is null.
        val json = response!!.body()!!.string()
        activity.showLogError(json)
        val baseBean = Gson().fromJson(json, BaseBean::class.java)
        when (baseBean.status) {
            "0" -> {
                activity.runOnUiThread {
                    activity.hideLoadImage()
                    // While the labourer's checkStatus is still "0", the constructor's checkStatus
                    // is passed on; otherwise the screen closes after the message.
                    if (activity.info.labourer.checkStatus == "0") {
                        activity.checkLabourerStatus(checkStatus)
                    } else {
                        activity.showToast(baseBean.msg)
                        activity.finish()
                    }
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

    /**
     * A transport failure shows the given message.
     */
    override fun failListener(call: Call?, e: IOException?, message: String?) {
        activity.runOnUiThread {
            activity.hideLoadImage()
            activity.showToast(message)
        }
    }
}
