/*
 * Describes a paged result of exception records as a tree of mutable holders: a status string,
 * then data with totalNum and a list of rows. Each row carries string ids and status flags plus
 * two optional nested records, one for the labourer and one for health details. Every reference
 * field starts as null and every numeric field as 0, so a value never set cannot be told from one
 * set to zero. No method here computes or checks anything.
 */
package com.drarotor.artisan.me.bean

import com.drarotor.artisan.app.HJLBean

class ReworExceptionBean :HJLBean(){


    var status: String? = null
    /**
     * Null until assigned, so readers must check it before reaching totalNum or rows.
     */
    var data: DataBean? = null

    class DataBean {
        /**
         * Kept apart from rows; nothing here ties this count to the size of the list.
         */
        var totalNum: Int = 0
        var rows: List<RowsBean>? = null

        class RowsBean {
            var status: String? = null
            /**
             * Times here are Long with 0 as default, while groupTime below is a String.
             */
            var createTime: Long = 0
            var updateTime: Long = 0
            var id: String? = null
            var employeeId: String? = null
            var comId: String? = null
            var programId: String? = null
            var labourerId: String? = null
            var msgId: String? = null
            var groupTime: String? = null
            var msgType: String? = null
            var readStatus: String? = null
            var dealStatus: String? = null
            var checkStatus: String? = null
            /**
             * Both nested records are nullable and independent, so a row may carry either, both or
             * neither.
             */
            var exceptionSignLabourer: ExceptionSignLabourerBean? = null
            var labourerHealth: LabourerHealthBean? = null

            class ExceptionSignLabourerBean {
                var status: String? = null
                var createTime: Long = 0
                var updateTime: Long = 0
                var createBy: String? = null
                var updateBy: String? = null
                var id: String? = null
                var appUserId: String? = null
                var name: String? = null
                var programName: String? = null
                var programLocation: String? = null
                var sex: String? = null
                var phone: String? = null
                var location: String? = null
                var locationName:String? = null
                var birthday: String? = null
                var nationality: String? = null
                var workYear: String? = null
                var faceImg: String? = null
                var idCard: String? = null
                var idCarda: String? = null
                var idCardb: String? = null
                var bankCard: String? = null
                var bankIssuing: String? = null
                var bankUserNameSecond: String? = null
                var bankCardSecond: String? = null
                var idCardSecond: String? = null
                var bankIssuingSecond: String? = null
                var checkStatus: String? = null
                var checkStatusPhone: String? = null
                var checkStatusIdcard: String? = null
                var joinProgramName: String? = null
                var isConcern: String? = null
                var programId: String? = null
                var faceProperties: String? = null
                /**
                 * These numeric totals default to 0, so a missing amount reads as zero.
                 */
                var workTime: Int = 0
                var overTime: Int = 0
                var normalTime: Int = 0
                var estimateMoney: Int = 0
                var money: Int = 0
                var subtractMoney: Int = 0
                var actualMoney: Int = 0
                var actualMoneySecond: Int = 0
                var map: MapBean? = null
                /**
                 * Star-projected lists expose elements only as Any?, so callers must cast each
                 * element.
                 */
                var workType: List<*>? = null
                var evaluateList: List<*>? = null
                var blackEvaluateList: List<*>? = null

                /**
                 * Declares no members, so map holds no readable fields.
                 */
                class MapBean
            }

            class LabourerHealthBean {
                var status: String? = null
                var createTime: Long = 0
                var updateTime: Long = 0
                var id: String? = null
                var comId: String? = null
                var labourerName: String? = null
                var phone: String? = null
                var vacationAddress: String? = null
                var vacationId: String? = null
                var backType: String? = null
                var backShifts: String? = null
                /**
                 * Unlike createTime and updateTime, these times are kept as Strings.
                 */
                var backTime: String? = null
                var selfChecking: String? = null
                var platForm: String? = null
                var checkinTime: String? = null
                var isolate: String? = null
                /**
                 * Elements come out as Any?, as with the lists in ExceptionSignLabourerBean.
                 */
                var wayPointList: List<*>? = null
            }
        }
    }
}
