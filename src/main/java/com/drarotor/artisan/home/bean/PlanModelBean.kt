/*
 * Holds a status, message and a mutable list of templates, each reduced to an id and a name.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 项目的进度计划模板（planMould/getList）
 */
class PlanModelBean : HJLBean() {
    var msg: String? = null
    var status: String? = null
    var data: MutableList<DataBean>? = null

    class DataBean {
        var id: String? = null
        var name: String? = null
    }
}
