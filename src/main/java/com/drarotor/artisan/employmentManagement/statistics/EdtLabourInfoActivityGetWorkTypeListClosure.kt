/*
 * Handles the work-type list answer for EdtLabourInfoActivity. The body is parsed into
 * AllWorkTypeBean, whose data items are LabourerBean.WorkType entries. On status "0" they are kept
 * in workTypeList, and their names are appended to workTypestrList, the string list given to
 * initBuildPop. Other statuses and failed requests only hide the loading image and show a toast.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.google.gson.Gson
import com.drarotor.artisan.employmentManagement.bean.AllWorkTypeBean
import com.drarotor.artisan.employmentManagement.bean.LabourerBean
import com.wusy.wusylibrary.util.OkHttpUtil

import java.io.IOException

import okhttp3.Call
import okhttp3.Response

class EdtLabourInfoActivityGetWorkTypeListClosure
(internal val activity: EdtLabourInfoActivity) : OkHttpUtil.ResultCallBack {

    override fun successListener(call: Call?, response: Response?) {
        val string = response!!.body()!!.string()
        val beanData = Gson().fromJson(string, AllWorkTypeBean::class.java)
        if (beanData.status == "0") {
            // View and field updates go through runOnUiThread so they happen on the activity's
            // main thread, whichever thread delivered the callback.
            activity.runOnUiThread(object : Runnable {
                override fun run() {
                    activity.hideLoadImage()
                    activity.workTypeList = beanData.data as ArrayList<LabourerBean.WorkType>
                    for (bean in activity.workTypeList) {
                        activity.workTypestrList.add(bean.name)
                    }
                    activity.initBuildPop(activity.workTypestrList)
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

    // A transport failure skips parsing entirely, so the toast shows the library's message rather
    // than a server msg.
    override fun failListener(call: Call?, e: IOException?, message: String?) {
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                activity.hideLoadImage()
                activity.showToast(message)
            }
        })
    }
}
