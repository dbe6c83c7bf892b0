/*
 * Holds one check result: overall score, checker name and check time. For each table in mouldList
 * it gives that table's score with not-passed, checked and total counts, broken down further by
 * check item.
 */
package com.drarotor.artisan.tool.bean.inspectionNew

import com.drarotor.artisan.app.HJLBean

/**
 * 检查结果：得分与各检查表统计
 */
class InsNewFractionBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {
        var id: String? = null
        var checkType: String? = null
        var score: String? = null
        var employeeName: String? = null
        /**
         * A Long that defaults to 0, so an unset time reads as 0, not null.
         */
        var checkTime: Long = 0
        var mouldList: ArrayList<MouldListBean>? = null

        class MouldListBean {
            var id: String? = null
            var mouldId: String? = null
            var score: String? = null
            /**
             * Counts are Int values defaulting to 0. A ratio such as notPassCount / allCount needs
             * a guard for an allCount of 0.
             */
            var notPassCount = 0
            var checkCount = 0
            var allCount = 0
            var mould: MouldBean? = null
            var qualityCheckItemList: List<QualityCheckItemListBean>? = null

            class MouldBean {
                var name: String? = null
                var qualityCheckTypeId: String? = null
            }

            class QualityCheckItemListBean {
                var name: String? = null
                var notPassCount = 0
                var allCount = 0
            }
        }
    }
}
