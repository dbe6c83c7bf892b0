package com.drarotor.artisan.home.model

import android.os.Handler
import com.google.gson.Gson
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.home.bean.CountGroupByLevelBean
import com.drarotor.artisan.home.bean.InspectionSalesDetailBean
import com.drarotor.artisan.home.bean.InspectionSelectSalesProBean
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Response

/**
 * 安全检测报告：各预警级别数量、报告列表、报告详情、销项提交
 */
class InspectionModel {
    fun getInspectionReportCount(handler: Handler, employeeId: String, employeeType: String, comId: String, programId: String) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getInspectionReportCount(employeeId, employeeType, comId, programId),
                ActualMeasurementCountGroupByLevelCallback(handler))
    }

    fun getInspectionReportPage(handler: Handler, employeeId: String, pageIndex: Int, comId: String, programId: String, programName: String, warningLevel: String) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getInspectionReportPage(employeeId, pageIndex, UrlForOkhttp.pageSize, comId, programId, programName, warningLevel),
                object : OkHttpUtil.ResultCallBack {
                    override fun successListener(call: Call?, response: Response?) {
                        val bean = Gson().fromJson(response?.body()?.string() ?: "", InspectionSelectSalesProBean::class.java)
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

    fun getInspectionReportInfo(handler: Handler, id: String) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getInspectionReportInfo(id), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val bean = Gson().fromJson(response?.body()?.string() ?: "", InspectionSalesDetailBean::class.java)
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

    fun requestreInspectionCheckAll(activity: BaseActivity, json: String) {
        OkHttpUtil.getInstance().anysPost(UrlForOkhttp.requestreInspectionCheckAll(), "admin", json, RequestSubmitCallback(activity))
    }
}
