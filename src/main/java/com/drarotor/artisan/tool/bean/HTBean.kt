/*
 * Holds a page of contracts. status and msg default to empty strings, while data, rows and every
 * row field may stay null.
 */
package com.drarotor.artisan.tool.bean

import com.drarotor.artisan.app.HJLBean
import java.io.Serializable

/**
 * 供应商在项目下的合同（contract/getPage）
 */
class HTBean : HJLBean() {
    var status: String = ""
    var msg: String = ""
    var data: DataBean? = null

    class DataBean : Serializable {
        var rows: MutableList<RowsBean>? = null

        class RowsBean : Serializable {
            var id: String? = null
            var contractNumber: String? = null
            var name: String? = null
            var type: String? = null//0 材料采购，1 专业分包，2 单价合同
        }
    }
}
