/*
 * Presenter for the tool page that forwards the advertisement request to a ToolModel and exposes
 * the attached view and that model to the base class.
 */
package com.drarotor.artisan.tool.presenter

import com.drarotor.artisan.tool.model.ToolModel
import com.drarotor.artisan.tool.view.IToolView
import com.wusy.wusylibrary.base.BaseMVPPresenter
import com.wusy.wusylibrary.base.IBaseMVPModel
import com.wusy.wusylibrary.base.IBaseMVPView

class ToolPresenter : BaseMVPPresenter<IToolView>() {

    /**
     * Declared before model because Kotlin initializes properties in order and the model's
     * constructor takes it.
     */
    private val handler = ToolHandler(this)
    private val model = ToolModel(handler)

    fun getAdvertisement() {
        model.getAdvertisement()
    }

    override fun getMVPView(): IBaseMVPView {
        return view
    }

    override fun getModel(): IBaseMVPModel {
        return model
    }
}
