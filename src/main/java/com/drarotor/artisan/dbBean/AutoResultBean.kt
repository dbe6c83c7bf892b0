package com.drarotor.artisan.dbBean

import com.orm.SugarRecord
import com.orm.dsl.Unique

import java.io.Serializable

/**
 *  文件描述：项点计算 AutoResultBean 表
 *
 */
class AutoResultBean : SugarRecord(), Serializable {

    /**
     * Unique column; each serviceId appears on at most one row.
     */
    @Unique
    var serviceId: String? = null

    var articleItemId:String?= null //项点id

    var formId: String? = null  //房间或部位id(新)

    var floorId: String? = null  //楼栋ID

    /**
     * Nullable, unlike nothing here.
     */
    var deleteFormId: String? = null
}
