/*
 * Holds groups of process items. Each item has an id, a name and an isSelect flag that Kotlin
 * exposes as isSelect() and setSelect(Boolean), starting false.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 项目的工序（getProgramProcessItemInfo）：每组下的工序项
 */
class ProgramProcessItemInfoBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: List<DataBean>? = null

    class DataBean {
        var itemList: List<ItemListBean>? = null

        class ItemListBean {
            var id: String? = null
            var name: String? = null
            var isSelect: Boolean = false
        }
    }
}
