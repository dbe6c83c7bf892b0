/*
 * Loads an actual-measurement report for the "id" extra and draws one titled list block per report
 * entry. init hands the handler to ActualMeasurementModel, and the handler caches the result in
 * Contants.mAcualMeasurementReportBean before building the views. Feedback taps open
 * AddFeedBackActivity for result 618, and a successful return redraws from that cached bean.
 * btnCheck submits the same id through the model.
 */
package com.drarotor.artisan.home.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.view.ViewGroup
import com.drarotor.artisan.R
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.home.bean.ActualMeasurementsSalesDetailBean
import com.drarotor.artisan.home.model.ActualMeasurementModel
import com.drarotor.artisan.home.presenter.ActualMeasurementsSaleDetailAdapter
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.FullyLinearLayoutManager
import com.wusy.wusylibrary.view.moduleComponents.ModuleView
import com.wusy.wusylibrary.view.moduleComponents.ModuleViewBean
import kotlinx.android.synthetic.main.activity_actualmeasurements_salesdetail.*

class ActualMeasurementSeleDetailActivity : BaseActivity() {

    override fun init() {
        titleView.setTitle("实测实量").showBackButton(true, this).build()
        showLoadImage()
        // model is lateinit, so it must be assigned here before the load call and before the
        // button listener can run.
        model = ActualMeasurementModel()
        // A missing extras bundle or missing id yields an empty id instead of null.
        val id = intent.extras?.getString("id") ?: ""
        model.getInfoNeedRecheck(handler, id)
        btnCheck.setOnClickListener {
            val id = intent.extras?.getString("id") ?: ""
            model.requestSubmit(this,id)
        }
    }

    // what == 0: report loaded into msg.obj, what == 1: message to show as a toast
    val handler: Handler = object : android.os.Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message falls into the toast branch.
            when (msg?.what ?: 1) {
                0 -> {
                    Contants.mAcualMeasurementReportBean = msg?.obj as ActualMeasurementsSalesDetailBean
                    createListView(Contants.mAcualMeasurementReportBean!!)
                }
                1 -> showToast(msg?.obj.toString())
            }
            // The loading image is hidden after either branch.
            hideLoadImage()
        }
    }


    override fun findView() {

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_actualmeasurements_salesdetail
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 618 matches the request code set in the feedback click listener; the view is rebuilt
        // from the cached bean rather than fetched again.
        if (requestCode == 618 && resultCode == Activity.RESULT_OK) {
            createListView(Contants.mAcualMeasurementReportBean!!)
        }
    }

    fun createListView(bean: ActualMeasurementsSalesDetailBean) {
        // Clearing first keeps a redraw from duplicating blocks.
        llModelViews.removeAllViews()
        // Uses the second comma-separated part of locationName, e.g. "A,B,C" gives "B"; fewer than
        // two parts throws.
        tvTitle.text = "${bean.data?.program?.locationName?.split(",")!!.get(1)}-" +
                "${bean.data?.program?.partyaName}-${bean.data?.program?.programName}"
        // qualifiedPercent is read as a fraction: "0.85" shows 85.0%, and null shows 0.0%.
        tvQualified.text = "合格率: ${(bean.data?.qualifiedPercent?.toFloat()
                ?: 0.0f) * 100}%"
        tvLocation.text = "检查位置: ${bean.data?.buildingNumber}栋${bean.data?.unitNumber}单元"
        tvTime.text = "检测时间: ${bean.data?.startTime}"
        tvPerson.text = "检测人员: ${bean.data?.deptName} ${bean.data?.employeeName}"
        for (i in bean.data?.reportList?.indices!!) {
            val moduleData = bean.data?.reportList?.get(i)
            val moduleView = ModuleView(this)
            val adapter = ActualMeasurementsSaleDetailAdapter(this)
            val viewParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            var mList = ArrayList<ModuleViewBean>()
            // Flattens every article's items into one list, treating null lists as empty.
            for (k in moduleData?.reportArticleList
                    ?: ArrayList()) {
                for (l in k.reportItemList ?: ArrayList()) {
                    var moduleBean = ModuleViewBean(0, "", null)
                    moduleBean.setIndex(l)
                    mList.add(moduleBean)
                }
            }
            adapter.setOnFeedBackClick(object : ActualMeasurementsSaleDetailAdapter.OnFeedBackClick {
                override fun onClick(id: String) {
                    val intent = Intent(this@ActualMeasurementSeleDetailActivity, AddFeedBackActivity::class.java)
                    intent.putExtra("reportItemListBeanId", id)
                    this@ActualMeasurementSeleDetailActivity.startActivityForResult(intent, 618)
                }
            })
            // The block title joins floor and room, e.g. floor 3 and room 302 give "3层302".
            moduleView
                    .setTitle("${moduleData?.floorNumber}层${moduleData?.roomNumber}",
                            Color.BLACK)
                    .isShowTitle(true)
                    .showRecycelerView(this, mList, adapter,
                            FullyLinearLayoutManager(this))
            llModelViews.addView(moduleView, viewParams)
        }
    }

    lateinit var model: ActualMeasurementModel

}
