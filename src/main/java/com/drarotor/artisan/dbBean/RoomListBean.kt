/*
 * Maps one room record to a Sugar ORM table row; the class is also Serializable, so a record can
 * be passed as a whole object.
 */
package com.drarotor.artisan.dbBean

import com.orm.SugarRecord
import com.orm.dsl.Unique

import java.io.Serializable

class RoomListBean : SugarRecord(), Serializable {
    var area: String? = null
    var buildingId: String? = null
    var createTime: Long = 0
    var floorAllId: String? = null
    var floorId: String? = null
    var programId: String? = null
    var roomAllId: String? = null
    var roomNumber: String? = null

    /**
     * Sugar ORM creates this column with a unique constraint, so serviceId identifies a stored
     * room.
     */
    @Unique
    var serviceId: String? = null
    var status: String? = null
    var unitId: String? = null
}
