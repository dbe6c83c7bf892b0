/*
 * Holds one labourer's return-to-work record as Kotlin nullable properties that all start as null.
 * DataBean keeps every date and the isolate answer as strings, and lists the route points as
 * WayPoint objects that carry only an address.
 */
package com.drarotor.artisan.health

import com.drarotor.artisan.app.HJLBean

/**
 * 工匠返程复工信息：休假地点、返程方式与班次/途经点、返程与复工日期、是否隔离
 */
class HealthReWorkInfoBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {
        var vacationAddress: String? = null
        var backType: String? = null
        var wayPointList: List<WayPoint>? = null
        var backShifts: String? = null
        var backTime: String? = null
        var checkinTime: String? = null
        var isolate: String? = null
    }

    class WayPoint {
        var address: String? = null
    }
}
