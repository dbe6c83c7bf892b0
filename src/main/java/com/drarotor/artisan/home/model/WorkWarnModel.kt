package com.drarotor.artisan.home.model

import android.os.Handler
import com.google.gson.Gson
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.home.bean.WorkWarnBean
import com.drarotor.artisan.home.bean.WorkWarnCountBean
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Response

class WorkWarnModel {
    /**
     * 公司用工预警数量（红色、黄色）
     */
    fun getStatisticsCompanyWarningCount(handler: Handler, comId: String) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getStatisticsCompanyWarningCount(comId), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val json = response?.body()?.string() ?: ""
                val bean = Gson().fromJson(json, WorkWarnCountBean::class.java)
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
     * 公司用工预警列表（分页），type 1黄色 2红色
     */
    fun getStatisticsCompanyWarningInformation(handler: Handler, comId: String, pageIndex: Int, programName: String, type: String) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getStatisticsCompanyWarningInformation(comId, pageIndex, programName, type), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val json = response?.body()?.string() ?: ""
                val bean = Gson().fromJson(json, WorkWarnBean::class.java)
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
