package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 模板下的工序及其工序项（planStatistic/getProgramProcessItemInfo）
 */
class ProgramProcessItemInfoBean : HJLBean() {
    var msg: String? = null
    var status: String? = null
    var data: MutableList<DataBean>? = null

    class DataBean {
        var id: String? = null
        var name: String? = null
        var itemList: MutableList<ItemListBean>? = null

        class ItemListBean {
            var id: String? = null
            var name: String? = null
            var isSelect: Boolean = false
        }
    }
}
