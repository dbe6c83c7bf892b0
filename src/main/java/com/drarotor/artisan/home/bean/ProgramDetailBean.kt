/*
 * Holds a program's statistics and basic details. DataBean and its ProgramBean implement
 * Serializable, so the data part can be written by Java serialization.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean
import java.io.Serializable

/**
 * 项目统计详情
 */
class ProgramDetailBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean : Serializable {
        /**
         * These counts and times are boxed and nullable, so a missing value stays null rather than
         * reading 0.
         */
        var labourerCount: Int? = null//考勤工匠
        var gangerCount: Int? = null//班组长
        var workTime: Double? = null//总工时
        var program: ProgramBean? = null

        class ProgramBean : Serializable {
            var id: String? = null
            var locationName: String? = null//省,市,区
            var partyaName: String? = null
            var programName: String? = null
            var startTime: String? = null
            var endTime: String? = null
            var allTime: Int? = null//工期（天）
            var remainingTime: Int? = null//剩余天数，负数为超期
            var focusStatus: Int? = null//1已关注
            var programStatus: String? = null
        }
    }
}
