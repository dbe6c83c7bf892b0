/*
 * Holds an arrivals board response: status, msg and a DataBean with totalNum and per-program rows
 * carrying planSignCount, factSignCount and factSignPlanCount.
 */
package com.drarotor.artisan.workbench.bean

import com.drarotor.artisan.app.HJLBean

/**
 * describe:到场看板
 */

class ArrivalsBean : HJLBean() {

    var status: String? = null
    var data: DataBean? = null
    var msg: String? = null

    class DataBean {

        var totalNum: Int = 0
        var rows: List<RowsBean>? = null

        class RowsBean {

            var programName: String? = null
            var planSignCount: Int = 0
            var factSignCount: Int = 0
            var factSignPlanCount: Int = 0
        }
    }
}
