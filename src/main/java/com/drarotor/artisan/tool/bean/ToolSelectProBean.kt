/*
 * Holds a response whose data has a nullable rows list of project records plus totalNum; status
 * and msg start as empty strings, not null. DataBean and RowsBean implement Serializable, so data
 * objects can go through Java serialization.
 */
package com.drarotor.artisan.tool.bean

import com.drarotor.artisan.app.HJLBean
import java.io.Serializable

class ToolSelectProBean:HJLBean() {
    var data: DataBean? = null
    var status: String = ""
    var msg: String = ""

    class DataBean :Serializable{
        var rows: MutableList<RowsBean>? = null
        var totalNum = 0
        class RowsBean :Serializable{
            /**
             * Numeric fields such as focusStatus, imgCount and createTime start at 0, so unset
             * values read as zero while text fields stay null.
             */
            var focusStatus = 0
            var checkLabourerType: String? = null
            var financialNumber: String? = null
            var id: String? = null
            var imgCount = 0
            var location: String? = null
            var mpSign: String? = null
            var nodeOutCount = 0
            var partyaName: String? = null
            var programColor: String? = null
            var programName: String? = null
            var programStatus: String? = null
            var rateType: String? = null
            var signType: String? = null
            var startTime: String? = null
            var status: String? = null
            var totalBudgetCost: String? = null
            var address: String? = null
            var comId: String? = null
            var createBy: String? = null
            var createTime: Long = 0
            /**
             * isSelect starts false; as a non-transient field it is serialized with the row, so a
             * set flag survives that round trip.
             */
            var isSelect = false
            var locationName: String? = null
            var money: String? = null
            var programType: String? = null
            var remainingTime = 0
            var reportCount = 0
            var updateBy: String? = null
            var updateTime: Long = 0
            var area: String? = null
            var checkinCount = 0
            var endTime: String? = null
            var joinTime = 0
            var nodeInCount = 0
            var programImg: String? = null
            var programManagerId: String? = null
        }
    }
}
