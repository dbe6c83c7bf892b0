/*
 * Holds a response with a status, a message and a list of records, each carrying location,
 * check-in counts, fee rates, timing and identity fields. Every field starts as null or zero, so
 * anything the response leaves out stays at that default.
 */
package com.drarotor.artisan.tool.bean

import com.drarotor.artisan.app.HJLBean

class AllProBean:HJLBean(){
    var status:String?=null
    var msg:String?=null
    var data:List<DataBean>?=null
    @JvmName("getStatusFun") fun getStatus() = status
    @JvmName("getDataFun") fun getData() = data

    class DataBean {
        var address: String? = null
        var location: String? = null
        var locationName:String?=null
        var area: String? = null
        var checkLabourerType: String? = null
        /**
         * Count fields default to 0, so a missing count reads the same as a real zero.
         */
        var checkinAllCount = 0
        var checkinCount = 0
        var checkinCountCompareYestoday = 0
        var checkinStatus: String? = null
        var comId: String? = null
        var createBy: String? = null
        /**
         * createTime and updateTime are Long numbers, while startTime and endTime are strings, so
         * the two kinds of time need different handling.
         */
        var createTime: Long = 0
        var endTime: String? = null
        var feeRateStatus: String? = null
        var financialNumber: String? = null
        var focusStatus: String? = null
        var formFeeRate: String? = null
        var id: String? = null
        var imgCount = 0
        var joinTime = 0
        var money: String? = null
        var mpSign: String? = null
        var nodeInCount = 0
        var nodeOutCount = 0
        var partyaName: String? = null
        var programColor: String? = null
        var programFeeRate: String? = null
        var programImg: String? = null
        var programManagerId: String? = null
        var programName: String? = null
        var programStatus: String? = null
        var programType: String? = null
        var rateType: String? = null
        var reportCount = 0
        var signType: String? = null
        var startTime: String? = null
        var status: String? = null
        var totalBudgetCost: String? = null
        var updateBy: String? = null
        var updateTime: Long = 0
    }
}
