/*
 * Holds status and msg beside a DataBean of totalNum and rows. Each row holds three current
 * counts, a text Compare field for each, and three yes-prefixed counts.
 */
package com.drarotor.artisan.workbench.bean

import com.drarotor.artisan.app.HJLBean

class WaitDealDetailBean : HJLBean() {

    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var totalNum: Int = 0
        var rows: List<RowsBean>? = null

        class RowsBean {

            var onhandBeginCount: Int = 0
            /**
             * Each Compare companion is a String, so comparing it with the Int counts needs
             * parsing first.
             */
            var onhandBeginCountCompare: String? = null
            var onhandCount: Int = 0
            var onhandCountCompare: String? = null
            var overCount: Int = 0
            var overCountCompare: String? = null
            var programId: String? = null
            var programName: String? = null
            var yesOnhandBeginCount: Int = 0
            var yesOnhandCount: Int = 0
            var yesOverCount: Int = 0
        }
    }
}
