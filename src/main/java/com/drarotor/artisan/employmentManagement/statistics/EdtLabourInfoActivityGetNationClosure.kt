/*
 * Handles the answer to the nation-list request for EdtLabourInfoActivity. The body is logged,
 * then parsed with Gson into AllNationBean. On status "0" its data becomes nationList and is
 * passed to initBuildPop. Any other status, or a failed request, hides the loading image and shows
 * the message as a toast.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.google.gson.Gson
import com.drarotor.artisan.employmentManagement.bean.AllNationBean
import com.wusy.wusylibrary.util.OkHttpUtil

import java.io.IOException

import okhttp3.Call
import okhttp3.Response

class EdtLabourInfoActivityGetNationClosure
(internal val activity: EdtLabourInfoActivity) : OkHttpUtil.ResultCallBack {

    override fun successListener(call: Call?, response: Response?) {
        // The body is read into one string because an OkHttp response body can be consumed only
        // once, and that string feeds both the log and the parser.
        val string = response!!.body()!!.string()
        activity.showLogError(string)
        val beanData = Gson().fromJson(string, AllNationBean::class.java)
        if (beanData.status == "0") {
            activity.runOnUiThread(object : Runnable {
                override fun run() {
                    activity.hideLoadImage()
                    activity.nationList = beanData.data as ArrayList<String>
                    activity.initBuildPop(activity.nationList)
                }
            })
        } else {
            activity.runOnUiThread(object : Runnable {
                override fun run() {
                    activity.hideLoadImage()
                    activity.showToast(beanData.msg)
                }
            })
        }
    }

    override fun failListener(call: Call?, e: IOException?, message: String?) {
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                activity.hideLoadImage()
                activity.showToast(message)
            }
        })
    }
}
