/*
 * Stores one measured quality-issue result as a Sugar ORM row. It carries the same location,
 * rectification and upload fields as the rectification item, plus who checked it and when. Many
 * @Ignore fields hold display or selection state: names, numbers, selection flags and the linked
 * article item object. These are never written to the table and revert to their defaults whenever
 * a row is loaded.
 */
package com.drarotor.artisan.dbBean

import com.orm.SugarRecord
import com.orm.dsl.Ignore
import com.orm.dsl.Unique
import java.io.Serializable

class ResultListBean : SugarRecord(), Serializable {
    var addOrUpdate: String = ""//0为新增 1为更新
    var uploadStatus: String = "0"//0、未上传 1、上传部分 2、上传全部

    //----------------------local----------------------------------
    var isChanged: Boolean = false
    @Ignore
    var groupChildList: ArrayList<ResultListBean>? = null
    @Ignore
    var isShowSelect: Boolean = false
    @Ignore
    var isSelect: Boolean = false
    //----------------------local----------------------------------

    var articleId: String? = null
    var articleItemId: String? = null
    @Ignore
    var articleName: String? = null
    @Ignore
    var unitNumber: String? = null//单元编号
    var buildId: String? = null
    @Ignore
    var buildingNumber: String? = null
    var checkEmployeeId: String? = null
    var checkEmployeeName: String? = null
    var comId: String? = null
    var deleteFormId: String? = null
    var designValue: String? = null
    var floorId: String? = null
    var formId: String? = null
    var groupId: String? = null
    var pointId: String? = null
    var programId: String? = null
    var roomId: String? = null
    var unitId: String? = null//单元id
    @Ignore
    var articleItem: ActualMeasurementsArticleItemnewBean? = null//工艺明细对象
    var isComplete: Boolean = false
    var isSourceByService: Boolean = false//整改过来的还是工艺明细来的
    var rectificationEmployeeId: String? = null//整改负责人Id
    var rectificationEmployeeName: String? = null//整改负责人名字
    var rectificationStatus: String? = null//整改状态 0-未整改，1-已整改，2-待复合 -1已超时 -2已复合
    var rectificationTime: String? = null//实测时间
    var checkTime: String? = null//实测时间--两个相通
    var result: String? = null//description
    @Ignore
    var reulstStrList: Array<String?>? = null//整改结果list

    var status: String? = null
    var salesStatus: String? = null
    var mouldArticleId: String? = null
    var mouldArticleItemId: String? = null
    @Ignore
    var isShow: Boolean = true

    @Ignore
    var floorNumber: String? = null
    @Ignore
    var pointName: String? = null
    @Ignore
    var roomName: String? = null
    /**
     * Unique column, so the local table holds at most one row per quality issue id.
     */
    @Unique
    var serviceId: String? = null//质量问题Id
    var passStatus: String? = null//通过状态 0未复检 1合格 2不合格


}
