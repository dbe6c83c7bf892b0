/*
 * Holds a list of daily health entries, each keeping its date, temperature and report as nullable
 * strings that start as null.
 */
package com.drarotor.artisan.health

import com.drarotor.artisan.app.HJLBean

/**
 * 工匠每日健康记录：日期、体温、健康状况
 */
class HealthRecodingBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: List<DataBean>? = null

    class DataBean {
        var groupTime: String? = null
        var temp: String? = null
        var healthDayReport: String? = null
    }
}
