/*
 * Sends the workbench statistics requests. Each method builds a URL from its string arguments with
 * UrlForOkhttp and passes it to asynGet on OkHttpUtil's shared instance. Along with the URL it
 * passes a callback that Contants.beanCallBack builds from the caller's Handler and a bean class.
 * No method returns a value or keeps state, so a result can reach the caller only through that
 * Handler, and the calls can be made in any order.
 */
package com.drarotor.artisan.workbench

import android.os.Handler

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.workbench.bean.ArrivalsBean
import com.drarotor.artisan.workbench.bean.DocumentStatisticBean
import com.drarotor.artisan.workbench.bean.JDMXBean
import com.drarotor.artisan.workbench.bean.JDMXDetailBean
import com.drarotor.artisan.workbench.bean.PlanBean
import com.drarotor.artisan.workbench.bean.StatisticMoneyBean
import com.drarotor.artisan.workbench.bean.WaitDealBean
import com.drarotor.artisan.workbench.bean.WaitDealDetailBean
import com.wusy.wusylibrary.util.OkHttpUtil

class WorkBenchModel {


    /**
     * createTime goes into the URL as given, with no parsing or format check here.
     */
    fun getStatisticDocument(comId: String, programId: String, createTime: String,  handler: Handler) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getStatisticDocument(comId, programId, createTime), Contants.beanCallBack(handler, DocumentStatisticBean::class.java))
    }



    //进度明细
    fun getStatisticPlanOne(employeeId: String, comId: String, programId: String,handler: Handler) {
        // This method and getStatisticPlanTwo take the same three ids and differ only in the URL
        // they request and the bean class handed to the callback.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getStatisticPlanOne(employeeId,comId,programId), Contants.beanCallBack(handler, JDMXBean::class.java))

    }
    fun getStatisticPlanTwo(employeeId: String, comId: String, programId: String, handler: Handler) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getStatisticPlanTwo(employeeId,comId,programId), Contants.beanCallBack(handler, WaitDealBean::class.java))

    }
    //项目资金统计
    fun getStatisticMoney(employeeId: String, comId: String, programId: String, startTime: String,endTime:String,   handler: Handler) {
        // startTime and endTime are passed through unchecked, so an empty or reversed range is not
        // caught here.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getStatisticMoney(employeeId,comId,programId,startTime,endTime), Contants.beanCallBack(handler, StatisticMoneyBean::class.java))

    }


    /**
     * Paged form of getStatisticPlanTwo: pageIndex is a string and comes first in the URL
     * arguments, ahead of the ids.
     */
    fun getProgramStatisticPlanTwo(pageIndex: String,employeeId: String, comId: String, programId: String,handler: Handler) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getProgramStatisticPlanTwo(pageIndex, employeeId,comId,programId), Contants.beanCallBack(handler, WaitDealDetailBean::class.java))

    }



    //进度明细
    fun getProgramStatisticPlanOne(pageIndex: String,employeeId: String, comId: String, programId: String,handler: Handler) {
        // Paged form of getStatisticPlanOne, reporting through JDMXDetailBean instead of JDMXBean.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getProgramStatisticPlanOne(pageIndex, employeeId,comId,programId), Contants.beanCallBack(handler, JDMXDetailBean::class.java))

    }


    //项目级统计主动开工
    fun getStatisticFactPlanLabourer(employeeId: String, comId: String, programId: String, handler: Handler) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getStatisticFactPlanLabourer(employeeId,comId,programId), Contants.beanCallBack(handler, PlanBean::class.java))
    }

    //项目级统计主动开工到场
    fun getArrivalsList(pageIndex: String, pageSize: String, employeeId: String, comId: String, programId: String, handler: Handler) {
        // The URL comes from getProgramStatisticFactPlanLabourer. pageIndex and pageSize are
        // passed as strings in that order, before the ids.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getProgramStatisticFactPlanLabourer(pageIndex,pageSize,employeeId,comId,programId), Contants.beanCallBack(handler, ArrivalsBean::class.java))
    }



}
