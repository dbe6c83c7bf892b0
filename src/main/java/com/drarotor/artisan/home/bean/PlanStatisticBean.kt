/*
 * Holds msg, status and a data node of six Float figures, each starting at 0f; nothing here checks
 * that they add up to any total.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

class PlanStatisticBean : HJLBean() {

    var msg: String? = null
    var status: String? = null
    var data: DataBean? = null

    class DataBean {

        var normalComplete: Float = 0f
        var notBegin: Float = 0f
        var overBegin: Float = 0f
        var overComplete: Float = 0f
        var overNotComplete: Float = 0f
        var partComplete: Float = 0f
    }
}
