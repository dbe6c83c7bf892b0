/*
 * Holds a response whose data carries a total count and rows of per-labourer sign statistics,
 * which SignStatiscsSecondAdapter binds row by row.
 */
package com.drarotor.artisan.employmentManagement.bean

import com.drarotor.artisan.app.HJLBean

class GroupByGangerBean : HJLBean() {
    var data: DataBean? = null
    var msg: String? = null
    var status: String? = null

    class DataBean {
        var rows: List<RowsBean>? = null
        var totalNum: Int = 0

        class RowsBean {
            var faceImg: String? = null
            var labourerId: String? = null
            var labourerName: String? = null
            var noSignCount: Int = 0
            /**
             * Hours are Doubles, so text concatenation shows them with a decimal point, for
             * example 8.0.
             */
            var normalTime: Double = 0.toDouble()
            var overTime: Double = 0.toDouble()
            var patchCount: Int = 0
        }
    }
}
