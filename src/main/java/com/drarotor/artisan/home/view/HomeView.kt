/*
 * Home fragment that shows six summary cards and opens a list screen from each. init reads the
 * logged-in employee, starts the loading image and asks the presenter for every card in one call.
 * Each reply arrives in the showView overload for its bean type, which writes that card's text.
 * root is saved in findView, and init, show and every showView depend on it having been set.
 */
package com.drarotor.artisan.home.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.home.bean.ActualMeasurementsReportCountBean
import com.drarotor.artisan.home.bean.HealthDayBean
import com.drarotor.artisan.home.bean.InspectionReportCountBean
import com.drarotor.artisan.home.bean.PlanCountBean
import com.drarotor.artisan.home.bean.ProgramAttendanceSummaryBean
import com.drarotor.artisan.home.bean.WorkWarnCountBean
import com.drarotor.artisan.home.presenter.HomePresenter
import com.wusy.wusylibrary.base.BaseMVPFragment
import com.wusy.wusylibrary.view.TitleView

import java.text.SimpleDateFormat
import java.util.Date

/**
 * 首页：考勤、计划预警、安全检测、实测实量、劳务预警、健康六张卡片
 */
class HomeView : BaseMVPFragment<IHomeView, HomePresenter>(), IHomeView {

    /**
     * Created in init from the host activity; because it is lateinit, reading it before init
     * throws.
     */
    lateinit var loginBeanUtil: LoginBeanUtil
    private lateinit var root: View

    override fun getContentViewId(): Int = R.layout.fragment_home

    override fun findView(view: View) {
        root = view
    }

    override fun init() {
        root.findViewById<TitleView>(R.id.titleView).setTitle("首页").build()
        // activity!! requires the fragment to be attached when init runs.
        loginBeanUtil = LoginBeanUtil(activity!!)
        // 各卡片打开其列表页
        root.findViewById<View>(R.id.llPlanWarn).setOnClickListener { navigateTo(PlanWarningActivity::class.java) }
        root.findViewById<View>(R.id.llWorkWarn).setOnClickListener { navigateTo(WorkWarnActivity::class.java) }
        showLoadImage()
        val employee = loginBeanUtil.employeeBean
        // Missing employee fields are sent as empty strings. The date is today's, formatted
        // year-month-day with dashes in the device's default locale.
        mPresenter.getHomeData(employee?.id ?: "", employee?.employeeType ?: "", employee?.comId ?: "", SimpleDateFormat("yyyy-MM-dd").format(Date()))
        root.findViewById<View>(R.id.llInspection).setOnClickListener { navigateTo(InspectionSelectSalesProActivity::class.java) }
        root.findViewById<View>(R.id.llACM).setOnClickListener { navigateTo(ACMWarnListActivity::class.java) }
        root.findViewById<View>(R.id.llAttendance).setOnClickListener { navigateTo(EmpStatisticsActivity::class.java) }
        // The health card opens DefaultSelectProActivity and passes classType "HealthDay" in the
        // bundle.
        root.findViewById<View>(R.id.llHealth).setOnClickListener { navigateTo(DefaultSelectProActivity::class.java, Bundle().apply { putString("classType", "HealthDay") }) }
    }

    /**
     * Looks the view up on every call, so an id missing from fragment_home would throw here.
     */
    private fun show(id: Int, text: String) {
        root.findViewById<TextView>(id).text = text
    }

    /**
     * Each null count shows as 0, so a reply without data still shows every label.
     */
    override fun showView(bean: ProgramAttendanceSummaryBean) {
        show(R.id.tvSign, "今日签到：${bean.data?.signLabourer ?: 0}人")
        show(R.id.tvPlan, "计划用工：${bean.data?.planLabourer ?: 0}人")
        show(R.id.tvOnline, "在岗：${bean.data?.onlineLabourer ?: 0}人")
        show(R.id.tvOver, "超时：${bean.data?.overLabourer ?: 0}人")
    }

    override fun showView(bean: PlanCountBean) {
        show(R.id.tvPlanRed, "计划红色预警：${bean.data?.seriousWarningCounts ?: 0}")
        show(R.id.tvPlanYellow, "计划黄色预警：${bean.data?.warningCounts ?: 0}")
    }

    override fun showView(bean: InspectionReportCountBean) {
        show(R.id.tvInspectionRed, "安全检测红色预警：${bean.data?.seriousWarningCounts ?: 0}")
        show(R.id.tvInspectionYellow, "安全检测黄色预警：${bean.data?.warningCounts ?: 0}")
    }

    override fun showView(bean: ActualMeasurementsReportCountBean) {
        show(R.id.tvACMRed, "实测实量红色预警：${bean.data?.seriousWarningCounts ?: 0}")
        show(R.id.tvACMYellow, "实测实量黄色预警：${bean.data?.warningCounts ?: 0}")
    }

    override fun showView(bean: WorkWarnCountBean) {
        show(R.id.tvWorkRed, "劳务红色预警：${bean.data?.redWarningCont ?: 0}")
        show(R.id.tvWorkYellow, "劳务黄色预警：${bean.data?.yellowWarningCont ?: 0}")
    }

    override fun showView(bean: HealthDayBean) {
        // The first two labels read checkinAllCount and checkinCount, and the third reads
        // reportCount.
        show(R.id.tvRework, "复工人数：${bean.data?.checkinAllCount ?: 0}人")
        show(R.id.tvCheckIn, "今日复工：${bean.data?.checkinCount ?: 0}人")
        show(R.id.tvReport, "健康上报：${bean.data?.reportCount ?: 0}人")
    }

    override fun hideLoading() {
        hideLoadImage()
    }

    override fun toast(msg: String) {
        showToast(msg)
    }

    /**
     * Nullable because the fragment may not be attached when this is asked.
     */
    override fun getmContext(): Context? = context

    override fun createPresenter(): HomePresenter = HomePresenter()
}
