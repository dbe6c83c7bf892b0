/*
 * Starts the inspection requests through OkHttpUtil's asynchronous get or post, handing each reply
 * to a dedicated callback. Program lists, table lists and areas reach the caller's Handler, while
 * the add/update post reports to the given activity. Each method only builds the URL and issues
 * the request.
 */
package com.drarotor.artisan.tool.model

import android.os.Handler

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.login.bean.LoginBean
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.OkHttpUtil

class InspectionModel {
    /**
     * A null employeeBean sends an empty comId and id rather than failing, and the page size is
     * fixed at 12.
     */
    fun getProList(employeeBean: LoginBean.DataBean.ListBean.EmployeeBean?,
                   pageIndex: Int, locationName: String, programName: String, handler: Handler) {
        OkHttpUtil.getInstance()
                .asynGet(UrlForOkhttp.getInspectionProgramList(pageIndex,
                        12, false,
                        employeeBean?.comId ?: "",
                        employeeBean?.id ?: "",
                        locationName, programName)
                        , InspectionGetProListCallback(handler))
    }

    /**
     * Unlike the list methods, every employee field used here must be non-null, or !! throws
     * before any request is sent.
     */
    fun getArea(employeeBean: LoginBean.DataBean.ListBean.EmployeeBean, handler: Handler) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getInspectionAreaList(
                employeeBean.id!!,
                employeeBean.employeeType!!,
                employeeBean.comId!!
        ), InspectionGetAreaCallback(handler))
    }

    fun getTableList(pageIndex: Int, employeeBean: LoginBean.DataBean.ListBean.EmployeeBean?, proId: String, handler: Handler) {
        OkHttpUtil.getInstance()
                .asynGet(UrlForOkhttp.getInspectionTable(pageIndex, 12, true,
                        employeeBean?.comId ?: "",
                        employeeBean?.id ?: "",
                        employeeBean?.employeeType ?: "",
                        proId), InspectionGetTableListCallback(handler))
    }

    fun requestInspectionAddAndUpdate(thisActivity: BaseActivity, json: String) {
        OkHttpUtil.getInstance().anysPost(UrlForOkhttp.requestInspectionAddAndUpdate(), "admin", json, InspectionRequestCallback(thisActivity))
    }

}
