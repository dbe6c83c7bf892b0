/*
 * Holds a signing-statistics response as a status string and a nullable data payload. The payload
 * pairs each current figure with a "pre" counterpart, all stored as doubles.
 */
package com.drarotor.artisan.me.bean

import com.drarotor.artisan.app.HJLBean

class SignedStatisticsDetailBean : HJLBean() {

    var status: String? = null
    /**
     * Null until assigned, so callers must check it before reading any figure.
     */
    var data: DataBean? = null

    class DataBean {
        /**
         * Each numeric field starts at 0.0, so a value that is never set reads as zero rather than
         * null.
         */
        var signLabourer: Double = 0.toDouble()
        var onTimeRate: Double = 0.toDouble()
        var workTime: Double = 0.toDouble()
        var onTimeCount: Double = 0.toDouble()
        var preWorkTime: Double = 0.toDouble()
        var preOnTimeCount: Double = 0.toDouble()
        var preOnTimeRate: Double = 0.toDouble()
        var preSignLabourer: Double = 0.toDouble()


        // 文件存储路径
        var filePath: String = ""


    }
}
