/*
 * Holds one page of projects available for measurement, with a total count. Page data and rows are
 * Serializable, so they can be put into intents or bundles; the outer reply is not.
 */
package com.drarotor.artisan.tool.bean.ActualMeasurement

import com.drarotor.artisan.app.HJLBean
import java.io.Serializable

/**
 * 可检测的项目分页列表
 */
class ActualMeasurementSelectProBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    /**
     * Serializable so a page can travel between screens.
     */
    class DataBean : Serializable {
        var rows: List<RowsBean>? = null
        var totalNum = 0

        class RowsBean : Serializable {
            var id: String? = null
            var programName: String? = null
            var partyaName: String? = null
            var locationName: String? = null
        }
    }
}
