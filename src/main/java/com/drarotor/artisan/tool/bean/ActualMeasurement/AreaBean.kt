/*
 * Holds the area names for a project used by safety checks.
 */
package com.drarotor.artisan.tool.bean.ActualMeasurement

import com.drarotor.artisan.app.HJLBean

/**
 * 安全检测：项目所在区域列表
 */
class AreaBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: List<String>? = null
}
