/*
 * Holds one page of results: data carries a nullable rows list of per-item counts and a pass
 * percent, plus totalNum, a separate Int starting at 0 that is not derived from the rows list.
 */
package com.drarotor.artisan.tool.bean.ACMSummary

import com.drarotor.artisan.app.HJLBean

class ACMLogUpdateDetailsDateRangeGatherPageBean : HJLBean() {
    var data: DataBean? = null
    var msg: String? = null
    var status: String? = null

    class DataBean {
        var rows: MutableList<RowsBean>? = null
        var totalNum = 0

        class RowsBean {
            var articleItemName: String? = null
            var checkEndCount = 0
            var checkPassPercent: String? = null
            var notPassCount = 0
            var status: String? = null
        }
    }
}
