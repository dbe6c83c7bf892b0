/*
 * Holds three plan warning counts as Ints, each 0 until set, so a missing count reads as zero.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 首页：计划预警各风险等级数量
 */
class PlanCountBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {
        var warningCounts: Int = 0//黄色预警
        var normalCounts: Int = 0
        var seriousWarningCounts: Int = 0//红色预警
    }
}
