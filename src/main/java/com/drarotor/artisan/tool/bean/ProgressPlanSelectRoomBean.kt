/*
 * Holds a response whose list entries describe floors, each carrying progress counters, an
 * embedded program record and a list of room records, both declared as nested classes. Nothing
 * here computes values: counts, percentages, statuses and timestamps are stored exactly as
 * assigned, and every nested class is a plain mutable holder whose text fields default to null and
 * whose numbers default to 0.
 */
package com.drarotor.artisan.tool.bean

import com.drarotor.artisan.app.HJLBean

class ProgressPlanSelectRoomBean : HJLBean() {

    var msg: String? = null
    var status: String? = null
    /**
     * Declared as a read-only List, unlike the ArrayList in the floor bean, so the whole list can
     * be replaced but not grown or shrunk through this type.
     */
    var data: List<DataBean>? = null

    class DataBean {

        var id: String? = null
        var buildingId: String? = null
        var unitId: String? = null
        var floorNumber: String? = null
        var buildingNumber: String? = null
        var planId: String? = null
        var floorId: String? = null
        var programId: String? = null
        var status: String? = null
        var checkStatus: String? = null
        var programStatus: String? = null
        var programOutStatus: String? = null
        var createTime: Long = 0
        var updateTime: Long = 0
        /**
         * Counts are Int values defaulting to 0, while completePercent is a separate String; no
         * code here keeps the percent in step with completeCount and allCount, so changing one
         * leaves the other as it was, and the same holds for the out counters and their percents.
         */
        var completeCount = 0
        var allCount = 0
        var completePercent: String? = null
        var outCompleteCount = 0
        var outCount = 0
        var outCompletePercent: String? = null
        var outPercent: String? = null
        var checkOutStatus: String? = null
        var unitNumber: String? = null
        var program: ProgramBean? = null
        /**
         * Typed as ArrayList of PlanFloorRoomListBean so room items can be added or removed in
         * place, while roomList stays star-projected and yields Any? elements.
         */
        var planFloorRoomList: ArrayList<PlanFloorRoomListBean>? = null
        var roomList: List<*>? = null


        /**
         * Non-null with an empty default, unlike most text fields here, so it can be read without
         * a null check; isSelect likewise starts false rather than null.
         */
        var buildingAlias = ""
        var isSelect: Boolean = false



        class ProgramBean {

            var id: String? = null
            var programName: String? = null
            var comId: String? = null
            var address: String? = null
            var programType: String? = null
            var formFeeRate: String? = null
            var signType: String? = null
            var focusStatus: String? = null
            var status: String? = null
            var programStatus: String? = null
            var programColor: String? = null
            var mpSign: String? = null
            var programFeeRate: String? = null
            var rateType: String? = null
            var location: String? = null
            var locationName: String? = null
            var area: String? = null
            var money: String? = null
            var totalBudgetCost: String? = null
            var joinTime = 0
            var programManagerId: String? = null
            var startTime: String? = null
            var endTime: String? = null
            var createBy: String? = null
            var createTime: Long = 0
            var updateBy: String? = null
            var updateTime: Long = 0
            var nodeInCount = 0
            var nodeOutCount = 0
            var feeRateStatus: String? = null
            var partyaName: String? = null
            var checkLabourerType: String? = null
            var programImg: String? = null

        }

        class PlanFloorRoomListBean {

            var id: String? = null
            var planId: String? = null
            var floorId: String? = null
            var roomId: String? = null
            var buildingId: String? = null
            var unitId: String? = null
            var roomNumber: String? = null
            var unitNumber: String? = null
            var programId: String? = null
            var planFloorId: String? = null
            var startTime: String? = null
            var endTime: String? = null
            var status: String? = null
            var programStatus: String? = null
            var programOutStatus: String? = null
            var checkStatus: String? = null
            var checkOutStatus: String? = null
            var createTime: Long = 0
            var updateTime: Long = 0

            var floorNumber: String? = null
            var buildingNumber: String? = null
            /**
             * Both lists are star-projected, so their elements come out as Any? and need a cast
             * before use.
             */
            var planProcessesList: List<*>? = null
            var planFloorProcessesItemList: List<*>? = null
        }
    }
}
