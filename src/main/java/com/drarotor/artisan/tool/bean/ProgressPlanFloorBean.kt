/*
 * Holds a response of status, message and a list of floor entries, each a plain mutable record
 * whose text fields start null, timestamps at 0 and selection flag false; the list is an
 * ArrayList, so entries can be added or removed in place.
 */
package com.drarotor.artisan.tool.bean

import com.drarotor.artisan.app.HJLBean

class ProgressPlanFloorBean : HJLBean() {

    var msg: String? = null
    var status: String? = null
    var data: ArrayList<DataBean>? = null

    class DataBean {
        var id: String? = null
        var planId: String? = null
        var programId: String? = null
        var floorId: String? = null
        var buildingId: String? = null
        var unitId: String? = null
        var floorNumber: String? = null
        var buildingNumber: String? = null
        var status: String? = null
        var programStatus: String? = null
        var programOutStatus: String? = null
        var checkStatus: String? = null
        var createTime: Long = 0
        var updateTime: Long = 0
        var unitNumber: String? = null
        /**
         * Star-projected list: its elements are read as Any?, so callers must cast before using
         * them.
         */
        var planFloorRoomList: List<*>? = null
        var checkOutStatus: String? = null
        var roomList: List<*>? = null
        var isSelect: Boolean =false

    }
}
