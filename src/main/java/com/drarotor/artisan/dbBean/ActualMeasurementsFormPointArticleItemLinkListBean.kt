/*
 * Sugar ORM row linking an article, form, point and article item, tracked for upload by the
 * addOrUpdate and uploadStatus defaults.
 */
package com.drarotor.artisan.dbBean

import com.orm.SugarRecord
import com.orm.dsl.Unique

import java.io.Serializable

class ActualMeasurementsFormPointArticleItemLinkListBean : SugarRecord(), Serializable {

    var articleId: String? = null //科目id
    var formId: String? = null
    var pointId: String? = null

    var articleItemId: String? = null
    var updateTime: Long? = null

    var status: String? = null
    var createTime: Long? = null

    /**
     * Unique column; one row per serviceId.
     */
    @Unique
    var serviceId: String? = null

    var deleteFormId: String? = null //房间或部位id(新)
    var addOrUpdate: String = ""  //新增:add 编辑:update
    var uploadStatus:String = "0"  //上传状态 0-未上传 1-已上传
    /**
     * Starts empty rather than null, unlike the nullable ids above.
     */
    var floorId:String = "" //楼栋id

}
