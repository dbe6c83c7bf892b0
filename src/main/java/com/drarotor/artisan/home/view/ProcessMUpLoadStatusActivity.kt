/*
 * Hosts two fragments in one container and switches between them with the tvLocation and tvService
 * text views. init reads programId from the intent, passes it to both fragments as arguments, adds
 * them under the tags "location" and "service", and shows location first. On recreation it reuses
 * the fragments found by those tags instead of adding new ones. The restore path and both click
 * listeners go through showFragment, which swaps visibility and tab colors together.
 */
package com.drarotor.artisan.home.view

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import com.drarotor.artisan.R
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.TitleView

/**
 *
 * 过程管理-我的状态
 */
class ProcessMUpLoadStatusActivity : BaseActivity() {
    /**
     * Both fields are assigned in init, on either branch, before the click listeners exist;
     * showFragment reads them, so calling it before init would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var locationFragment:ProcessMUpLoadLocationFragment//定位
    lateinit var serviceFragment:ProcessMUploadServiceFragment//上服务器

    private var programId = ""
    override fun getContentViewId(): Int {
        return R.layout.activity_process_manager_load_status
    }

    override fun findView() {
    }

    override fun init() {
        findViewById<TitleView>(R.id.titleView)
                .setTitle("过程资料")
                .showBackButton(true,this)
                .build()

        val bundle = intent.extras
        // Missing extras or a missing key give an empty string, which is still passed to both
        // fragments.
        programId = bundle?.getString("programId")?:""

        // Looking up the tags used in add lets a recreated activity reuse the fragments the
        // manager restored rather than adding a second pair.
        val restoredLocation = supportFragmentManager.findFragmentByTag("location") as? ProcessMUpLoadLocationFragment
        val restoredService = supportFragmentManager.findFragmentByTag("service") as? ProcessMUploadServiceFragment
        // Both must be found; if either is missing, a fresh pair is created and added.
        if (restoredLocation != null && restoredService != null) {
            locationFragment = restoredLocation
            serviceFragment = restoredService
            // The service fragment's hidden flag tells which tab was last shown; calling
            // showFragment also reapplies that tab's colors.
            showFragment(if (restoredService.isHidden) "location" else "service")
        } else {
        locationFragment = ProcessMUpLoadLocationFragment()
        val locationBundle = Bundle()
        locationBundle.putString("programId", programId)
        locationFragment.arguments = locationBundle

        serviceFragment = ProcessMUploadServiceFragment()
        val serviceBundle = Bundle()
        serviceBundle.putString("programId", programId)
        serviceFragment.arguments = serviceBundle

        val ft = supportFragmentManager.beginTransaction()
        ft.add(R.id.fragmentView,locationFragment,"location")
        ft.add(R.id.fragmentView,serviceFragment,"service")
        // Location is the starting tab and service is added hidden, so switching later only
        // toggles visibility.
        ft.show(locationFragment)
        ft.hide(serviceFragment)
        ft.commit()
        }

        findViewById<TextView>(R.id.tvLocation).setOnClickListener { showFragment("location") }
        findViewById<TextView>(R.id.tvService).setOnClickListener { showFragment("service") }




    }

    /**
     * @param type  service/location
     */
    fun showFragment(type:String){
        // The active tab gets the #56D7BE fill with white text, and the other tab the reverse.
        val ft = supportFragmentManager.beginTransaction()
        // Any other type value changes nothing, and an empty transaction is committed.
        when(type){
            "service"->{
                findViewById<TextView>(R.id.tvService).setBackgroundColor(Color.parseColor("#56D7BE"))
                findViewById<TextView>(R.id.tvLocation).setBackgroundColor(Color.parseColor("#FFFFFF"))
                findViewById<TextView>(R.id.tvService).setTextColor(Color.parseColor("#FFFFFF"))
                findViewById<TextView>(R.id.tvLocation).setTextColor(Color.parseColor("#56D7BE"))
                ft.show(serviceFragment)
                ft.hide(locationFragment)
            }
            "location"->{
                findViewById<TextView>(R.id.tvLocation).setBackgroundColor(Color.parseColor("#56D7BE"))
                findViewById<TextView>(R.id.tvService).setBackgroundColor(Color.parseColor("#FFFFFF"))
                findViewById<TextView>(R.id.tvLocation).setTextColor(Color.parseColor("#FFFFFF"))
                findViewById<TextView>(R.id.tvService).setTextColor(Color.parseColor("#56D7BE"))
                ft.show(locationFragment)
                ft.hide(serviceFragment)
            }
        }
        ft.commit()
    }
}
