/*
 * Builds the bottom-navigation entries of the main screen: home, tools, workbench and me. Each
 * entry pairs a label with normal and selected icons and the page it shows.
 */
package com.drarotor.artisan.main.modle

import android.content.Context
import com.drarotor.artisan.R
import com.drarotor.artisan.home.view.HomeView
import com.drarotor.artisan.me.view.MeView
import com.drarotor.artisan.tool.view.ToolView
import com.drarotor.artisan.workbench.WorkBenchFragment
import com.wusy.wusylibrary.view.bottomSelect.BottomSelectBean

/**
 * 主页底部导航的数据：首页、工具、作战台、我的
 */
class MainDataUtil private constructor(private val context: Context) {

    /**
     * This is a getter, so each read builds a new list and new page instances. Two reads give two
     * separate sets of fragments.
     */
    val bottomSelectData: List<BottomSelectBean>
        get() {
            val list = ArrayList<BottomSelectBean>()
            list.add(BottomSelectBean("首页", R.mipmap.icon_home_normal, R.mipmap.icon_home_selected, HomeView()))
            list.add(BottomSelectBean("工具", R.mipmap.icon_tool_normal, R.mipmap.icon_tool_selected, ToolView()))
            list.add(BottomSelectBean("作战台", R.mipmap.icon_workbench_normal, R.mipmap.icon_workbench_selected, WorkBenchFragment()))
            list.add(BottomSelectBean("我的", R.mipmap.icon_me_normal, R.mipmap.icon_me_selected, MeView()))
            return list
        }

    companion object {
        /**
         * Creates a new instance on every call; no instance is kept.
         */
        @JvmStatic
        fun getInstance(context: Context): MainDataUtil = MainDataUtil(context)
    }
}
