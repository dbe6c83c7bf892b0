/*
 * Model contract for fetching employment-management items; EmploymentManagementModel implements it
 * and EmploymentManagementPresenter calls it.
 */
package com.drarotor.artisan.main.modle

import com.drarotor.artisan.employmentManagement.bean.EmploymentManagementBean
import com.wusy.wusylibrary.base.IBaseMVPModel

interface IEmploymentManagementModel : IBaseMVPModel {
    fun getEmploymentManagementData(): List<EmploymentManagementBean>
}
