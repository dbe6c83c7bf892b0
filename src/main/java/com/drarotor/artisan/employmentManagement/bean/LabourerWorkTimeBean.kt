/*
 * Holds a response carrying one labourer's work time and group name; groupName starts as an empty
 * string rather than null.
 */
package com.drarotor.artisan.employmentManagement.bean

import com.drarotor.artisan.app.HJLBean

class LabourerWorkTimeBean : HJLBean() {
    var data: DataBean? = null
    var msg: String? = null
    var status: String? = null

    class DataBean {
        var workTime: Double = 0.toDouble()
        var groupName: String = ""
    }
}
