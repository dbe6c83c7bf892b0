/*
 * Holds a three-level result: status and msg beside a DataBean, whose rows each carry upload
 * counts and a list of ListBean entries. Reference fields start null and Int fields start at zero,
 * so callers must null-check at every level.
 */
package com.drarotor.artisan.workbench.bean

import com.drarotor.artisan.app.HJLBean

class ProcessMWorkBenchDetailBean : HJLBean() {

    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var totalNum: Int = 0
        var rows: List<RowsBean>? = null

        class RowsBean {

            var programId: String? = null
            var programName: String? = null
            var partyaName: String? = null
            var locationName: String? = null
            /**
             * Kept as a String, so any arithmetic on it needs parsing first.
             */
            var percent: String? = null
            var totalUpload: Int = 0
            var yesterdayUpload: Int = 0
            var todayUpload: Int = 0
            var remaining: Int = 0
            var list: ArrayList<ListBean>? = null

            class ListBean {
                var parentId: String? = null
                var parentName: String? = null
                var count: Int = 0
                var color: String? = null
            }
        }
    }
}
