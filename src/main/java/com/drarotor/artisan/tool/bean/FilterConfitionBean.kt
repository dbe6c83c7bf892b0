/*
 * Holds a response whose data part carries two lists, one of floor records and one of named items.
 * Each entry in both lists has an isSelect flag, so selection can be tracked on the same objects.
 */
package com.drarotor.artisan.tool.bean

import com.drarotor.artisan.app.HJLBean

class FilterConfitionBean : HJLBean() {

    var status: String? = null
    var msg: String? = null
    var data: DataBean ?= null

    class DataBean {
        var floorList: List<FloorListBean>?=null
        var itemList: List<ItemListBean>?=null

        class FloorListBean {
            var buildingId: String?=null
            var buildingNumber: String?=null
            var checkOutStatus: String?=null
            var checkStatus: String?=null
            var createTime: Long = 0L
            var floorId: String?=null
            var floorNumber: String?=null
            var id: String?=null

            /**
             * isSelect starts false for every entry and keeps selection state next to the received
             * record fields.
             */
            var isSelect = false

            /**
             * These lists are untyped (List<*>), so their elements must be cast before use.
             */
            var planFloorRoomList: List<*>?=null
            var planId: String?=null
            var programId: String?=null
            var programOutStatus: String?=null
            var programStatus: String?=null
            var roomList: List<*>?=null
            var status: String?=null
            var unitId: String?=null
            var unitNumber: String?=null
            var updateTime: Long = 0L
        }

        class ItemListBean {
            var id: String?=null
            var name: String?=null
            var isSelect = false
        }
    }
}
