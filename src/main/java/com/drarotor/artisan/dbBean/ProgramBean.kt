/*
 * Holds one project record as a Sugar ORM entity. Inheriting SugarRecord maps each mutable
 * property to a column of a local table. Serializable lets a loaded instance be passed whole
 * between components. Most project fields are nullable strings, even money, dates and the location
 * coordinates, so callers parse them as needed. The trailing Int counters start at zero until
 * filled.
 */
package com.drarotor.artisan.dbBean

import com.orm.SugarRecord
import com.orm.dsl.Unique
import java.io.Serializable

class ProgramBean : SugarRecord(),Serializable{
    var status: String? = null
    /**
     * Create and update times are stored as Long and default to zero, unlike startTime and endTime
     * below, which stay strings.
     */
    var createTime: Long = 0
    var updateTime: Long = 0
    var createBy: String? = null
    var updateBy: String? = null
    /**
     * Sugar ORM gives this column a unique constraint, so no two stored projects share the same
     * service id.
     */
    @Unique
    var serviceId: String? = null//项目ID
    var financialNumber: String? = null//项目编号
    var comId: String? = null//集团ID
    var partyaName: String? = null
    var programName: String? = null
    var location: String? = null
    var locationName: String? = null
    var address: String? = null
    var money: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var programManagerId: String? = null//负责人
    var area: String? = null
    var totalBudgetCost: String? = null
    var rateType: String? = null
    var programStatus: String? = null
    var signType: String? = null
    var programType: String? = null
    var programImg: String? = null
    var programColor: String? = null
    var checkLabourerType: String? = null
    var mpSign: String? = null
    var mpVacation: String? = null
    var formFeeRate: String? = null
    var programFeeRate: String? = null
    var feeRateStatus: String? = null
    var checkinStatus: String? = null
    var focusStatus: String? = null
    var locationxy: String? = null
    var mpSignRadius: String? = null

    var joinTime: Int = 0//加入项目天数
    var nodeInCount: Int = 0//待办节点数量
    var nodeOutCount: Int = 0//未完成节点数量
    var checkinAllCount: Int = 0//总签到人数
    var checkinCount: Int = 0//当日签到人数
    var checkinCountCompareYestoday: Int = 0//今日和昨日签到人数比较
    var reportCount: Int = 0//进展数量
    var imgCount: Int = 0//项目进场图数量

}
