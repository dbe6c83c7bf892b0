package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 项目所有工序完成情况：完成数/总数
 */
class ProgramAllProcessesStatisticBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {
        var completeCount: Int = 0
        var allCount: Int = 0
    }
}
