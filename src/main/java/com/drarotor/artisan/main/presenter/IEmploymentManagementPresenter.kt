/*
 * Presenter contract that the employment-management screen relies on to load its list of items.
 */
package com.drarotor.artisan.main.presenter

import com.drarotor.artisan.employmentManagement.bean.EmploymentManagementBean
import com.wusy.wusylibrary.base.IBaseMVPPresenter

interface IEmploymentManagementPresenter : IBaseMVPPresenter {
    fun getEmploymentManagementData(): List<EmploymentManagementBean>
}
