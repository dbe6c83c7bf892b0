/*
 * Holds one page of messages for temperature alerts, worker applications, attendance exceptions
 * and unsigned days. Each row links to a worker, the worker's work types and the project.
 * MessageAdapter reads these nested fields, each of which may be null.
 */
package com.drarotor.artisan.me.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 消息列表（温度异常、工匠申请、考勤异常、未打卡）：每条消息带着工匠在项目中的关联、工匠与项目
 */
class TempExceptionBean : HJLBean() {

    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {
        var totalNum: Int = 0
        var rows: List<RowsBean>? = null

        class RowsBean {
            var id: String? = null
            /**
             * MessageAdapter only shows deal controls when this equals "apply".
             */
            var msgType: String? = null
            /**
             * MessageNotSignActivity forwards this and groupTime to open one project's list of
             * unsigned workers.
             */
            var programId: String? = null
            var groupTime: String? = null
            var content: String? = null
            /**
             * For apply messages "0" means not yet handled. MessageAdapter then shows pass and
             * refuse buttons instead of the status label.
             */
            var dealStatus: String? = null
            var applyLink: ApplyLinkBean? = null

            class ApplyLinkBean {
                var id: String? = null
                /**
                 * "1" displays as passed and "2" as refused; any other value displays as handled.
                 */
                var checkStatus: String? = null
                var labourer: LabourerBean? = null
                var program: ProgramBean? = null

                class LabourerBean {
                    var faceImg: String? = null
                    var name: String? = null
                    var phone: String? = null
                    var workType: List<WorkTypeBean>? = null
                }

                class WorkTypeBean {
                    var name: String? = null
                }

                class ProgramBean {
                    var locationName: String? = null
                    var partyaName: String? = null
                    var programName: String? = null
                }
            }
        }
    }
}
