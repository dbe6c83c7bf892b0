/*
 * Sugar ORM record for one floor with its building, unit and program ids; serviceId is a unique
 * column.
 */
package com.drarotor.artisan.dbBean

import com.orm.SugarRecord
import com.orm.dsl.Unique
import java.io.Serializable

/**
 * 楼层
 */
class FloorListBean : SugarRecord(), Serializable {
    var floorNumber: String? = null
    var buildingId: String? = null
    var unitId: String? = null
    var programId: String? = null
    var status: String? = null
    var createTime: Long? = null
    var updateTime: Long? = null
    @Unique
    var serviceId: String? = null
}
