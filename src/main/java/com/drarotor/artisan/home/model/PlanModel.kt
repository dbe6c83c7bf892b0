package com.drarotor.artisan.home.model

import android.os.Handler
import com.google.gson.Gson
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.home.bean.PlanBean
import com.drarotor.artisan.home.bean.PlanWarningBean
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Response

/**
 * 进度计划
 */
class PlanModel {
    fun getPlanList(handler: Handler, pageIndex: Int, programId: String, comId: String) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getPlanList(pageIndex, comId, programId), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val json = response?.body()?.string() ?: ""
                val bean = Gson().fromJson(json, PlanBean::class.java)
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }
            }

            override fun failListener(call: Call?, e: IOException?, message: String?) {
                Contants.sendMessageByHandler(handler, message)
            }
        })
    }

    /**
     * 进度计划预警（分页）
     */
    fun getPlanWarningPage(handler: Handler, comId: String, employeeId: String, employeeType: String, pageIndex: Int) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getPlanWarningPage(comId, employeeId, employeeType, pageIndex), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val json = response?.body()?.string() ?: ""
                val bean = Gson().fromJson(json, PlanWarningBean::class.java)
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }
            }

            override fun failListener(call: Call?, e: IOException?, message: String?) {
                Contants.sendMessageByHandler(handler, message)
            }
        })
    }
}
