/*
 * Holds a program's details. DataBean and ProgramManagerBean implement Serializable, so the data
 * part can pass through Java serialization.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean
import java.io.Serializable

/**
 * 项目信息（项目管理、编辑项目）
 */
class ProgramDetailMoreBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean : Serializable {
        var id: String? = null
        var programName: String? = null
        var programType: String? = null
        var programStatus: String? = null
        var partyaName: String? = null
        var area: String? = null
        var location: String? = null//省,市,区 id
        var locationName: String? = null//省,市,区
        var address: String? = null
        var programManager: ProgramManagerBean? = null
        /**
         * participantIds and participantNames are two separate lists. Nothing here keeps them the
         * same length or in the same order.
         */
        var participantIds: List<String>? = null
        var participantNames: List<String>? = null
        /**
         * money and totalBudgetCost are Strings, so any arithmetic on them needs parsing first.
         */
        var money: String? = null
        var totalBudgetCost: String? = null
        var rateType: String? = null//1简易计税
        var startTime: String? = null
        var endTime: String? = null
        var signType: String? = null//1人脸 2身份证 其他同刷
        var checkLabourerType: String? = null
        var mpSign: String? = null

        class ProgramManagerBean : Serializable {
            var id: String? = null
            var userName: String? = null
        }
    }
}
