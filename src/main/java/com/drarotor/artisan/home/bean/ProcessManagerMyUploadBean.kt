/*
 * Holds a page of directories. Each Row has its parent, program, room-link flag and documents.
 * Each Doc repeats its directory and parent ids and adds building, unit, floor and room ids and
 * numbers, with the file name, path and nullable size.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 我上传的资料，按目录分页（document/getUploadPage）
 */
class ProcessManagerMyUploadBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {
        var rows: List<Row>? = null
        /**
         * Defaults to 0 and is kept apart from rows.size.
         */
        var totalNum = 0
    }

    class Row {
        var id: String? = null
        var name: String? = null
        var parentId: String? = null
        var parentName: String? = null
        var programId: String? = null
        //"1"关联房间
        var linkBuildingStatus: String? = null
        var documentList: List<Doc>? = null
    }

    class Doc {
        var buildingId: String? = null
        var unitId: String? = null
        var floorId: String? = null
        var roomId: String? = null
        var parentId: String? = null
        var directoryId: String? = null
        var buildingNumber: String? = null
        var unitNumber: String? = null
        var floorNumber: String? = null
        var roomNumber: String? = null
        var name: String? = null
        var filePath: String? = null
        var fileSize: Long? = null
    }
}
