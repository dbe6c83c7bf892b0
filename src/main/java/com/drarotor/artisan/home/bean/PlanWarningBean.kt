/*
 * Holds a page of warned plans. Each plan has a program id, creation time, covered floors, program
 * location and name, warning level and warning rate. totalNum stays separate from rows.size.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 进度计划预警列表
 */
class PlanWarningBean : HJLBean() {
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
            var planFloorList: List<PlanFloorListBean>? = null
            var program: ProgramBean? = null
            var warningLevel: String? = null//1黄色 2红色
            /**
             * warningRate defaults to 0f and warningLevel to null, and nothing here derives one
             * from the other.
             */
            var warningRate: Float = 0f

            class PlanFloorListBean {
                var buildingNumber: String? = null
                var unitNumber: String? = null
                var floorNumber: String? = null
            }

            class ProgramBean {
                var locationName: String? = null
                var programName: String? = null
            }
        }
    }
}
