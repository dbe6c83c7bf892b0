/*
 * Holds a list of check template groups, each with an id, a name and a checkType string. All three
 * may be null.
 */
package com.drarotor.artisan.tool.bean.inspectionNew

import com.drarotor.artisan.app.HJLBean

/**
 * 检查模板组（飞检/普检）
 */
class InspectionMouldGroupBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: List<DataBean>? = null

    class DataBean {
        var id: String? = null
        var name: String? = null
        //"1"飞检 "0"普检
        var checkType: String? = null
    }
}
