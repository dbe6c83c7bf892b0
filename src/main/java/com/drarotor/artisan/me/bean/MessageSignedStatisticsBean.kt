/*
 * Holds one page of attendance-statistics messages: a total count, plus rows with an id, a month
 * label, content and a creation time.
 */
package com.drarotor.artisan.me.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 考勤统计消息列表
 */
class MessageSignedStatisticsBean : HJLBean() {

    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {
        var totalNum: Int = 0
        var rows: List<RowsBean>? = null

        class RowsBean {
            var id: String? = null
            var groupMonth: String? = null
            var content: String? = null
            /**
             * Epoch milliseconds, formatted to minutes by MessageStastisticsAdapter.
             */
            var createTime: Long = 0
        }
    }
}
