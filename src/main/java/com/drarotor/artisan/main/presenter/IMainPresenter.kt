/*
 * Presenter contract for the main screen's bottom-selection entries, which need a Context to
 * build.
 */
package com.drarotor.artisan.main.presenter

import android.content.Context
import com.wusy.wusylibrary.base.IBaseMVPPresenter
import com.wusy.wusylibrary.view.bottomSelect.BottomSelectBean

interface IMainPresenter : IBaseMVPPresenter {

    fun getBottomSelectData(context: Context) : List<BottomSelectBean>
}
