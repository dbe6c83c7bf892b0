/*
 * Holds a status, a message and a list of per-process records, each with a name, a color text and
 * four Int counts that default to zero.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

class ProcessesStatisticBean : HJLBean() {

    var status: String? = null
    var msg: String? = null
    var data: List<DataBean>? = null

    class DataBean {

        var processesName: String? = null
        var processesColor: String? = null
        var allCount: Int = 0
        var completeCount: Int = 0
        var outCount: Int = 0
        var outCompleteCount: Int = 0
    }
}
