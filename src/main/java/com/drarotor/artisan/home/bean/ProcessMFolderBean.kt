/*
 * Holds first-level directories with their children. ChildBean has no list of its own, so the tree
 * stops at two levels, and parentId appears on both levels.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 项目的资料目录（directory/getList）：一级目录及其下的二级目录
 */
class ProcessMFolderBean : HJLBean() {
    var status: String? = null
    var msg: String? = null
    var data: List<DataBean>? = null

    class DataBean {
        var id: String? = null
        var name: String? = null
        var parentId: String? = null
        var childList: List<ChildBean>? = null

        class ChildBean {
            var id: String? = null
            var name: String? = null
            var parentId: String? = null
        }
    }
}
