/*
 * Lists buildings, each with its units, as a mutable holder extending HJLBean. Besides the fields
 * shared with BuildListBean, the units carry a text label, a selection flag and copies of the
 * building number and alias. That makes a unit usable on its own, without reference to its parent
 * building.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

class BuildingListBean : HJLBean(){

    var status: String? = null
    var data: MutableList<DataBean>? = null//楼号列表
    /**
     * msg is non-null and defaults to an empty string, unlike status and data.
     */
    var msg: String=""

    class DataBean {
        var status: String? = null

        var createTime: Long = 0
        var id: String? = null
        var morphology: String? = null
        var buildingNumber: String? = null
        var unitNumber: String? = null
        var programId: String? = null
        var unitList: MutableList<UnitListBean>? = null//单元列表
        /**
         * alias is non-null with an empty-string default, so it never needs a null check.
         */
        var alias:String = ""

        class UnitListBean {
            var status: String? = null

            var createTime: Long = 0
            var id: String? = null
            var unitNumber: String? = null//单元号
            var buildingId: String? = null
            var programId: String? = null
            var floorAllList: MutableList<*>? = null
            var floorList: MutableList<*>? = null
            var text: String = ""
            /**
             * isSelect starts false and is a mutable flag, so callers can toggle it per unit.
             */
            var isSelect:Boolean = false
            var buildNumber: String? = null//楼号
            var buildingAlias:String = ""
        }
    }
}
