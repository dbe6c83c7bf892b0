/*
 * Holds a status, message and a flat list of employees, each reduced to an id and a user name.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 公司员工列表
 */
class EmployeeBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: List<DataBean>? = null

    class DataBean {
        var id: String? = null
        var userName: String? = null
    }
}
