/*
 * Wraps a status, a message and a nullable list of data file paths to download.
 */
package com.drarotor.artisan.tool.bean.ActualMeasurementNew

import com.drarotor.artisan.app.HJLBean

/**
 * 需要下载的数据文件路径
 */
class DownTableTextFilesBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: ArrayList<String>? = null
}
