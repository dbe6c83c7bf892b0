/*
 * Sugar ORM record for one unit under a building and program; all fields are nullable and
 * serviceId is a unique column.
 */
package com.drarotor.artisan.dbBean

import com.orm.SugarRecord
import com.orm.dsl.Unique
import java.io.Serializable

/**
 * 单元
 */
class UnitListBean : SugarRecord(), Serializable {
    var unitNumber: String? = null
    var buildingId: String? = null
    var programId: String? = null
    var status: String? = null
    var createTime: Long? = null
    var updateTime: Long? = null
    @Unique
    var serviceId: String? = null
}
