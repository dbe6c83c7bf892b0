/*
 * Holds one page of measurement tables. Each row carries the table's id, name and template id, and
 * totalNum gives the count across all pages.
 */
package com.drarotor.artisan.tool.bean.ActualMeasurementNew

import com.drarotor.artisan.app.HJLBean

/**
 * 实测实量表分页列表
 */
class DownTableBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {
        var rows: List<RowsBean>? = null
        var totalNum: Int = 0

        class RowsBean {
            var id: String? = null//测量表Id(formId)
            var name: String? = null
            var mouldId: String? = null//模板Id
            /**
             * An Int that defaults to 0, so it is never null.
             */
            var bDCount: Int = 0//本地待修复爆点数量
        }
    }
}
