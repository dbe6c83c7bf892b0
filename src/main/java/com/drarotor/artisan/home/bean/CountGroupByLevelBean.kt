/*
 * Carries three risk-level counts in data, each an Int defaulting to 0.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 项目统计，各风险等级数量
 */
class CountGroupByLevelBean : HJLBean() {


    var status:String? = null
    var msg:String? = null
    var data: DataBean? = null
    class DataBean{

        /**
         * Counts default to 0, so a zero can mean either none or never assigned.
         */
        var warningCounts: Int = 0//重大风险
        var normalCounts: Int = 0//一般风险
        var seriousWarningCounts: Int = 0//较大风险

    }



}
