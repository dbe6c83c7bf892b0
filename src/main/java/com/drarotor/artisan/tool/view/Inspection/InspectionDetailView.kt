/*
 * Shows the detail header for one inspection row passed in the launching intent, filled with the
 * program name, today's date and the logged-in employee. A button forwards the same row, project
 * id and program name to the submit screen.
 */
package com.drarotor.artisan.tool.view.Inspection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.tool.bean.InspectionTableBean
import com.wusy.wusylibrary.base.BaseActivity
import kotlinx.android.synthetic.main.activity_inspection_detail.*
import java.text.SimpleDateFormat
import java.util.Date

/** 安全检查详情页面 */
class InspectionDetailView : BaseActivity() {
    private lateinit var tableBean: InspectionTableBean.DataBean.RowsBean
    // 用户基本信息
    private lateinit var loginBeanUtil: LoginBeanUtil
    private var bradcast: DetailBradCast? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_inspection_detail
    }

    override fun findView() {

    }

    override fun init() {
        titleView.setTitle("安全检测")
                .showBackButton(true, this)
                .build()
        // The non-null cast throws if the extras or the "tableBean" entry are missing, so the
        // caller must always supply it.
        tableBean = intent.extras?.getSerializable("tableBean") as InspectionTableBean.DataBean.RowsBean
        loginBeanUtil = LoginBeanUtil(this)
        // Runs only after tableBean and loginBeanUtil are assigned, because initTitle reads both
        // lateinit fields.
        initTitle()
        btnCheck.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("tableBean", tableBean)
            // These values are read again from the extras and passed on as null if absent.
            bundle.putString("proId", intent.extras?.getString("proId"))
            bundle.putString("programName", intent.extras?.getString("programName"))
            navigateTo(InspectionSubmitView::class.java, bundle)
        }

        // 广播，当前未注册任何 action
        bradcast = DetailBradCast()
        // The action list is empty, so the receiver is never matched and its when block has no
        // branches.
        addBroadcastAction(arrayListOf<String>(), bradcast!!)
    }

    private fun initTitle() {
        tvTitle.text = tableBean.name
        tvProName.text = "项目名称： ${intent.extras?.getString("programName")}"
        val d = Date()
        // Formats the device's current date in the default locale and time zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        tvTime.text = "检查时间： ${sdf.format(d)}"
        // If the employee, dept or name is null, the template prints the text "null".
        tvPerson.text = "检查人员： ${loginBeanUtil.getEmployeeBean()?.dept?.deptName} ${loginBeanUtil.getEmployeeBean()?.userName}"
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    inner class DetailBradCast: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && intent.action != null) {
                when(intent.action) {
                }
            }
        }
    }
}
