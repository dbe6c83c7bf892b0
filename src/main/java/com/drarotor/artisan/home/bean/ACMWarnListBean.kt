/*
 * Holds a paged list of warning rows as a plain mutable holder extending HJLBean, with status and
 * msg beside a data wrapper of totalNum and rows. Each row carries counts, percentages and
 * location ids for one article item. Every field starts as null or zero until it is assigned.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

class ACMWarnListBean : HJLBean() {

    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var totalNum: Int = 0
        /**
         * Null and empty are different states here, so callers must check for null before they
         * iterate.
         */
        var rows: MutableList<RowsBean>? = null

        class RowsBean {

            var allCount: Int = 0
            var articleId: String? = null
            var articleItemId: String? = null
            var articleItemName: String? = null
            var articleName: String? = null
            /**
             * The building, floor and unit fields are typed Any?, so readers must cast or convert
             * them before use.
             */
            var buildingId: Any? = null
            var buildingNumber: Any? = null
            var checkEndCount: Int = 0
            var checkEndNotCount: Int = 0
            /**
             * Both percentages are kept as strings, so any arithmetic needs parsing first.
             */
            var checkEndPercent: String? = null
            var checkPassPercent: String? = null
            var comId: String? = null
            var floorId: Any? = null
            var floorNumber: Any? = null
            var formId: String? = null
            var notPassAndNotRectificationCount: Int = 0
            var notPassAndRectificationCount: Int = 0
            var notPassCount: Int = 0
            var programId: String? = null
            var programName: String? = null
            var unitId: Any? = null
            var unitNumber: Any? = null
            var warningLevel: String? = null
        }
    }
}
