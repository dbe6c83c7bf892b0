/*
 * Nests buildings, units, floors and rooms. Each room holds process item entries that carry start
 * and end time text and a status string. The lists use mutable types, so holders can edit the tree
 * in place.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 某工序项在一个单元里各楼层、房间的计划状态（planStatistic/getPlanBuildStatistic）
 */
class PlanBuildStatisticBean : HJLBean() {
    var msg: String? = null
    var status: String? = null
    var data: MutableList<DataBean>? = null

    class DataBean {
        var id: String? = null
        var buildingNumber: String? = null
        var unitList: MutableList<UnitListBean>? = null

        class UnitListBean {
            var id: String? = null
            var unitNumber: String? = null
            var floorList: MutableList<FloorListBean>? = null

            class FloorListBean {
                var id: String? = null
                var floorNumber: String? = null
                /**
                 * roomList is typed ArrayList while the levels above use MutableList. Both are
                 * mutable, but assigning any other MutableList implementation here will not
                 * compile.
                 */
                var roomList: ArrayList<RoomListBean>? = null

                class RoomListBean {
                    var id: String? = null
                    var roomNumber: String? = null
                    var planFloorProcessesItemList: MutableList<PlanFloorProcessesItemListBean>? = null

                    class PlanFloorProcessesItemListBean {
                        var startTime: String? = null
                        var endTime: String? = null
                        var programSummaryStatus: String? = null
                    }
                }
            }
        }
    }
}
