package com.drarotor.artisan.dbBean

import com.orm.SugarRecord
import com.orm.dsl.Unique

import java.io.Serializable

/**
 *  文件描述：实测实量库内表的更新时间 DBTable
 *
 */
class DBTable : SugarRecord(), Serializable {

    /**
     * Unique and starting empty, so an unset key is the empty string.
     */
    @Unique
    var serviceId: String = ""
    var updateTime: String = ""
    /**
     * Holds the time as a number beside the string form above.
     */
    var updateLongTime: Long? = null
    var formId: String = ""
    var floorId: String = ""

}
