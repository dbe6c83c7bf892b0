/*
 * Holds a page of inspection tables. Each table has check items, and each item has a type (with a
 * color) and the deduction templates in modelList. Fields from the response are nullable strings,
 * while isChecked, isAdd, deductionScore and imgListShare start with non-null defaults that can be
 * set locally. Every nested class implements Serializable.
 */
package com.drarotor.artisan.tool.bean

import com.drarotor.artisan.app.HJLBean
import java.io.Serializable

/**
 * 安全检测表分页列表：检测表、检查项与扣分模板
 */
class InspectionTableBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean : Serializable {
        var rows: List<RowsBean>? = null
        /**
         * Total count across pages; it defaults to 0.
         */
        var totalNum = 0

        class RowsBean : Serializable {
            var id: String? = null
            var name: String? = null
            var itemList: List<ItemListBean>? = null

            class ItemListBean : Serializable {
                var id: String? = null
                var name: String? = null
                /**
                 * A String, unlike the Double deductionScore below, so it must be parsed before
                 * comparing the two.
                 */
                var totalScore: String? = null
                //累计扣分
                var deductionScore = 0.0
                var inspectionItemTypeId: String? = null
                var inspectionItemType: InspectionItemTypeBean? = null
                var modelList: ArrayList<ModelListBean>? = null

                class InspectionItemTypeBean : Serializable {
                    var id: String? = null
                    var name: String? = null
                    var color: String? = null
                }

                class ModelListBean : Serializable {
                    var id: String? = null
                    var name: String? = null
                    var itemId: String? = null
                    var status: String? = null
                    //是否可重复扣分 "1"可重复
                    var deductRepeat: String? = null
                    var score: String? = null
                    /**
                     * Starts false for each template.
                     */
                    var isChecked = false
                    //本地追加的条目
                    var isAdd = false
                    /**
                     * This template's own deduction, a Double starting at 0.0, kept apart from the
                     * item's accumulated deductionScore.
                     */
                    var deductionScore = 0.0
                    var rectificationText: String? = null
                    /**
                     * Starts as an empty ArrayList when constructed, so images can be appended
                     * without creating the list first.
                     */
                    var imgListShare: ArrayList<ImageRecBeanShare> = ArrayList()
                }
            }
        }
    }
}
