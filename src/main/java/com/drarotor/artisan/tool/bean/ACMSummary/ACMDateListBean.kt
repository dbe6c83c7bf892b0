/*
 * Holds a response made of msg, status and a nullable list of DataBean records, all starting as
 * null until set.
 */
package com.drarotor.artisan.tool.bean.ACMSummary

import com.drarotor.artisan.app.HJLBean

class ACMDateListBean : HJLBean() {

    var data: MutableList<DataBean>? = null
    var msg: String? = null
    var status: String? = null

    class DataBean {
        /**
         * Most fields are Any?, so they accept any value or null and need a check and cast before
         * use; only status and updateDate are String?.
         */
        var comId: Any? = null
        var createBy: Any? = null
        var createTime: Any? = null
        var formId: Any? = null
        var id: Any? = null
        var notPassCount: Any? = null
        var passPercent: Any? = null
        var programId: Any? = null
        var rectificationCount: Any? = null
        var rectificationPassPercent: Any? = null
        var status: String? = null
        var updateBy: Any? = null
        var updateCount: Any? = null
        var updateDate: String? = null
        var updateEmployeeId: Any? = null
        var updateEmployeeName: Any? = null
        var updateTime: Any? = null
    }
}
