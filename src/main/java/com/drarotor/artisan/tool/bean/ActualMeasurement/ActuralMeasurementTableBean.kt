/*
 * Holds one page of the older measurement tables: rows with id, name and template id, plus a
 * total. Only rows are Serializable, so a single row can be passed between screens but the page
 * cannot.
 */
package com.drarotor.artisan.tool.bean.ActualMeasurement

import com.drarotor.artisan.app.HJLBean
import java.io.Serializable

/**
 * 实测实量表分页列表(旧版)
 */
class ActuralMeasurementTableBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {
        var rows: List<RowsBean>? = null
        var totalNum: Int = 0

        class RowsBean : Serializable {
            var id: String? = null
            var name: String? = null
            var mouldId: String? = null
        }
    }
}
