/*
 * Sends the six home-page card requests one after another, each through the private request
 * helper, which pairs a UrlForOkhttp URL with the bean class its reply is parsed into. All six
 * callbacks are built for the single HomeHandler given at construction, each with its own bean
 * class. Nothing here waits on a reply or orders them, so the cards may fill in any order. Every
 * request except the labour warning count receives the same employee, company and programId.
 */
package com.drarotor.artisan.home.model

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

/**
 * 首页各卡片的数据，programId为""时为全部项目
 */
class HomeModel(private val handler: HomeHandler) : IBaseMVPModel {

    fun getHomeData(employeeId: String, employeeType: String, comId: String, programId: String, date: String) {
        request(UrlForOkhttp.getProgramAttendanceSummaryIndexTop(employeeId, employeeType, comId, programId), ProgramAttendanceSummaryBean::class.java)
        request(UrlForOkhttp.getPlanCountGroupByLevel(employeeId, employeeType, comId, programId), PlanCountBean::class.java)
        request(UrlForOkhttp.getInspectionReportCount(employeeId, employeeType, comId, programId), InspectionReportCountBean::class.java)
        request(UrlForOkhttp.getActualMeasurementsReportCount(employeeId, employeeType, comId, programId), ActualMeasurementsReportCountBean::class.java)
        // Keyed by comId alone, so the employee, project and date arguments do not narrow this
        // count.
        request(UrlForOkhttp.getStatisticsCompanyWarningCount(comId), WorkWarnCountBean::class.java)
        // The only request that takes date; the URL builder wants date before programId, unlike
        // the parameter order of getHomeData.
        request(UrlForOkhttp.getHealthCountByTime(employeeId, employeeType, comId, date, programId), HealthDayBean::class.java)
    }

    /**
     * Shared by all six requests: a GET on url, with a callback from Contants.beanCallBack built
     * for the shared handler and cls, which must be an HJLBean subclass.
     */
    private fun request(url: String, cls: Class<out HJLBean>) {
        OkHttpUtil.getInstance().asynGet(url, Contants.beanCallBack(handler, cls))
    }
}
