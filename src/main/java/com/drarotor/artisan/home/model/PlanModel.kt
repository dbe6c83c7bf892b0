/*
 * Issues the plan list and plan warning GETs. Each reply is parsed into its bean and passed to the
 * caller's Handler through Contants.beanCallBack.
 */
package com.drarotor.artisan.home.model

import android.os.Handler
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.home.bean.PlanBean
import com.drarotor.artisan.home.bean.PlanWarningBean
import com.wusy.wusylibrary.util.OkHttpUtil

/**
 * 进度计划
 */
class PlanModel {
    fun getPlanList(handler: Handler, pageIndex: Int, programId: String, comId: String) {
        // The URL builder takes comId before programId, which is the reverse of this method's own
        // parameter order.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getPlanList(pageIndex, comId, programId), Contants.beanCallBack(handler, PlanBean::class.java))
    }

    /**
     * 进度计划预警（分页）
     */
    fun getPlanWarningPage(handler: Handler, comId: String, employeeId: String, employeeType: String, pageIndex: Int) {
        // Unlike getPlanList, no programId is passed, so the warnings are scoped by company and
        // employee only.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getPlanWarningPage(comId, employeeId, employeeType, pageIndex), Contants.beanCallBack(handler, PlanWarningBean::class.java))
    }
}
