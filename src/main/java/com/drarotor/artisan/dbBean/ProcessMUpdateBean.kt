/*
 * Sugar ORM record for one pending upload, also serialized as an element of the batch request.
 * Every field is non-null, with a default of empty string or zero, and serviceId is a unique
 * column.
 */
package com.drarotor.artisan.dbBean

import com.orm.SugarRecord
import com.orm.dsl.Unique

import java.io.Serializable

/**
 * 待上传的过程资料（一张图片或一个文件）：资料上传时选“稍后上传”存入本地，同组（groupId）的在项目的上传页一起上传；
 * 也是资料上传接口（document/addBatch）所收JSON数组的一项
 */
class ProcessMUpdateBean : SugarRecord(), Serializable {
    var comId: String = ""
    var employeeId: String = ""
    var createBy: String = ""
    var directoryId: String = ""
    var directoryName: String = ""
    var parentId: String = ""
    var parentName: String = ""
    //上传接口返回的路径
    var filePath: String = ""
    var name: String = ""
    var fileSize: Long = 0
    var programId: String = ""
    //normal、yhyd
    var processManagerType: String = ""
    var createTime: Long = 0
    @Unique
    var serviceId: String = ""
    var groupId: String = ""
    /**
     * Building, unit, floor and room each come as an id and number pair, and each stays an empty
     * string unless set.
     */
    var buildingId: String = ""
    var buildingNumber: String = ""
    var unitId: String = ""
    var unitNumber: String = ""
    var floorId: String = ""
    var floorNumber: String = ""
    var roomId: String = ""
    var roomNumber: String = ""
}
