/*
 * Holds a response whose data pairs a GatherUpBean record with gatherMiddle, a String-to-Int map;
 * these references start null, so readers need null checks along data, gatherUp and gatherMiddle.
 */
package com.drarotor.artisan.tool.bean.ACMSummary

import com.drarotor.artisan.app.HJLBean
import java.util.HashMap

class ACMLogUpdateDateRangeGatherBean : HJLBean() {
    var data: DataBean? = null
    var msg: String? = null
    var status: String? = null

    class DataBean {
        var gatherUp: GatherUpBean? = null
        var gatherMiddle: HashMap<String, Int>? = null

        class GatherUpBean {
            var comId: String? = null
            var createBy: Any? = null
            var createTime: Any? = null
            var formId: String? = null
            var id: String? = null
            /**
             * The three counts are non-null Int starting at 0, so an unset count reads as zero,
             * not null.
             */
            var notPassCount = 0
            var passPercent: String? = null
            var programId: String? = null
            var rectificationCount = 0
            var rectificationPassPercent: String? = null
            var status: String? = null
            var updateBy: Any? = null
            var updateCount = 0
            var updateDate: String? = null
            var updateEmployeeId: Any? = null
            var updateEmployeeName: String? = null
            var updateTime: Any? = null
        }
    }
}
