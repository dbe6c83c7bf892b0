/*
 * Holds a progress panel response: status, msg and a DataBean of overall Int counts such as
 * allCount, programCount and overCount, each starting at 0.
 */
package com.drarotor.artisan.workbench.bean

import com.drarotor.artisan.app.HJLBean

/**
 * describe:进度面板
 */

class JDMXBean : HJLBean() {

    var status: String? = null
    var data: DataBean? = null
    var msg: String? = null

    class DataBean {

        var normalCompleteCount: Int = 0
        var programCount: Int = 0
        var overNotCompleteCount: Int = 0
        var overNotBeginCount: Int = 0
        var overCount: Int = 0
        var notBeginCount: Int = 0
        var allCount: Int = 0
        var overCompleteCount: Int = 0
    }
}
