package com.drarotor.artisan.home.model

import com.google.gson.Gson
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.app.HJLBean
import com.drarotor.artisan.home.bean.ActualMeasurementsReportCountBean
import com.drarotor.artisan.home.bean.HealthDayBean
import com.drarotor.artisan.home.bean.InspectionReportCountBean
import com.drarotor.artisan.home.bean.PlanCountBean
import com.drarotor.artisan.home.bean.ProgramAttendanceSummaryBean
import com.drarotor.artisan.home.bean.WorkWarnCountBean
import com.drarotor.artisan.home.presenter.HomeHandler
import com.wusy.wusylibrary.base.IBaseMVPModel
import com.wusy.wusylibrary.util.OkHttpUtil
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * 首页各卡片的数据，programId为""时为全部项目
 */
class HomeModel(private val handler: HomeHandler) : IBaseMVPModel {

    fun getHomeData(employeeId: String, employeeType: String, comId: String, programId: String, date: String) {
        request(UrlForOkhttp.getProgramAttendanceSummaryIndexTop(employeeId, employeeType, comId, programId), ProgramAttendanceSummaryBean::class.java)
        request(UrlForOkhttp.getPlanCountGroupByLevel(employeeId, employeeType, comId, programId), PlanCountBean::class.java)
        request(UrlForOkhttp.getInspectionReportCount(employeeId, employeeType, comId, programId), InspectionReportCountBean::class.java)
        request(UrlForOkhttp.getActualMeasurementsReportCount(employeeId, employeeType, comId, programId), ActualMeasurementsReportCountBean::class.java)
        request(UrlForOkhttp.getStatisticsCompanyWarningCount(comId), WorkWarnCountBean::class.java)
        request(UrlForOkhttp.getHealthCountByTime(employeeId, employeeType, comId, date, programId), HealthDayBean::class.java)
    }

    private fun request(url: String, cls: Class<out HJLBean>) {
        OkHttpUtil.getInstance().asynGet(url, object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call, response: Response?) {
                val json = response!!.body()!!.string()
                val jo = JSONObject(json)
                if (jo.optString("status") == "0") {
                    Contants.sendMessageByHandler(handler, Gson().fromJson(json, cls))
                } else {
                    Contants.sendMessageByHandler(handler, jo.optString("msg"))
                }
            }

            override fun failListener(call: Call, e: IOException, message: String?) {
                Contants.sendMessageByHandler(handler, message)
            }
        })
    }
}
