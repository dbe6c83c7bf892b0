/*
 * Holds a measurement report's header, its program and its floors, where each floor lists rooms
 * with point counts. Floor and Room are nested in DataBeanX here, apart from the same-named types
 * in ProcessMBuildBean.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 实测实量查询：报告的楼层与房间
 */
class ActualMeaSearchInfoBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: DataBeanX? = null

    class DataBeanX {
        var program: ProgramBean? = null
        var qualifiedPercent: String? = null
        var buildingNumber: String? = null
        var unitNumber: String? = null
        var floor: String? = null
        var startTime: String? = null
        var deptName: String? = null
        var employeeName: String? = null
        var floorList: List<Floor>? = null

        class ProgramBean {
            var locationName: String? = null
            var partyaName: String? = null
            var programName: String? = null
        }

        class Floor {
            var id: String? = null
            var floorNumber: String? = null
            var pointCount: Int = 0
            var qualifiedPercent: String? = null
            var roomList: List<Room>? = null
        }

        class Room {
            /**
             * A non-null String that starts empty, so Kotlin callers read it without a null check.
             */
            var id: String = ""
            var roomNumber: String? = null
            var pointCount: Int = 0
        }

        class ReportListBean
    }
}
