/*
 * SugarRecord row for one measurement point stored on the device; serviceId is unique per row, and
 * the @Ignore item list is not stored but only carried along for upload.
 */
package com.drarotor.artisan.dbBean

import com.orm.SugarRecord
import com.orm.dsl.Ignore
import com.orm.dsl.Unique
import java.io.Serializable

/**
 * 实测实量点位
 */
class ActualMeasurementsFormPointListBean : SugarRecord(), Serializable {
    /**
     * Defaults for a fresh point: empty addOrUpdate, uploadStatus "0" (not uploaded), not
     * server-issued.
     */
    var addOrUpdate: String = ""//新增:add 编辑:update
    var uploadStatus: String = "0"//上传状态 0-未上传 1-已上传
    var isSourceByService: Boolean = false//服务器下发的点位
    @Ignore
    var formPointArticleItemLinkList: List<ActualMeasurementsFormPointArticleItemLinkListBean>? = null//上传时附带的检查项

    var name: String? = null
    var formId: String? = null
    var buildingId: String? = null
    var unitId: String? = null
    var floorId: String? = null
    var roomId: String? = null
    /**
     * Both coordinates are kept as strings, not numbers.
     */
    var locationx: String? = null//图片像素坐标
    var locationy: String? = null
    var deleteFormId: String? = null
    var status: String? = null
    var createTime: Long? = null
    var updateTime: Long? = null
    @Unique
    var serviceId: String? = null
}
