/*
 * Nested mutable holders: a status, a message and a data block with three overall percentages and
 * a list of per-item rows. Every reference starts null and every number starts at zero.
 */
package com.drarotor.artisan.tool.bean.ACMSummary

import com.drarotor.artisan.app.HJLBean

class ACMSummaryBean : HJLBean(){

    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        /**
         * The overall totals are Doubles, but each row's percentages are Strings, so comparing the
         * two needs explicit parsing.
         */
        var totalCheckEndPercent: Double = 0.toDouble()
        var totalCheckPassPercent: Double = 0.toDouble()
        var totalNotPassRectificationPercent: Double = 0.toDouble()
        var list: ArrayList<ListBean>? = null

        class ListBean {

            var articleId: String? = null
            var articleName: String? = null
            var status: String? = null
            var checkEndCount: Int = 0
            var allCount: Int = 0
            var checkEndPercent: String? = null
            var checkPassPercent: String? = null
            var notPassCount: Int = 0

        }
    }
}
