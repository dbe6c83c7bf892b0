/*
 * Holds an installation plan completion response: status, msg and a DataBean with groupTime,
 * overall sign counts and a per-week breakdown.
 */
package com.drarotor.artisan.workbench.bean

import com.drarotor.artisan.app.HJLBean

/**
 * describe:安装计划 完成情况
 */

class PlanBean : HJLBean() {

    var status: String? = null
    var data: DataBean? = null
    var msg: String? = null

    class DataBean {

        var groupTime: String? = null
        var factSignCount: Int = 0
        var factSignPlanCount: Int = 0
        var planSignCount: Int = 0
        /**
         * Each week entry repeats the same three sign counts under its own name.
         */
        var weekList: ArrayList<WeekListBean>? = null

        class WeekListBean {

            var name: String? = null
            var planSignCount: Int = 0
            var factSignCount: Int = 0
            var factSignPlanCount: Int = 0
        }
    }
}
