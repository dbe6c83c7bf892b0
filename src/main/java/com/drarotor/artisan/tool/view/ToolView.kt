/*
 * Fragment for the tool tab. It titles the page, wires each tool entry to the activity it opens
 * and asks its presenter for advertisements. initCarousel starts the carousel with whatever list
 * it is given. The base fragment creates and attaches the presenter before the layout is inflated,
 * so mPresenter is ready in init.
 */
package com.drarotor.artisan.tool.view

import android.content.Context
import android.view.View

import com.drarotor.artisan.R
import com.drarotor.artisan.tool.presenter.ToolPresenter
import com.drarotor.artisan.tool.view.ACMSummary.ACMSummaryActivity
import com.drarotor.artisan.tool.view.ActualMeasurementNew.DownTableActivity
import com.drarotor.artisan.tool.view.InspectionNew.InspectionNewMainView
import com.wusy.wusylibrary.base.BaseMVPFragment
import com.wusy.wusylibrary.view.CarouselView
import com.wusy.wusylibrary.view.TitleView

import java.util.ArrayList

/**
 * 工具：广告栏和工具入口
 */
class ToolView : BaseMVPFragment<IToolView, ToolPresenter>(), IToolView {

    /**
     * The inflated root, stored by findView so that init and initCarousel can look up views;
     * lateinit because it is set after construction.
     */
    private lateinit var root: View

    override fun getContentViewId(): Int = R.layout.fragment_tool

    override fun findView(view: View) {
        root = view
    }

    override fun init() {
        root.findViewById<TitleView>(R.id.titleView).setTitle("工具").build()
        // 各入口打开的页面随其所在的issue接入：tvInspection→InspectionNewMainView
        for ((id, title) in listOf(R.id.tvMaterial to "材料验收", R.id.tvJGC to "甲供材", R.id.tvProcess to "过程资料")) {
            // These three entries open the same activity and differ only in the title extra.
            root.findViewById<View>(id).setOnClickListener { navigateTo(ToolsSelectProActivity::class.java, android.os.Bundle().apply { putString("title", title) }) }
        }
        root.findViewById<View>(R.id.tvProgressPlan).setOnClickListener { navigateTo(ProgressPlanSelectProActivity::class.java) }
        root.findViewById<View>(R.id.tvACM).setOnClickListener { navigateTo(DownTableActivity::class.java) }
        root.findViewById<View>(R.id.tvACMSummary).setOnClickListener { navigateTo(ACMSummaryActivity::class.java) }
        root.findViewById<View>(R.id.tvInspection).setOnClickListener { navigateTo(InspectionNewMainView::class.java) }
        mPresenter.getAdvertisement()
    }

    override fun initCarousel(list: ArrayList<CarouselView.CarouselBean>) {
        root.findViewById<CarouselView>(R.id.carouselView).start(list)
    }

    /**
     * Nullable because the fragment may not be attached to an activity.
     */
    override fun getmContext(): Context? = context

    override fun createPresenter(): ToolPresenter = ToolPresenter()
}
