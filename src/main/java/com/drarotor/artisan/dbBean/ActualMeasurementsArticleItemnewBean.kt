/*
 * Sugar ORM row for one measurement article item, also Serializable so it can be passed between
 * screens; most fields are nullable strings.
 */
package com.drarotor.artisan.dbBean

import com.orm.SugarRecord
import com.orm.dsl.Unique

import java.io.Serializable

class ActualMeasurementsArticleItemnewBean : SugarRecord(), Serializable {


    var comId: String? = null

    var name: String? = null

    var checkType: String? = null

    var checkChildType: String? = null

    var pointRule: String? = null

    var criteria: String? = null

    var filteringExtremum: String? = null

    var resultCount: String? = null

    var articleId: String? = null //科目id

    /**
     * Declared unique, so no two rows may share a serviceId.
     */
    @Unique
    var serviceId: String? = null

    var status: String? = null
    var createTime: Long? = null

    var updateTime: Long? = null




    var addStatus: String? = null
}
