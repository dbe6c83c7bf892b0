/*
 * Holds a response with msg, status and a nullable list of article item records, each with an
 * allCount starting at 0 and an isSelect flag starting false.
 */
package com.drarotor.artisan.tool.bean.ACMSummary

import com.drarotor.artisan.app.HJLBean

/**
 * @Description: ACMSummary三级选项
 */
class ACMSummaryArticleBean : HJLBean() {

    var data: ArrayList<DataBean>? = null
    var msg: String? = null
    var status: String? = null

    class DataBean {
        var allCount = 0
        var articleId: String? = null
        var articleItemId: String? = null
        var articleItemName: String? = null
        var articleName: String? = null
        var formId: String? = null
        var status: String? = null

        var isSelect//选中
                = false
    }
}
