/*
 * Model contract that produces the bottom-selection entries from a Context; MainModel implements
 * it.
 */
package com.drarotor.artisan.main.modle

import android.content.Context
import com.wusy.wusylibrary.base.IBaseMVPModel
import com.wusy.wusylibrary.view.bottomSelect.BottomSelectBean

interface IMainModel : IBaseMVPModel {
    fun getMainData(context: Context): List<BottomSelectBean>
}
