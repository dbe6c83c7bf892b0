/*
 * Wraps a status, message and a list of measurement articles that reuses ReportArticleListBean
 * from ActualMeasurementsSalesDetailBean, so any change to that class changes this response too.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean
import com.drarotor.artisan.home.bean.ActualMeasurementsSalesDetailBean.DataBeanX.ReportListBean.ReportArticleListBean

/**
 * 实测实量查询：一个房间的各分项测量结果
 */
class ActualMeaSearchDetailBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {
        var reportArticleList: List<ReportArticleListBean?>? = null
    }
}
