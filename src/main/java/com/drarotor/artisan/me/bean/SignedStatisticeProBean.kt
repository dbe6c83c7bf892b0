/*
 * Holds the projects that attendance statistics can cover, each with id, location, client and
 * name, plus a selection flag.
 */
package com.drarotor.artisan.me.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 考勤统计可选的项目
 */
class SignedStatisticeProBean : HJLBean() {

    var status: String? = null
    var msg: String? = null
    var data: List<DataBean>? = null

    class DataBean {
        var id: String? = null
        var locationName: String? = null
        var partyaName: String? = null
        var programName: String? = null
        var isSelect: Boolean = false
    }
}
