/*
 * Returns bottomSelectData from the MainDataUtil instance obtained with the caller's Context,
 * passing the list through unchanged.
 */
package com.drarotor.artisan.main.modle

import android.content.Context
import com.wusy.wusylibrary.view.bottomSelect.BottomSelectBean

class MainModel : IMainModel {
    override fun getMainData(context: Context): List<BottomSelectBean> {
        val mainDataUtil = MainDataUtil.getInstance(context)
        return mainDataUtil.bottomSelectData
    }
}
