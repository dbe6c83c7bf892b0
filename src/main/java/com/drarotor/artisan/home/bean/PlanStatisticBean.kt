package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

class PlanStatisticBean : HJLBean() {

    var msg: String? = null
    var status: String? = null
    var data: DataBean? = null

    class DataBean {

        var normalComplete: Int = 0
        var notBegin: Int = 0
        var overBegin: Int = 0
        var overComplete: Int = 0
        var overNotComplete: Int = 0
        var partComplete: Int = 0
    }
}
