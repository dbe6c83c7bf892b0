/*
 * Mirrors ACMWarnListBean field for field under the same HJLBean base, again as a status, msg and
 * data wrapper with totalNum and rows. The field types differ between the two. Here the building,
 * unit and floor ids and numbers are String?, while comId, programId, programName and warningLevel
 * are Any?. A row from one bean therefore cannot be assigned to the other without converting each
 * field.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

class AcmWarnListDeailBean : HJLBean() {

    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {

        var totalNum: Int = 0
        var rows: MutableList<RowsBean>? = null

        class RowsBean {

            var allCount: Int = 0
            var articleId: String? = null
            var articleItemId: String? = null
            var articleItemName: String? = null
            var articleName: String? = null
            var buildingId: String? = null
            var buildingNumber: String? = null
            var checkEndCount: Int = 0
            var checkEndNotCount: Int = 0
            var checkEndPercent: String? = null
            var checkPassPercent: String? = null
            /**
             * These Any? fields accept any value type, so code that reads them must check the type
             * itself.
             */
            var comId: Any? = null
            var floorId: String? = null
            var floorNumber: String? = null
            var formId: String? = null
            var notPassAndNotRectificationCount: Int = 0
            var notPassAndRectificationCount: Int = 0
            var notPassCount: Int = 0
            var programId: Any? = null
            var programName: Any? = null
            var unitId: String? = null
            var unitNumber: String? = null
            /**
             * warningLevel is Any? here but String? in ACMWarnListBean.
             */
            var warningLevel: Any? = null
        }
    }
}
