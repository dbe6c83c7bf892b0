/*
 * Defines the callbacks a home view implements: one overloaded showView per summary bean type,
 * chosen at compile time by the argument's type, plus hooks to end loading and show a text
 * message.
 */
package com.drarotor.artisan.home.view

import com.drarotor.artisan.home.bean.ActualMeasurementsReportCountBean
import com.drarotor.artisan.home.bean.HealthDayBean
import com.drarotor.artisan.home.bean.InspectionReportCountBean
import com.drarotor.artisan.home.bean.PlanCountBean
import com.drarotor.artisan.home.bean.ProgramAttendanceSummaryBean
import com.drarotor.artisan.home.bean.WorkWarnCountBean
import com.wusy.wusylibrary.base.IBaseMVPView

interface IHomeView:IBaseMVPView{
    fun showView(bean : ProgramAttendanceSummaryBean)
    fun showView(bean : PlanCountBean)
    fun showView(bean : InspectionReportCountBean)
    fun showView(bean : ActualMeasurementsReportCountBean)
    fun showView(bean : WorkWarnCountBean)
    fun showView(bean : HealthDayBean)
    fun hideLoading()
    fun toast(msg : String)
}
