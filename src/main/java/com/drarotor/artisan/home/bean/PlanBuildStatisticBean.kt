package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 楼栋单元各层各房间的工序进度
 */
class PlanBuildStatisticBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: List<DataBean>? = null

    class DataBean {
        var id: String? = null
        var buildingNumber: String? = null
        var unitList: List<UnitListBean>? = null

        class UnitListBean {
            var id: String? = null
            var unitNumber: String? = null
            var floorList: List<FloorListBean>? = null

            class FloorListBean {
                var id: String? = null
                var floorNumber: String? = null
                var roomList: ArrayList<RoomListBean>? = null

                class RoomListBean {
                    var id: String? = null
                    var roomNumber: String? = null
                    var planFloorProcessesItemList: List<PlanFloorProcessesItemListBean>? = null

                    class PlanFloorProcessesItemListBean {
                        var startTime: String? = null
                        var endTime: String? = null
                        var programSummaryStatus: String? = null//0未开始 1施工中 2完工 3延期 4工序停工 5项目停工
                    }
                }
            }
        }
    }
}
