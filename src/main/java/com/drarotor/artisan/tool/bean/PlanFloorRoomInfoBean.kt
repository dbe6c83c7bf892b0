/*
 * Holds one room's plan as a list of processes, each with its items. Every item pairs an item id
 * and name with a floorProcessesItem that carries status codes and start and end times. isSelect
 * flags on both processes and items default to false and hold local selection, separate from the
 * response fields.
 */
package com.drarotor.artisan.tool.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 一个房间在进度计划中的工序及工序项（planFloorRoom/getInfo）
 */
class PlanFloorRoomInfoBean : HJLBean() {
    var status: String = ""
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {
        var id: String? = null
        var roomNumber: String? = null
        var planProcessesList: List<PlanProcessesListBean>? = null

        class PlanProcessesListBean {
            var isSelect: Boolean = false
            var processes: ProcessesBean? = null
            /**
             * An ArrayList, so items can be added or removed in place. It is null if the response
             * omits it.
             */
            var itemList: ArrayList<ItemListBean>? = null

            class ProcessesBean {
                var id: String? = null
                var name: String? = null
            }

            class ItemListBean {
                var isSelect: Boolean = false
                var item: ItemBean? = null
                var floorProcessesItem: FloorProcessesItemBean? = null

                class ItemBean {
                    var id: String? = null
                    var name: String? = null
                }

                class FloorProcessesItemBean {
                    var id: String? = null
                    //0未开始，1已开始，2已完成
                    var programStatus: String? = null
                    //0未开始，1进行中，2滞后开始，3超时，4超时完成，5完成
                    var programSummaryStatus: String? = null
                    /**
                     * Times are kept as Strings and are not parsed here. They may be null.
                     */
                    var startTime: String? = null
                    var endTime: String? = null
                }
            }
        }
    }
}
