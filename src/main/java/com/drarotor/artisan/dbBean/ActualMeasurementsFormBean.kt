/*
 * Sugar ORM record, also Serializable, for one measurement form; every field is nullable and
 * serviceId is a unique column.
 */
package com.drarotor.artisan.dbBean

import com.orm.SugarRecord
import com.orm.dsl.Unique
import java.io.Serializable

/**
 * 实测实量表
 */
class ActualMeasurementsFormBean : SugarRecord(), Serializable {
    var name: String? = null
    var mouldId: String? = null
    var programId: String? = null
    var comId: String? = null
    var deleteFormId: String? = null
    var status: String? = null
    var createTime: Long? = null
    var updateTime: Long? = null
    @Unique
    var serviceId: String? = null
}
