/*
 * Response holder with a status and a message; each entry defaults count to 0 and color to
 * #40A9FF.
 */
package com.drarotor.artisan.workbench.bean

import com.drarotor.artisan.app.HJLBean

/**
 * describe:过程资料按目录统计的上传数量
 */
class DocumentStatisticBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: List<DataBean>? = null

    class DataBean {
        var parentId: String? = null
        var parentName: String? = null
        var count: Int = 0
        var color: String = "#40A9FF"
    }
}
