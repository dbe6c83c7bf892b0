/*
 * Holds a nested detail record in which a status and a message wrap one DataBean with upload
 * counts, a percent text, one per-household entry and a list of project document directories. Each
 * directory level repeats id, name and count fields, and its childList links to the next level
 * down.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

/**
 *     desc   :process进程管理详情
 */
class ProcessManagerDeatilBean : HJLBean() {

    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var totalUpload: Int = 0
        var myUpload: Int = 0
        /**
         * percent is kept as text and is not worked out from totalUpload or myUpload anywhere in
         * this class.
         */
        var percent: String? = null

        var perHouseholdEntry: PerHouseholdEntryBean? = null
        var projectDocList: List<ProjectDocListBean>? = null

        class PerHouseholdEntryBean {

            var completed: Int = 0
            var remaining: Int = 0
            var list: List<ListBean>? = null

            class ListBean {

                var directoryId: String? = null
                var directoryName: String? = null
                /**
                 * Counts at this level are typed Any?, so callers must check the runtime type
                 * before using them as numbers, unlike the Int counts one level down.
                 */
                var remaining: Any? = null
                var completed: Any? = null
                var total: Any? = null
                var childList: List<ChildListBean>? = null

                class ChildListBean {

                    var directoryId: String? = null
                    var directoryName: String? = null
                    var remaining: Int = 0
                    var completed: Int = 0
                    var total: Int = 0
                    /**
                     * childList is Any? here, so the typed nesting stops at this level.
                     */
                    var childList: Any? = null
                }
            }
        }

        class ProjectDocListBean {

            var directoryId: String? = null
            var directoryName: String? = null
            var remaining: Any? = null
            var completed: Any? = null
            var total: Any? = null
            /**
             * The top level of project directories uses the same field layout as the per-household
             * list but has its own child type.
             */
            var childList: List<ChildListBeanX>? = null

            class ChildListBeanX {

                var directoryId: String? = null
                var directoryName: String? = null
                var remaining: Any? = null
                /**
                 * Only completed is an Int at this level, and the other counts stay Any?.
                 */
                var completed: Int = 0
                var total: Any? = null
                var childList: Any? = null
            }
        }
    }
}
