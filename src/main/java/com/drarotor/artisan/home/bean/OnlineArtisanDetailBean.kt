/*
 * Holds a paged list response: msg, status and a data node with totalNum and a nullable list of
 * rows. Each row is a flat record of worker, ganger, program and in/out time fields. Every field
 * is a plain mutable property with no logic, and every time field except createTime is a String.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

class OnlineArtisanDetailBean : HJLBean() {

    var msg: String? = null
    var status: String? = null
    var data: DataBean? = null

    class DataBean {

        var totalNum: Int = 0
        /**
         * rows starts null and is set apart from totalNum, so an unset list and an empty one
         * differ only by null.
         */
        var rows: List<RowsBean>? = null

        class RowsBean {

            var id: String? = null
            var comId: String? = null
            var programId: String? = null
            var gangerId: String? = null
            var overinTime: String? = null
            var labourerWorkType: String? = null
            var overoutTime: String? = null
            var labourerName: String? = null
            var labourerPhone: String? = null
            var labourerId: String? = null
            var labourerFaceImg: String? = null
            var gangerLabourer: String? = null
            var gangerName: String? = null
            var inTime: String? = null
            var outTime: String? = null
            var status: String? = null
            var groupTime: String? = null
            var createTime: Long = 0
            var onlineStatus: String? = null
        }
    }
}
