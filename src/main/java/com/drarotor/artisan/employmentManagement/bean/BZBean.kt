/*
 * Holds a response with a status, a message and a list of gangers; SignStatisticsAdapter uses each
 * entry's isSelect flag to choose its text colour.
 */
package com.drarotor.artisan.employmentManagement.bean

import com.drarotor.artisan.app.HJLBean

import java.util.ArrayList

class BZBean : HJLBean() {
    var data: ArrayList<DataBean>? = null
    var msg: String? = null
    var status: String? = null

    class DataBean {
        var gangerId: String? = null
        var gangerName: String? = null
        var isSelect: Boolean = false
    }
}
