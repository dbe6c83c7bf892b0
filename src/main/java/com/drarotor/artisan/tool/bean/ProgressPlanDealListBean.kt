/*
 * Holds a unit's pending work as rooms, each listing its process items, plus three counts. The
 * counts are nullable Int, so a missing count stays null rather than 0 and callers need a
 * fallback. Each item's roomNumber and floorNumber default to empty strings, unlike the room's
 * nullable copies.
 */
package com.drarotor.artisan.tool.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 进度计划中某单元待处理的工序（planFloorRoom/getListOnhand）：按房间列出工序项，及即将开始、即将结束、超时的数量
 */
class ProgressPlanDealListBean : HJLBean() {
    var status: String = ""
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {
        var planFloorRoomList: List<PlanFloorRoomListBean>? = null
        var onhandBeginCount: Int? = null
        var onhandEndCount: Int? = null
        var onhandOutCount: Int? = null

        class PlanFloorRoomListBean {
            var id: String? = null
            var roomNumber: String? = null
            var floorNumber: String? = null
            var planFloorProcessesItemList: List<PlanFloorProcessesItemListBean>? = null

            class PlanFloorProcessesItemListBean {
                var id: String? = null
                /**
                 * Local selection flag, false by default.
                 */
                var isSelect: Boolean = false
                //0未开始，1已开始，2已完成
                var programStatus: String? = null
                //1即将开始，2即将结束，3超时
                var programOnhandStatus: String? = null
                var roomNumber: String = ""
                var floorNumber: String = ""
                /**
                 * Start and end times as nullable Strings, not parsed here.
                 */
                var startTime: String? = null
                var endTime: String? = null
                var item: ItemBean? = null

                class ItemBean {
                    var id: String? = null
                    var name: String? = null
                }
            }
        }
    }
}
