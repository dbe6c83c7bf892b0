/*
 * Starts an asynchronous GET for one page of a project's measurement tables. The reply is parsed
 * as DownTableBean and delivered through the Handler the caller passes.
 */
package com.drarotor.artisan.tool.model.ActualMeasurement

import android.os.Handler
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.tool.bean.ActualMeasurementNew.DownTableBean
import com.wusy.wusylibrary.util.OkHttpUtil

class ActualMeasurementNewModel {

    //获取 项目的实测实量表
    fun getACMNewPage(programId: String, pageIndex: Int, employeeId: String, handler: Handler) {
        // Returns right away. The result reaches the Handler later through Contants.beanCallBack.
        OkHttpUtil.getInstance()
                .asynGet(UrlForOkhttp.getACMNewPage(programId, pageIndex, employeeId), Contants.beanCallBack(handler, DownTableBean::class.java))
    }
}
