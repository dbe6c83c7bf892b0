/*
 * Holds a progress panel detail response: status, msg and a DataBean with totalNum and a nullable
 * list of per-program rows, each keyed by programId and programName.
 */
package com.drarotor.artisan.workbench.bean

import com.drarotor.artisan.app.HJLBean

/**
 * describe:进度面板详情
 */

class JDMXDetailBean : HJLBean() {

    var status: String? = null
    var data: DataBean? = null
    var msg: String? = null

    class DataBean {

        var totalNum: Int = 0
        var rows: List<RowsBean>? = null

        class RowsBean {

            var programId: String? = null
            /**
             * Every Compare field is a nullable String while the count it sits beside is an Int,
             * so this class does no arithmetic on it.
             */
            var overNotCompleteCountCompare: String? = null
            var normalCompleteCountCompare: String? = null
            var overCountCompare: String? = null
            var notBeginCountCompare: String? = null
            var normalCompleteCount: Int = 0
            var notBeginCount: Int = 0
            var overNotBeginCount: Int = 0
            var overCompleteCount: Int = 0
            var programName: String? = null
            var overCount: Int = 0
            var overNotBeginCountCompare: String? = null
            var overCompleteCountCompare: String? = null
            var overNotCompleteCount: Int = 0
            /**
             * The yes-prefixed counts pair with today's counts in the same way as the yes-prefixed
             * fields the adapter compares for its trend icons.
             */
            var yesNormalCompleteCount: Int = 0
            var yesNotBeginCount: Int = 0
            var yesOverCompleteCount: Int = 0
            var yesOverCount: Int = 0
            var yesOverNotBeginCount: Int = 0
            var yesOverNotCompleteCount: Int = 0
        }
    }
}
