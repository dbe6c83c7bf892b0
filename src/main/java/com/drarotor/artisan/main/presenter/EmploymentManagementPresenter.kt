/*
 * Presenter for the employment-management screen that forwards data requests to its own
 * EmploymentManagementModel. It also exposes that model and the inherited view through the
 * IBaseMVPPresenter accessors.
 */
package com.drarotor.artisan.main.presenter

import com.drarotor.artisan.employmentManagement.bean.EmploymentManagementBean
import com.drarotor.artisan.main.modle.EmploymentManagementModel
import com.drarotor.artisan.main.modle.IEmploymentManagementModel
import com.drarotor.artisan.main.view.IEmploymentManagementView
import com.wusy.wusylibrary.base.BaseMVPPresenter
import com.wusy.wusylibrary.base.IBaseMVPModel
import com.wusy.wusylibrary.base.IBaseMVPView

class EmploymentManagementPresenter : BaseMVPPresenter<IEmploymentManagementView>(), IEmploymentManagementPresenter {
    /**
     * Created once in init and never reassigned, so every call on this presenter reaches the same
     * model instance.
     */
    private val model: IEmploymentManagementModel
    init {
        model = EmploymentManagementModel()
    }
    override fun getEmploymentManagementData(): List<EmploymentManagementBean> {
        return model.getEmploymentManagementData()
    }

    override fun getMVPView(): IBaseMVPView {
        return view
    }

    override fun getModel(): IBaseMVPModel {
        return model
    }
}
