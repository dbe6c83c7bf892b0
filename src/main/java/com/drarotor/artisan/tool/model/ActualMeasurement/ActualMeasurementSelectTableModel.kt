/*
 * Requests one page of a project's measurement tables asynchronously. The reply is parsed as
 * ActuralMeasurementTableBean and handed to the given Handler.
 */
package com.drarotor.artisan.tool.model.ActualMeasurement

import android.os.Handler
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.login.bean.LoginBean
import com.drarotor.artisan.tool.bean.ActualMeasurement.ActuralMeasurementTableBean
import com.wusy.wusylibrary.util.OkHttpUtil

class ActualMeasurementSelectTableModel {

    //获取 项目的实测实量表
    fun getTableList(pageIndex: Int, employeeBean: LoginBean.DataBean.ListBean.EmployeeBean?, proId: String, handler: Handler) {
        // A null employeeBean, or any null field in it, sends empty strings for company id,
        // employee id and type instead of failing. The page size comes from UrlForOkhttp.pageSize.
        OkHttpUtil.getInstance()
                .asynGet(UrlForOkhttp.getActualMeasurementTable(pageIndex, UrlForOkhttp.pageSize, true, employeeBean?.comId ?: "",
                        employeeBean?.id ?: "", employeeBean?.employeeType ?: "", proId), Contants.beanCallBack(handler, ActuralMeasurementTableBean::class.java))
    }
}
