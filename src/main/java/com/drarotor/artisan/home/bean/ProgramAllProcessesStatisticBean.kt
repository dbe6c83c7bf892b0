/*
 * Holds completed and total process counts as Ints defaulting to 0; no ratio is worked out here.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 项目全部工序的完成数/总数（planStatistic/getProgramAllProcessesStatistic）
 */
class ProgramAllProcessesStatisticBean : HJLBean() {
    var msg: String? = null
    var status: String? = null
    var data: DataBean? = null

    class DataBean {
        var completeCount: Int = 0
        var allCount: Int = 0
    }
}
