/*
 * Holds a response with msg, status and a nullable list of per-point records, each with location
 * ids, check and rectification states and a result.
 */
package com.drarotor.artisan.tool.bean.ACMSummary

import com.drarotor.artisan.app.HJLBean

/**
 * @Description: ACMSummary三级选项--POP表单楼栋无纸化列表数据
 */
class ACMPOPBuildBean : HJLBean() {

    var data: ArrayList<DataBean>? = null
    var msg: String? = null
    var status: String? = null

    class DataBean {
        var articleId: String? = null
        var articleItemId: String? = null
        var buildId: String? = null
        var buildingNumber: String? = null
        var checkEmployeeId: String? = null
        var checkEmployeeName: String? = null
        var comId: String? = null
        /**
         * createTime and updateTime are non-null Long starting at 0, so an unset time reads as 0,
         * never null.
         */
        var createTime: Long = 0
        var floorId: String? = null
        var formId: String? = null
        var groupId: String? = null
        var id: String? = null
        var passStatus: String? = null //卡点状态
        var pointId: String? = null //item的id
        var rectificationStatus: String? = null //整改状态
        var rectificationTime: String? = null //整改时间
        var result: String? = null //结果
        var salesStatus: String? = null //销售状态
        var status: String? = null //按钮状态（其实是等待录入结果的状态，这里也是点击录入结果的状态字段）
        var unitId: String? = null
        var updateTime: Long = 0 //录入结果时间

        /**
         * Defaults to false, so each newly built record starts unselected and the flag lives only
         * in this instance.
         */
        var isSelect//选中 这个不是数据库返回来的，是本地自己增加去控制选中状态的
                = false
    }
}
