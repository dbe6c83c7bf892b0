package com.drarotor.artisan.main.modle

import android.content.Context
import com.wusy.wusylibrary.view.bottomSelect.BottomSelectBean

/**
 * 主页底部导航的数据
 */
class MainDataUtil private constructor(private val context: Context) {

    val bottomSelectData: List<BottomSelectBean>
        get() = ArrayList()

    companion object {
        @JvmStatic
        fun getInstance(context: Context): MainDataUtil = MainDataUtil(context)
    }
}
