/*
 * Sugar ORM record linking a measurement form id to a building id; all fields are nullable and
 * serviceId is a unique column.
 */
package com.drarotor.artisan.dbBean

import com.orm.SugarRecord
import com.orm.dsl.Unique
import java.io.Serializable

/**
 * 测量表与楼幢的关联
 */
class ActualMeasurementsFormBuildingLinkListBean : SugarRecord(), Serializable {
    var measurementsFormId: String? = null
    var buildingId: String? = null
    var deleteFormId: String? = null
    var status: String? = null
    var createTime: Long? = null
    var updateTime: Long? = null
    @Unique
    var serviceId: String? = null
}
