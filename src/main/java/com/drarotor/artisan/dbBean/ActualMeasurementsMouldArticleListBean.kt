/*
 * Sugar ORM record linking a mould id to an article id; all fields are nullable and serviceId is a
 * unique column.
 */
package com.drarotor.artisan.dbBean

import com.orm.SugarRecord
import com.orm.dsl.Unique
import java.io.Serializable

/**
 * 模板与科目的关联
 */
class ActualMeasurementsMouldArticleListBean : SugarRecord(), Serializable {
    var mouldId: String? = null
    var articleId: String? = null
    var deleteFormId: String? = null
    var status: String? = null
    var createTime: Long? = null
    var updateTime: Long? = null
    @Unique
    var serviceId: String? = null
}
