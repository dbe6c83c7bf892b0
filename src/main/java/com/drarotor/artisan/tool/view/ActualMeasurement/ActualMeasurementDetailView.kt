/*
 * Screen for one old-style measurement table. It takes its title from the table bean passed in the
 * intent extras and shows the project name from the same extras in a text view.
 */
package com.drarotor.artisan.tool.view.ActualMeasurement

import android.view.View
import com.drarotor.artisan.R
import com.drarotor.artisan.tool.bean.ActualMeasurement.ActuralMeasurementTableBean
import com.wusy.wusylibrary.base.BaseActivity
import kotlinx.android.synthetic.main.activity_base_recycle.*

/**
 * 实测实量表(旧版)：所选项目的所选实测实量表
 */
class ActualMeasurementDetailView : BaseActivity() {
    override fun getContentViewId(): Int = R.layout.activity_base_recycle

    override fun findView() {
    }

    override fun init() {
        // The as? cast yields null for a missing or mistyped extra, which leaves the title empty.
        val tableBean = intent.extras?.getSerializable("tableBean") as? ActuralMeasurementTableBean.DataBean.RowsBean
        titleView.setTitle(tableBean?.name ?: "").showBackButton(true, this).build()
        tvText.visibility = View.VISIBLE
        tvText.text = intent.extras?.getString("programName") ?: ""
    }
}
