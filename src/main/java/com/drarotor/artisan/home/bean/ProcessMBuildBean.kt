/*
 * Holds the building tree as four sibling nested classes, Build, Unit, Floor and Room. They are
 * linked only by their list fields, and Room ends the tree with an id and a number.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 项目的楼栋、单元、楼层、房间（building/getList）
 */
class ProcessMBuildBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: List<Build>? = null

    class Build {
        var id: String? = null
        var buildingNumber: String? = null
        var unitList: List<Unit>? = null
    }

    class Unit {
        var id: String? = null
        var unitNumber: String? = null
        var floorList: List<Floor>? = null
    }

    class Floor {
        var id: String? = null
        var floorNumber: String? = null
        var roomList: List<Room>? = null
    }

    class Room {
        var id: String? = null
        var roomNumber: String? = null
    }
}
