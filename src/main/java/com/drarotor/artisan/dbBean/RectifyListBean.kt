/*
 * Stores one rectification item as a Sugar ORM row, with local upload bookkeeping ahead of the
 * server fields. Properties marked @Ignore are not columns. That means groupChildList and
 * reulstStrList are null on any instance read back from the table and must be filled again in
 * memory.
 */
package com.drarotor.artisan.dbBean

import com.orm.SugarRecord
import com.orm.dsl.Ignore
import com.orm.dsl.Unique
import java.io.Serializable

class RectifyListBean: SugarRecord(), Serializable{
    var addOrUpdate: String = ""//0为新增 1为更新
    /**
     * New instances start in the not-uploaded state until code sets this to partial or full
     * upload.
     */
    var uploadStatus: String = "0"//0、未上传 1、上传部分 2、上传全部

    //----------------------local----------------------------------
    @Ignore
    var groupChildList: ArrayList<RectifyListBean>? = null
    //----------------------local----------------------------------
    var articleId: String? = null
    var articleItemId: String? = null
    var buildId: String? = null
    var comId: String? = null
    var deleteFormId: String? = null
    var designValue: String? = null
    var floorId: String? = null
    var formId: String? = null
    var groupId: String? = null
    var pointId: String? = null
    var programId: String? = null
    var roomId: String? = null
    var unitId: String? = null
    var isComplete: Boolean = false
    var rectificationEmployeeId: String? = null//整改负责人Id
    var rectificationEmployeeName: String? = null//整改负责人名字
    var rectificationStatus: String? = null//整改状态 0-未整改，1-已整改，2-待复合 -1已超时 -2已复合
    var rectificationTime: String? = null//实测时间
    var result: String? = null//description
    var resultGroupId: String? = null
    var resultId: String? = null//整改结果明细Id
    @Ignore
    var reulstStrList: Array<String>? = null//整改结果list
    var status: String? = null
    var salesStatus: String? = null


    /**
     * Unique column, so the local table keeps at most one row per rectification item id.
     */
    @Unique
    var serviceId: String? = null//整改项Id
    var passStatus: String? = null//通过状态 0未复检 1合格 2不合格
}
