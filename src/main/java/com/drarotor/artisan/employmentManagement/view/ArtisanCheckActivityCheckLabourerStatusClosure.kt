/*
 * Handles the server's reply to a labourer status change started from ArtisanCheckActivity. The
 * body is logged and parsed with Gson into BaseBean. A status of "0" shows a success toast, and
 * any other status shows the server's msg. On every outcome, including a network failure, the
 * loading image is hidden and the toast is shown inside runOnUiThread, because both touch views.
 */
package com.drarotor.artisan.employmentManagement.view

import com.google.gson.Gson
import com.drarotor.artisan.employmentManagement.bean.BaseBean
import com.wusy.wusylibrary.util.OkHttpUtil

import java.io.IOException

import okhttp3.Call
import okhttp3.Response

class ArtisanCheckActivityCheckLabourerStatusClosure internal constructor(internal val activity: ArtisanCheckActivity) : OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        // The body is read into json once and reused for logging and parsing, since an OkHttp
        // response body can be consumed only once.
        val json = response!!.body()!!.string()
        activity.showLogError(json)
        val bean = Gson().fromJson(json, BaseBean::class.java)
        if (bean.status == "0") {
            activity.runOnUiThread {
                activity.hideLoadImage()
                activity.showToast("操作成功")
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
