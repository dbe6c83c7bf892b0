/*
 * Holds two counts, pending and overdue rectifications. Each is an Int that reads 0 when unset.
 */
package com.drarotor.artisan.tool.bean.inspectionNew

import com.drarotor.artisan.app.HJLBean

/**
 * 安全检查统计：待整改、超期待整改数量
 */
class InsNewStatisticBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {
        var onhandCount = 0
        var overCount = 0
    }
}
