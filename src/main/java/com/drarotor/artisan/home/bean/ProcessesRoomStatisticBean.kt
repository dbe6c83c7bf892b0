/*
 * Holds completeCount and allCount as Ints starting at 0, so dividing them before allCount is set
 * throws ArithmeticException.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 项目已完成的户数/总户数（planStatistic/getProgramProcessesRoomStatistic）
 */
class ProcessesRoomStatisticBean : HJLBean() {
    var msg: String? = null
    var status: String? = null
    var data: DataBean? = null

    class DataBean {
        var completeCount: Int = 0
        var allCount: Int = 0
    }
}
