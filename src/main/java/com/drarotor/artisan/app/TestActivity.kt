/*
 * Builds a ModuleView at runtime inside llModelView of the measurement layout, titles it, and
 * fills it with twelve sample rows labelled 0(mm) to 11(mm). The rows are shown through
 * EdModelAdapter with a FullyLinearLayoutManager.
 */
package com.drarotor.artisan.app

import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout

import com.drarotor.artisan.R
import com.drarotor.artisan.tool.presenter.ActualMeasurement.EdModelAdapter
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.FullyLinearLayoutManager
import com.wusy.wusylibrary.view.moduleComponents.ModuleView
import com.wusy.wusylibrary.view.moduleComponents.ModuleViewBean

class TestActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_actualmeasurement_end
    }

    /**
     * Empty because init looks views up itself.
     */
    override fun findView() {

    }

    override fun init() {
        val modelView = ModuleView(this)
        // Full width, height wraps the module's content.
        val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<LinearLayout>(R.id.llModelView).addView(modelView, params)

        val list=ArrayList<ModuleViewBean>()
        // 0..11 is inclusive, so twelve rows are made.
        for (i in 0..11) {
            val bean = ModuleViewBean(0, i.toString() + "(mm)", null)
            list.add(bean)
        }

        modelView.setTitle("卧室", Color.BLACK)
                .isShowTitle(true)
                .showRecycelerView(this, list, EdModelAdapter(this), FullyLinearLayoutManager(this))

    }
}
