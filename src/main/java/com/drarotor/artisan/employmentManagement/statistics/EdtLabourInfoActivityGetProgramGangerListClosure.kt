/*
 * Receives the team-list answer for EdtLabourInfoActivity and turns it into popup choices. The
 * JSON body is parsed into TeamManagementBean. On status "0" the beans are stored in teamList, and
 * their names are appended to teamList_string, which is the list handed to initBuildPop. Every
 * outcome hides the loading image; other statuses and request failures show a toast instead.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.google.gson.Gson
import com.drarotor.artisan.employmentManagement.bean.TeamManagementBean
import com.wusy.wusylibrary.util.OkHttpUtil

import java.io.IOException

import okhttp3.Call
import okhttp3.Response

class EdtLabourInfoActivityGetProgramGangerListClosure
(internal val activity: EdtLabourInfoActivity) : OkHttpUtil.ResultCallBack {

    override fun successListener(call: Call?, response: Response?) {
        val string = response!!.body()!!.string()
        val beanData = Gson().fromJson(string, TeamManagementBean::class.java)
        // Only the exact string "0" counts as success; a status of "1", for example, goes to the
        // else branch and shows beanData.msg.
        if (beanData.status == "0") {
            activity.runOnUiThread(object : Runnable {
                override fun run() {
                    activity.hideLoadImage()
                    activity.teamList = beanData.data as ArrayList<TeamManagementBean.DataBean>
                    for (bean in activity.teamList) {
                        activity.teamList_string.add(bean.name)
                    }
                    activity.initBuildPop(activity.teamList_string)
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
