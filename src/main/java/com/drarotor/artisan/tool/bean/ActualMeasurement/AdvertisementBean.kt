/*
 * Holds the tool page banner entries, each with an id, a title and a file path.
 */
package com.drarotor.artisan.tool.bean.ActualMeasurement

import com.drarotor.artisan.app.HJLBean

/**
 * 工具页的广告栏
 */
class AdvertisementBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: List<DataBean>? = null

    class DataBean {
        var id: String? = null
        var title: String? = null
        var filePath: String? = null
    }
}
