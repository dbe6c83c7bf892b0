/*
 * Handles the reply to the project-labourer check request and can chain into the status change. If
 * the reply's status is "0" and the row's labourer still has checkStatus "0", it calls
 * activity.checkLabourerStatus with the same row and the checkStatus it was built with. Otherwise
 * it shows the server's msg. A network failure hides the loading image and shows the failure
 * message.
 */
package com.drarotor.artisan.employmentManagement.view

import com.google.gson.Gson
import com.drarotor.artisan.employmentManagement.bean.BaseBean
import com.drarotor.artisan.employmentManagement.bean.LabourerBean
import com.wusy.wusylibrary.util.OkHttpUtil

import java.io.IOException

import okhttp3.Call
import okhttp3.Response

class ArtisanCheckActivityCheckProgramLabourerClosure internal constructor(internal val activity: ArtisanCheckActivity, internal val info: LabourerBean.Row, internal val checkStatus: String) : OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        val json = response!!.body()!!.string()
        activity.showLogError(json)
        val bean = Gson().fromJson(json, BaseBean::class.java)
        if (bean.status == "0") {
            activity.runOnUiThread {
                activity.hideLoadImage()
                // This tests the row's own labourer.checkStatus, not the checkStatus property
                // passed to the constructor, which is only forwarded.
                if (info.labourer.checkStatus == "0") {
                    activity.checkLabourerStatus(info, checkStatus)
                } else {
                    activity.showToast(bean.msg)
                }
            }
        } else {
            activity.runOnUiThread {
                activity.hideLoadImage()
                activity.showToast(bean.msg)
            }

        }
    }

    override fun failListener(call: Call?, e: IOException?, message: String?) {
        activity.runOnUiThread {
            activity.hideLoadImage()
            activity.showToast(message)
        }

    }


}
