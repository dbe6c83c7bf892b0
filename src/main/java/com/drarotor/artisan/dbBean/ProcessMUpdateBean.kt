package com.drarotor.artisan.dbBean

import com.orm.SugarRecord
import com.orm.dsl.Unique
import java.io.Serializable

/**
 * 工序管理待上传的文件
 */
class ProcessMUpdateBean : SugarRecord(), Serializable {
    @Unique
    var serviceId: String = ""
    var groupId: String = ""
    var comId: String = ""
    var employeeId: String = ""
    var createBy: String = ""
    var programId: String = ""
    var processManagerType: String = ""//normal、yhyd
    var directoryId: String? = null
    var directoryName: String? = null
    var parentId: String? = null
    var parentName: String? = null
    var filePath: String? = null
    var name: String? = null
    var fileSize: String? = null
    var createTime: Long = 0
    var buildingId: String? = null
    var buildingNumber: String? = null
    var unitId: String? = null
    var unitNumber: String? = null
    var floorId: String? = null
    var floorNumber: String? = null
    var roomId: String? = null
    var roomNumber: String? = null
}
