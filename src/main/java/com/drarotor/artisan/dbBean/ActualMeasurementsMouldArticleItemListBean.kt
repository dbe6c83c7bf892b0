/*
 * Sugar ORM row linking an article item to a module, a room and a subject, keyed uniquely by
 * serviceId.
 */
package com.drarotor.artisan.dbBean

import com.orm.SugarRecord
import com.orm.dsl.Unique

import java.io.Serializable

class ActualMeasurementsMouldArticleItemListBean : SugarRecord(), Serializable {
    var articleId: String? = null  //学科ID

    var articleItemId: String? = null

    var updateTime: Long? = null

    var status: String? = null

    var createTime: Long? = null

    /**
     * Unique column; two rows cannot share a serviceId.
     */
    @Unique
    var serviceId: String? = null

    var deleteFormId: String? = null//单间id

    var mouldArticleId: String? = null//模块Id

    var mouldId: String? = null//所属科目id

}
