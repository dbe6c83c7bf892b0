/*
 * Holds the app version reply: status, message, and a list of versions with number, use status,
 * update link and description.
 */
package com.drarotor.artisan.main.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 应用版本信息
 */
class VersionBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: List<DataBean>? = null

    class DataBean {
        var versionNumber: Int = 0
        var useStatus: String? = null
        var updateUrl: String? = null
        var description: String? = null
    }
}
