/*
 * Holds a page of measurement reports as rows plus a separate totalNum. totalNum defaults to 0,
 * and nothing ties it to rows.size, so the two can differ.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 实测实量报告列表（分页）
 */
class ActualMeasurementsSelectSalesProBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {
        var totalNum: Int = 0
        var rows: List<RowsBean>? = null

        class RowsBean {
            var id: String? = null
            var warningLevel: String? = null
            var qualifiedPercent: String? = null
            var buildingNumber: String? = null
            var unitNumber: String? = null
            var startTime: String? = null
            var program: ProgramBean? = null
        }

        class ProgramBean {
            var locationName: String? = null
            var partyaName: String? = null
            var programName: String? = null
        }
    }
}
