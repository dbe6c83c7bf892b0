/*
 * Turns the server's project-list reply into setup for the inspection main view. The JSON body is
 * parsed on the callback thread, and all view and state changes go through runOnUiThread. On
 * success the first project is shown and its id is stored, then it drives two model requests and a
 * project-list refresh. An error status or empty list, or a network failure, instead shows a toast
 * and hides the loading image.
 */
package com.drarotor.artisan.tool.view.InspectionNew

import android.widget.TextView

import com.google.gson.Gson
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.tool.bean.AllProBean
import com.wusy.wusylibrary.util.OkHttpUtil

import java.io.IOException

import okhttp3.Call
import okhttp3.Response

class InspectionNewMainViewInitDataClosure(val mainView: InspectionNewMainView) : OkHttpUtil.ResultCallBack{
    override fun successListener(call: Call?, response: Response?) {
        val bean = Gson().fromJson(
                response!!.body()!!.string()
                , AllProBean::class.java
        )

        mainView.runOnUiThread {
            // Success needs status "0" and at least one entry; null data counts as empty and goes
            // to the toast branch.
            if (bean.getStatus() == "0" && (bean.data?.size ?: 0) > 0) {
                mainView.findViewById<TextView>(R.id.tvPro).text =
                        (bean.getData()?.get(0)?.programName?:"")
                // This is set before the model calls, which take this id plus the employee id, or
                // "" when no employee is stored.
                mainView.programId = bean.getData()?.get(0)?.id?:""
                mainView.model.getInspectionMouldBatchInfoDraft(
                        mainView.programId,   LoginBeanUtil(
                        mainView
                ).employeeBean?.id ?: "",mainView.handler
                )
                mainView.model.getInspectionMouldStatistic(
                        mainView.programId,  LoginBeanUtil(
                        mainView
                ).employeeBean?.id ?: "",mainView.handler
                )
                mainView.getProList(true, true)
            } else {
                mainView.showToast("未能获取到项目信息")
                mainView.hideLoadImage()
            }
        }
    }

    override fun failListener(call: Call?, e: IOException?, message: String?) {
        mainView.runOnUiThread {
            mainView.showToast("未能获取到项目信息，请检查网络")
            mainView.hideLoadImage()
        }
    }

}
