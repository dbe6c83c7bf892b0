package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 所有户各工序完成情况：完成户数/总户数
 */
class ProcessesRoomStatisticBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {
        var completeCount: Int = 0
        var allCount: Int = 0
    }
}
