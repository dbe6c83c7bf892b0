/*
 * Sugar ORM record pairing a form id and a floor id with an image URL string; serviceId is a
 * unique column.
 */
package com.drarotor.artisan.dbBean

import com.orm.SugarRecord
import com.orm.dsl.Unique
import java.io.Serializable

/**
 * 楼层户型图
 */
class ActualMeasurementsFormFloorFileListBean : SugarRecord(), Serializable {
    var formId: String? = null
    var floorId: String? = null
    var imgUrl: String? = null
    var deleteFormId: String? = null
    var status: String? = null
    var createTime: Long? = null
    var updateTime: Long? = null
    @Unique
    var serviceId: String? = null
}
