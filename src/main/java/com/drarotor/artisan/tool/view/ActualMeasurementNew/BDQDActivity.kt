/*
 * Shows a screen titled from the launching intent's "title" extra, whose body is one BDQDFragment
 * added during init.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.support.v4.app.FragmentManager

import com.drarotor.artisan.R
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.TitleView

class BDQDActivity : BaseActivity() {
    lateinit var bdqdFragment: BDQDFragment
    lateinit var fm: FragmentManager
    override fun getContentViewId(): Int = R.layout.activity_include_fragment

    override fun findView() {
    }

    override fun init() {
        var titleView=findViewById<TitleView>(R.id.titleView)
        var intent=intent
        // Falls back to an empty title when the intent has no extras or no "title" string.
        var title=intent.extras?.getString("title")?:""

        titleView.setTitle(title).showBackButton(true,this).build()


        bdqdFragment= BDQDFragment()
        fm=supportFragmentManager
        // Places the fragment into llFragmentView; commit is asynchronous, so the fragment's views
        // are not ready right after this line.
        fm.beginTransaction().add(R.id.llFragmentView,bdqdFragment).show(bdqdFragment).commit()

    }
}
