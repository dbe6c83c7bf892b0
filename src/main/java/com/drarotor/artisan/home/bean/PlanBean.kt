/*
 * Holds a page of plans. Each plan has a program id, creation time, covered floors, a nullable
 * pending count and a flag that starts false.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 项目已发布的进度计划（plan/getPage）
 */
class PlanBean : HJLBean() {
    var msg: String? = null
    var status: String? = null
    var data: DataBean? = null

    class DataBean {
        var rows: List<RowsBean>? = null
        var totalNum = 0

        class RowsBean {
            var id: String? = null
            var programId: String? = null
            var createTime: Long = 0
            /**
             * Both the list and each of its elements may be null.
             */
            var planFloorList: List<PlanFloorBean?>? = null
            //待处理的工序数
            var onhandCount: Int? = null
            /**
             * On the JVM this property becomes isUpdateItemOpen() and setUpdateItemOpen(Boolean).
             */
            var isUpdateItemOpen: Boolean = false

            class PlanFloorBean {
                var buildingAlias: String? = null
                var buildingNumber: String? = null
                var unitNumber: String? = null
                var floorNumber: String? = null
            }
        }
    }
}
