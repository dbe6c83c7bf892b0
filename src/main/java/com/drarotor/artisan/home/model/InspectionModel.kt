/*
 * Wraps the safety-inspection endpoints: counts per warning level, one page of reports, one
 * report's detail, and a batch check submission. The three reads take the caller's Handler, so
 * each screen gets its own results. The submission instead passes the given BaseActivity to
 * RequestSubmitCallback. The class keeps no state between calls.
 */
package com.drarotor.artisan.home.model

import android.os.Handler
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.home.bean.CountGroupByLevelBean
import com.drarotor.artisan.home.bean.InspectionSalesDetailBean
import com.drarotor.artisan.home.bean.InspectionSelectSalesProBean
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.OkHttpUtil

/**
 * 安全检测报告：各预警级别数量、报告列表、报告详情、销项提交
 */
class InspectionModel {
    /**
     * The counts go to ActualMeasurementCountGroupByLevelCallback instead of
     * Contants.beanCallBack, so their parsing is not shared with the other reads.
     */
    fun getInspectionReportCount(handler: Handler, employeeId: String, employeeType: String, comId: String, programId: String) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getInspectionReportCount(employeeId, employeeType, comId, programId),
                ActualMeasurementCountGroupByLevelCallback(handler))
    }

    fun getInspectionReportPage(handler: Handler, employeeId: String, pageIndex: Int, comId: String, programId: String, programName: String, warningLevel: String) {
        // The page size is always UrlForOkhttp.pageSize; only pageIndex changes from one page to
        // the next.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getInspectionReportPage(employeeId, pageIndex, UrlForOkhttp.pageSize, comId, programId, programName, warningLevel),
                Contants.beanCallBack(handler, InspectionSelectSalesProBean::class.java))
    }

    fun getInspectionReportInfo(handler: Handler, id: String) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getInspectionReportInfo(id), Contants.beanCallBack(handler, InspectionSalesDetailBean::class.java))
    }

    fun requestreInspectionCheckAll(activity: BaseActivity, json: String) {
        // The only POST here; the body is the caller's json string, unchanged.
        OkHttpUtil.getInstance().anysPost(UrlForOkhttp.requestreInspectionCheckAll(), "admin", json, RequestSubmitCallback(activity))
    }
}
