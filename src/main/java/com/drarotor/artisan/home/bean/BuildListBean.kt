/*
 * Lists buildings for a program, each with a nested list of units. Both levels extend no base of
 * their own; only the outer bean extends HJLBean. Every list is nullable and starts null, so
 * walking building to unit to floor needs a null check at each level.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

class BuildListBean : HJLBean() {

    var status: String? = null
    var data: MutableList<DataBean>? = null

    class DataBean {

        /**
         * createTime is a Long that defaults to 0 when nothing sets it.
         */
        var createTime: Long = 0
        var id: String? = null
        var morphology: String? = null
        var buildingNumber: String? = null
        var unitNumber: String? = null
        var programId: String? = null
        var status: String? = null
        var unitList: MutableList<UnitListBean>? = null

        class UnitListBean {

            var createTime: Long = 0
            var id: String? = null
            var unitNumber: String? = null
            var buildingId: String? = null
            var programId: String? = null
            var status: String? = null
            /**
             * floorList and floorAllList are star-projected, so their elements can only be read as
             * Any? and nothing can be added through this type.
             */
            var floorList: MutableList<*>? = null
            var floorAllList: MutableList<*>? = null
        }
    }
}
