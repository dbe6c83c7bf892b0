/*
 * Holds the measured subjects for one day, each with id, name and a selection flag.
 */
package com.drarotor.artisan.tool.bean.ACMSummary

import com.drarotor.artisan.app.HJLBean

/**
 * 某日实测的科目
 */
class ACMLogUpdateDetailsDateRangeArticleListBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: ArrayList<DataBean>? = null

    class DataBean {
        var articleId: String? = null
        var articleName: String? = null
        var isSelect: Boolean = false
    }
}
