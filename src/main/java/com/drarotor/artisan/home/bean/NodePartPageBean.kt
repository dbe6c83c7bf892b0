/*
 * Holds node rows one level deeper than other paged beans, under data.page, with totalNum beside
 * rows.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 项目某科目的收支节点（分页）
 */
class NodePartPageBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {
        var page: PageBean? = null

        class PageBean {
            var totalNum: Int = 0
            var rows: ArrayList<RowsBean>? = null

            class RowsBean {
                var remark: String? = null
                var nodeTime: String? = null
                /**
                 * Double? is null when no amount is present, which is distinct from an amount of
                 * 0.0.
                 */
                var money: Double? = null
            }
        }
    }
}
