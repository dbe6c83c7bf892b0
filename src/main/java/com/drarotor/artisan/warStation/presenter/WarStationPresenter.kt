/*
 * Connects the war station view to its model; the base presenter reads both through the two
 * overrides.
 */
package com.drarotor.artisan.warStation.presenter

import com.drarotor.artisan.warStation.model.IWarStationModel
import com.drarotor.artisan.warStation.model.WarStationModel
import com.drarotor.artisan.warStation.view.IWarStationView
import com.wusy.wusylibrary.base.BaseMVPPresenter
import com.wusy.wusylibrary.base.IBaseMVPModel
import com.wusy.wusylibrary.base.IBaseMVPView

class WarStationPresenter:BaseMVPPresenter<IWarStationView>() ,IWarStationPresenter {

    /**
     * Initialised first because properties initialise in declaration order, and the model's
     * constructor takes this handler.
     */
    private val handler = WarStationHandler(this)
    private val model: IWarStationModel = WarStationModel(handler)

    override fun getMVPView(): IBaseMVPView {
        return view
    }

    override fun getModel(): IBaseMVPModel {
        return model
    }

}
