/*
 * Presenter for the Me page. It creates a MeHandler bound to itself and a MeModel that reports
 * through that handler. It then hands the view and the model to the base class.
 */
package com.drarotor.artisan.me.presenter

import com.drarotor.artisan.me.modle.IMeModel
import com.drarotor.artisan.me.modle.MeModel
import com.drarotor.artisan.me.view.IMeView
import com.wusy.wusylibrary.base.BaseMVPPresenter
import com.wusy.wusylibrary.base.IBaseMVPModel
import com.wusy.wusylibrary.base.IBaseMVPView

class MePresenter : BaseMVPPresenter<IMeView>(), IMePresenter {

    /**
     * Declared before model because model's initializer uses it; Kotlin runs property initializers
     * in declaration order.
     */
    private val handler = MeHandler(this)
    private val model: IMeModel = MeModel(handler)

    override fun getMVPView(): IBaseMVPView {
        return view
    }

    override fun getModel(): IBaseMVPModel {
        return model
    }
}
