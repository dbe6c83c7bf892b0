/*
 * Shows a screen with a title bar and two tab buttons that switch between two fragments in one
 * container. On startup, init reuses fragments that the fragment manager already tracks by the
 * tags "qyms" and "bdqd", or creates new ones, adds any that are missing, and starts with
 * QYMSFragment visible. Each tab click restyles both tabs and commits a show/hide transaction, so
 * only one fragment is visible at a time. Neither fragment is removed or replaced, so each keeps
 * its state across switches.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.graphics.Color
import android.support.v4.app.FragmentManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.TitleView

class TableSearchActivity : BaseActivity() {

    lateinit var qymsFragment: QYMSFragment
    lateinit var bdqdFragment: BDQDFragment
    lateinit var fm: FragmentManager

    override fun init() {
        findViewById<TitleView>(R.id.titleView)
                .setTitle(intent.extras?.getString("title") ?: "")
                .showBackButton(true, this)
                .build()
        // Looking fragments up by tag first means that after the activity is recreated, the
        // surviving instances are reused instead of new copies being stacked in the container.
        qymsFragment = supportFragmentManager.findFragmentByTag("qyms") as? QYMSFragment ?: QYMSFragment()
        bdqdFragment = supportFragmentManager.findFragmentByTag("bdqd") as? BDQDFragment ?: BDQDFragment()
        fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // Adding a fragment that is already added throws IllegalStateException, so only missing
        // fragments are added.
        if (!qymsFragment.isAdded) ft.add(R.id.fragmentView, qymsFragment, "qyms")
        if (!bdqdFragment.isAdded) ft.add(R.id.fragmentView, bdqdFragment, "bdqd")
        //先显示区域模式
        ft.show(qymsFragment)
        // Both fragments sit in R.id.fragmentView, so this hide call is what keeps the first
        // screen to one fragment.
        ft.hide(bdqdFragment)
        ft.commit()

        // The QY tab turns its own icon and text to the selected style and resets the BDQD tab,
        // and the llBDQD listener below does the mirror image.
        findViewById<LinearLayout>(R.id.llQYModel)
                .setOnClickListener {
                    findViewById<ImageView>(R.id.ivQYModel)
                            .setImageResource(R.mipmap.icon_area_selected)
                    findViewById<TextView>(R.id.tvQYModel)
                            .setTextColor(Color.parseColor("#ff56d7be"))
                    findViewById<ImageView>(R.id.ivBDQD)
                            .setImageResource(R.mipmap.icon_list_normal)
                    findViewById<TextView>(R.id.tvBDQD)
                            .setTextColor(Color.parseColor("#ff333333"))
                    // Each click commits a new transaction on the saved fm; both fragments are
                    // already added, so only their visibility changes.
                    fm.beginTransaction().apply {
                        show(qymsFragment)
                        hide(bdqdFragment)
                        commit()
                    }

                }
        findViewById<LinearLayout>(R.id.llBDQD)
                .setOnClickListener {
                    findViewById<ImageView>(R.id.ivQYModel)
                            .setImageResource(R.mipmap.icon_area_normal)
                    findViewById<TextView>(R.id.tvQYModel)
                            .setTextColor(Color.parseColor("#ff333333"))
                    findViewById<ImageView>(R.id.ivBDQD)
                            .setImageResource(R.mipmap.icon_list_selected)
                    findViewById<TextView>(R.id.tvBDQD)
                            .setTextColor(Color.parseColor("#ff56d7be"))

                    fm.beginTransaction().apply {
                        show(bdqdFragment)
                        hide(qymsFragment)
                        commit()
                    }

                }
    }

    override fun findView() {
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_actualmeasurement_new_tablesearch
    }
}
