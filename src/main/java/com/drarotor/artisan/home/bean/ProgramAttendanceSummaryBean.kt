/*
 * Holds four labourer counts (signed, planned, online and over) as Ints that each read 0 until
 * set.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 首页考勤汇总统计
 */
class ProgramAttendanceSummaryBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {
        var signLabourer: Int = 0
        var planLabourer: Int = 0
        var onlineLabourer: Int = 0
        var overLabourer: Int = 0
    }
}
