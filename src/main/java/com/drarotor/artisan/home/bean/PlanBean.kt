package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 项目的进度计划列表
 */
class PlanBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {
        var totalNum: Int = 0
        var rows: List<RowsBean>? = null

        class RowsBean {
            var id: String? = null
            var programId: String? = null
            var createTime: Long = 0
            var planFloorList: List<PlanFloorListBean?>? = null
            var onhandCount: Int? = null//待处理
            var isUpdateItemOpen: Boolean = false

            class PlanFloorListBean {
                var buildingAlias: String? = ""
                var buildingNumber: String? = null
                var unitNumber: String? = null
                var floorNumber: String? = null
            }
        }
    }
}
