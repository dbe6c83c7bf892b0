/*
 * Holds a status, a message and item rows with a separate totalNum count that no code here ties to
 * the list size. Each row has the same shape as an ACMSummaryBean list row, minus articleId.
 */
package com.drarotor.artisan.tool.bean.ACMSummary

import com.drarotor.artisan.app.HJLBean

class AticleitemSearchBean : HJLBean(){

    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var totalNum: Int = 0
        var rows: List<RowsBean>? = null

        class RowsBean {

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
