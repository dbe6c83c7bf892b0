/*
 * Holds a status, a message and one DataBean with a total number and a list of rows that describe
 * work by program and process.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

class WorkWarnBean : HJLBean() {

    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        /**
         * totalNum is stored apart from rows, and nothing here keeps it equal to the row count.
         */
        var totalNum: Int = 0
        var rows: List<RowsBean>? = null

        class RowsBean {

            var status: String? = null
            /**
             * Only programName is non-null and defaults to empty, while every other row field,
             * including counts, days and times, is nullable text.
             */
            var programName: String = ""
            var processesName: String? = null
            var processesItemName: String? = null
            var perFamilyAverageWork: String? = null
            var totalFamily: String? = null
            var totalWork: String? = null
            var doneFamily: String? = null
            var doneWork: String? = null
            var residualWork: String? = null
            var workEfficiency: String? = null
            var residualWorkNeedWorkDays: String? = null
            var plannedCompletionTime: String? = null
            var calculatedLabour: String? = null
            var sceneSignLabour: String? = null
            var residualWorkNeedDays: String? = null
            var plannedCompletionDays: String? = null
            var actualCompletionTime: String? = null

        }
    }
}
