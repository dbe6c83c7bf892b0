/*
 * Models a nested response: a message and status wrapping a list of DataBean records, each nesting
 * mould quality checks, their check items, and each item's models, four levels deep. Every level
 * is a plain class of mutable properties, so values are set by assigning fields, and anything
 * never assigned keeps its default of null, 0 or false. Lower levels repeat the ids of their
 * parents (mouldId, qualityCheckId, qualityCheckItemId, mouldQualityCheckId), so one record can be
 * matched to its owners without walking the tree.
 */
package com.drarotor.artisan.tool.bean.inspectionNew

import com.drarotor.artisan.app.HJLBean
import com.drarotor.artisan.tool.bean.ImageRecBeanShare

class InspectionNewModelBean : HJLBean() {
    var msg: String? = null
    var status: String? = null
    /**
     * Left null rather than empty when never assigned, so readers must null-check before
     * iterating.
     */
    var data: List<DataBean>? = null

    class DataBean {

        var comId: String? = null
        var createTime: Long = 0
        var groupId: String? = null
        var id: String? = null
        var name: String? = null
        var percent: String? = null
        var qualityCheckTypeId: String? = null
        var status: String? = null
        var totalScores: String? = null
        var updateTime: Long = 0
        /**
         * Typed as Int, inferred from the literal 0.
         */
        var qualityCheckItemCount = 0
        /**
         * MutableList so entries can be added or removed in place, but the list itself is still
         * nullable.
         */
        var mouldQualityCheckList: MutableList<MouldQualityCheckListBean>? = null
        var isCheckShow=false
        class MouldQualityCheckListBean {

            var createTime: Long = 0
            var id: String? = null
            var mouldId: String? = null
            var qualityCheckId: String? = null
            var status: String? = null
            var updateTime: Long = 0
            var qualityCheck: QualityCheckBean? = null
            var mouldQualityCheckItemList: MutableList<MouldQualityCheckItemListBean>? = null
            class QualityCheckBean {

                var comId: String? = null
                var createTime: Long = 0
                var id: String? = null
                var name: String? = null
                var qualityCheckTypeId: String? = null
                var status: String? = null
                var updateTime: Long = 0
                /**
                 * Star-projected list whose elements read back as Any?, so callers must cast them
                 * before use.
                 */
                var qualityCheckItemList: List<*>? = null

            }

            class MouldQualityCheckItemListBean {

                var createTime: Long = 0
                var id: String? = null
                var markDeletion: String? = null
                var mouldId: String? = null
                var mouldQualityCheckId: String? = null
                var percent: String? = null
                var qualityCheckId: String? = null
                var qualityCheckItemId: String? = null
                var status: String? = null
                var totalScores: String? = null
                var updateTime: Long = 0
                var qualityCheckItem: QualityCheckItemBean? = null
                var mouldQualityCheckItemModelList: MutableList<MouldQualityCheckItemModelListBean>? = null
                var isSelect=false
                class QualityCheckItemBean {

                    var comId: String? = null
                    var createTime: Long = 0
                    var id: String? = null
                    var name: String? = null
                    var qualityCheckId: String? = null
                    var status: String? = null
                    var updateTime: Long = 0
                    var qualityCheckItemModelList: List<*>? = null
                    var isCheckShow=false

                }

                class MouldQualityCheckItemModelListBean {

                    var createTime: Long = 0
                    var id: String? = null
                    var percent: String? = null
                    var qualifiedRegion: String? = null
                    var qualityCheckId: String? = null
                    var qualityCheckItemId: String? = null
                    var qualityCheckItemModelId: String? = null
                    var scoringType: String? = null
                    var status: String? = null
                    var totalScores: String? = null
                    var updateTime: Long = 0
                    var mouldId: String? = null
                    /**
                     * These two ids point back to the owning mould quality check and check item.
                     */
                    var mouldQualityCheckId: String? = null
                    var mouldQualityCheckItemId: String? = null
                    var deductionValue: String? = null
                    var markDeletion: String? = null
                    var qualityCheckItemModel: QualityCheckItemModelBean? = null
                    /**
                     * Nullable FloatArray with no size enforced here, so its length depends
                     * entirely on whoever assigns it.
                     */
                    var sixPointResults: FloatArray? = null
                    /**
                     * Created eagerly as an empty list, unlike the nullable lists above, so images
                     * can be appended without a null check.
                     */
                    var imgListShare: ArrayList<ImageRecBeanShare> =  ArrayList<ImageRecBeanShare>()
                    var isSelect=false
                    var violationCount = 0
                    /**
                     * remarks and edFraction default to empty strings instead of null, so reads
                     * never need a null check.
                     */
                    var remarks: String = ""
                    var edFraction: String = ""
                    var mouldQualityCheckItemModelScoringRegionList: List<*>? = null
                    /**
                     * The property already generates a JVM getter named getQualityCheckItemModel,
                     * so this function gets a different JVM name to avoid a signature clash;
                     * Kotlin callers use the name as written, Java callers see
                     * getQualityCheckItemModelFun, and both return the property's current value.
                     */
                    @JvmName("getQualityCheckItemModelFun") fun getQualityCheckItemModel() = qualityCheckItemModel
                    /**
                     * Same clash avoided for remarks; returns the property's current value, which
                     * is never null.
                     */
                    @JvmName("getRemarksFun") fun getRemarks() = remarks

                    class QualityCheckItemModelBean {

                        var comId: String? = null
                        var createTime: Long = 0
                        var id: String? = null
                        var name: String? = null
                        var qualityCheckId: String? = null
                        var qualityCheckItemId: String? = null
                        var remark: String? = null
                        var status: String? = null
                        var updateTime: Long = 0
                        var isCheckShow=false

                    }

                }
            }
        }
    }
}
