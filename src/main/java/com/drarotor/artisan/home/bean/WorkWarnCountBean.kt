/*
 * Response for the company labour warning counts; HomeView shows data.redWarningCont and
 * data.yellowWarningCont, and shows 0 when data is null.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 公司劳务预警数量
 */
class WorkWarnCountBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {
        var redWarningCont: Int = 0
        var yellowWarningCont: Int = 0
    }
}
