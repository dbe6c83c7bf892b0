/*
 * Holds a status, message and a flat list of id and name pairs with no parent link between
 * entries.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 省市区列表
 */
class CityBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: List<DataBean>? = null

    class DataBean {
        var id: String? = null
        var name: String? = null
    }
}
