/*
 * Connects HomeView to HomeModel. The handler is built around this presenter and then handed to
 * the model, so replies from the model come back through the presenter.
 */
package com.drarotor.artisan.home.presenter

import com.drarotor.artisan.home.model.HomeModel
import com.drarotor.artisan.home.view.IHomeView
import com.wusy.wusylibrary.base.BaseMVPPresenter
import com.wusy.wusylibrary.base.IBaseMVPModel
import com.wusy.wusylibrary.base.IBaseMVPView

class HomePresenter : BaseMVPPresenter<IHomeView>() {

    /**
     * Declared before model, because model needs it when it is constructed.
     */
    private val handler = HomeHandler(this)
    private val model = HomeModel(handler)

    fun getHomeData(employeeId: String, employeeType: String, comId: String, date: String) {
        // Always passes an empty programId, which asks for all projects.
        model.getHomeData(employeeId, employeeType, comId, "", date)
    }

    override fun getMVPView(): IBaseMVPView {
        return view
    }

    override fun getModel(): IBaseMVPModel {
        return model
    }
}
