/*
 * Presenter for the main screen that creates one MainModel at construction and forwards
 * bottom-selection requests to it, passing the caller's Context straight through.
 */
package com.drarotor.artisan.main.presenter

import android.content.Context
import com.drarotor.artisan.main.modle.IMainModel
import com.drarotor.artisan.main.modle.MainModel
import com.drarotor.artisan.main.view.IMainView
import com.wusy.wusylibrary.base.BaseMVPPresenter
import com.wusy.wusylibrary.base.IBaseMVPModel
import com.wusy.wusylibrary.base.IBaseMVPView
import com.wusy.wusylibrary.view.bottomSelect.BottomSelectBean

class MainPresenter : BaseMVPPresenter<IMainView>(), IMainPresenter {
    private val model: IMainModel

    init {
        model = MainModel()
    }

    override fun getBottomSelectData(context: Context): List<BottomSelectBean> {

        return model.getMainData(context)

    }

    /**
     * Returns the view property inherited from BaseMVPPresenter, typed as the plain IBaseMVPView.
     */
    override fun getMVPView(): IBaseMVPView {
        return view
    }

    override fun getModel(): IBaseMVPModel {
        return model
    }


}
