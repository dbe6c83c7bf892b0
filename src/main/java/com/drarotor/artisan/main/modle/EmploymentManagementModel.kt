/*
 * Supplies the employment-management item list by returning the list held by the
 * EmploymentManagementDataUtil instance; nothing is filtered or copied here.
 */
package com.drarotor.artisan.main.modle

import com.drarotor.artisan.employmentManagement.bean.EmploymentManagementBean
import com.drarotor.artisan.employmentManagement.modle.EmploymentManagementDataUtil

class EmploymentManagementModel : IEmploymentManagementModel {
    override fun getEmploymentManagementData(): List<EmploymentManagementBean> {
        val employmentManagementDataUtil = EmploymentManagementDataUtil.getInstance()
        return employmentManagementDataUtil.employmentManagementBeanList
    }
}
