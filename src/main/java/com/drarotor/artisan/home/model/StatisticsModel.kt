/*
 * Five statistics GETs: funding input, income and expense subjects, the nodes of one subject,
 * attendance per project and on-duty workers. Each passes its arguments unchanged to a
 * UrlForOkhttp builder and delivers the parsed bean to the caller's Handler through
 * Contants.beanCallBack. The class holds no state, so the startMonth, endMonth and syncFrom
 * formats are set entirely by what callers pass. The paged methods take a pageIndex, and the page
 * size is not chosen here.
 */
package com.drarotor.artisan.home.model

import android.os.Handler
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.home.bean.CompanyStatisBean
import com.drarotor.artisan.home.bean.EmpStatisticsBean
import com.drarotor.artisan.home.bean.NodePartPageBean
import com.drarotor.artisan.home.bean.OnlineArtisanDetailBean
import com.drarotor.artisan.home.bean.ProgramStatisBean
import com.wusy.wusylibrary.util.OkHttpUtil

class StatisticsModel {

    /**
     * 项目资金投入统计
     */
    fun getCompanyStatisNew(handler: Handler, comId: String, programId: String, syncFrom: Int, startMonth: String, endMonth: String) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getCompanyStatisNew(comId, programId, syncFrom, startMonth, endMonth), Contants.beanCallBack(handler, CompanyStatisBean::class.java))
    }

    /**
     * 项目收入、支出科目统计
     */
    fun getProgramStatis(handler: Handler, programId: String, syncFrom: Int, startMonth: String, endMonth: String) {
        // Needs no comId; programId alone scopes the subjects.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getProgramStatis(programId, syncFrom, startMonth, endMonth), Contants.beanCallBack(handler, ProgramStatisBean::class.java))
    }

    /**
     * 科目的收支节点列表（分页），nodePartType 1收入 2支出
     */
    fun getprogramNodePartPage(handler: Handler, programId: String, syncFrom: Int, startMonth: String, pageIndex: Int, subjectId: String, nodePartType: String, endMonth: String) {
        // endMonth comes last here, after nodePartType, instead of right after startMonth as in
        // the two methods above, so positional callers must keep this order.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getprogramNodePartPage(programId, syncFrom, startMonth, pageIndex, subjectId, nodePartType, endMonth), Contants.beanCallBack(handler, NodePartPageBean::class.java))
    }

    /**
     * 各项目的用工统计（分页），按orderBy排序
     */
    fun getProgramAttendanceSummaryPageNew(handler: Handler, employeeId: String, orderBy: String, pageIndex: Int, comId: String, groupTime: String, programName: String) {
        // orderBy and groupTime are forwarded as plain strings without any checking, so their
        // accepted values are not fixed in this class.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getProgramAttendanceSummaryPageNew(employeeId, orderBy, pageIndex, comId, groupTime, programName), Contants.beanCallBack(handler, EmpStatisticsBean::class.java))
    }

    /**
     * 项目的在岗工匠（分页）
     */
    fun getOnlinLabourerList(handler: Handler, comId: String, programId: String, pageIndex: Int, groupName: String, searchKey: String) {
        // groupName and searchKey only go into the URL; this method does no filtering of its own
        // on the results.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getOnlinLabourerList(comId, programId, pageIndex, groupName, searchKey), Contants.beanCallBack(handler, OnlineArtisanDetailBean::class.java))
    }
}
