/*
 * Holds a paged statistics response: an outer msg, status and data, a data node with a
 * String-to-String workTypeList and a page, and page rows that each carry per-row counts, a
 * workTypeMap with device and sign counts, and a nested program record. All classes are plain
 * mutable holders with no logic. Reading a value means walking data, then page, then rows, then
 * the row's members, with a null check at each nullable step. Int and Long fields start at 0 and
 * references start at null, so an unset number reads the same as a real zero.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

import java.util.HashMap

class EmpStatisticsBean : HJLBean() {

    var msg: String? = null
    var status: String? = null
    var data: DataBean? = null

    class DataBean {

        /**
         * A HashMap keeps no order, so showing these entries in a stable order needs an explicit
         * sort.
         */
        var workTypeList: HashMap<String, String>? = null
        var page: PageBean? = null

        class PageBean {
            /**
             * totalNum is not derived from rows, and nothing here keeps it equal to rows.size.
             */
            var totalNum: Int = 0
            var rows: List<RowsBean>? = null

            class RowsBean {

                var id: String? = null
                var comId: String? = null
                var programId: String? = null
                var programManagerId: String? = null
                var groupTime: String? = null
                var workTypeMap: WorkTypeMapBean? = null
                var status: String? = null
                var createTime: Long = 0
                var programName: String? = null
                var signLabourer: Int = 0
                var signGanger: Int = 0
                var planLabourer: Int = 0
                var addLabourer: Int = 0
                var addGanger: Int = 0
                var onlineLabourer: Int = 0
                var overLabourer: Int = 0
                /**
                 * program repeats programName and programManagerId, which the row also holds; the
                 * two copies are separate fields and nothing keeps them in step.
                 */
                var program: ProgramBean? = null
                var programCreateTime: Long = 0

                class WorkTypeMapBean {
                    /**
                     * deviceCount : {"all":3,"online":1}
                     * signCount : {"05":0,"06":0,"04":0,"02":0,"17":1}
                     */

                    var deviceCount: DeviceCountBean? = null
                    /**
                     * Values are Int, but get on a key that isn't present returns null, not 0, so
                     * callers must supply their own default.
                     */
                    var signCount: HashMap<String, Int>? = null

                    class DeviceCountBean {
                        /**
                         * all : 3
                         * online : 1
                         */

                        var all: Int = 0
                        var online: Int = 0
                    }
                }

                class ProgramBean {

                    var id: String? = null
                    var comId: String? = null
                    var programName: String? = null
                    var mpSign: String? = null
                    var programImg: String? = null
                    var programType: String? = null
                    var rateType: String? = null
                    var checkLabourerType: String? = null
                    var programColor: String? = null
                    var signType: String? = null
                    var totalBudgetCost: String? = null
                    var money: String? = null
                    var financialNumber: String? = null
                    var startTime: String? = null
                    var endTime: String? = null
                    var location: String? = null
                    var locationName: String? = null
                    var address: String? = null
                    var area: String? = null
                    var partyaName: String? = null
                    var programManagerId: String? = null
                    var status: String? = null
                    var nodeOutCount: Int = 0
                    var nodeInCount: Int = 0
                    var createBy: String? = null
                    var createTime: Long = 0
                    var updateBy: String? = null
                    var updateTime: Long = 0
                    var programStatus: String? = null
                    var joinTime: Int = 0
                }
            }
        }
    }
}
