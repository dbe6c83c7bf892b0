/*
 * Models the report as a chain of lists: floor-and-room entries hold articles, articles hold
 * items, and items hold models. Models hold AllPositionListBean groups, groups hold DataBean
 * entries, and those hold PointListBean entries. Every level carries its own qualifiedPercent
 * string. groupTime repeats on the group, the entry and the point, so a point on its own still
 * carries its group's time and its entry's positionId.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 实测实量报告（需复查）：楼层房间 → 分项 → 检查项 → 模型 → 各次测量 → 测区 → 测点
 */
class ActualMeasurementsSalesDetailBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: DataBeanX? = null

    class DataBeanX {
        var program: ProgramBean? = null
        var qualifiedPercent: String? = null
        var buildingNumber: String? = null
        var unitNumber: String? = null
        var startTime: String? = null
        var deptName: String? = null
        var employeeName: String? = null
        var reportList: List<ReportListBean>? = null

        class ProgramBean {
            var locationName: String? = null
            var partyaName: String? = null
            var programName: String? = null
        }

        class ReportListBean {
            var floorNumber: String? = null
            var roomNumber: String? = null
            var reportArticleList: List<ReportArticleListBean>? = null

            class ReportArticleListBean {
                var id: String? = null
                var name: String? = null
                var qualifiedPercent: String? = null
                var reportItemList: List<ReportItemListBean>? = null

                class ReportItemListBean {
                    var id: String? = null
                    var name: String? = null
                    var qualifiedPercent: String? = null
                    var reportModelList: List<ReportModelListBean>? = null
                    /**
                     * Kotlin exposes this on the JVM as isCheck() and setCheck(Boolean). It starts
                     * false and is a plain mutable flag that is not tied to any other field here.
                     */
                    var isCheck: Boolean = false

                    class ReportModelListBean {
                        var id: String? = null
                        var name: String? = null
                        var criteria: String? = null
                        var pointRule: String? = null
                        /**
                         * reportItemId, like modelId on DataBean and positionId on PointListBean,
                         * is a field separate from the parent's id. These are only stored, and
                         * nothing here checks that they match.
                         */
                        var reportItemId: String? = null
                        var qualifiedPercent: String? = null
                        var completeStatus: String? = null
                        /**
                         * Declared as ArrayList rather than List, so holders get a list they can
                         * add to or remove from.
                         */
                        var allPositionList: ArrayList<AllPositionListBean>? = null

                        class AllPositionListBean {
                            var groupTime: String? = null
                            var qualifiedPercent: String? = null
                            var data: List<DataBean>? = null

                            class DataBean {
                                var id: String? = null
                                var name: String? = null
                                var status: String? = null
                                var modelId: String? = null
                                var groupTime: String? = null
                                /**
                                 * Boxed Long? times are null when absent, unlike the 0 default
                                 * used for createTime in PlanBean and PlanWarningBean.
                                 */
                                var createTime: Long? = null
                                var updateTime: Long? = null
                                var qualifiedPercent: String? = null
                                var pointList: List<PointListBean>? = null

                                class PointListBean {
                                    var id: String? = null
                                    var name: String? = null
                                    var positionId: String? = null
                                    var result: String? = null
                                    var qualifiedStatus: String? = null
                                    var groupTime: String? = null
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
