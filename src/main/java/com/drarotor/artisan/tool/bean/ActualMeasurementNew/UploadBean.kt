/*
 * Gathers a form id, an employee id and a createAuto string with grouped floor and article-item
 * ids and the point, result and rectify rows of one form.
 */
package com.drarotor.artisan.tool.bean.ActualMeasurementNew

import com.drarotor.artisan.dbBean.ActualMeasurementsFormPointListBean
import com.drarotor.artisan.dbBean.RectifyListBean
import com.drarotor.artisan.dbBean.ResultListBean

import java.util.ArrayList

class UploadBean {
    var formId: String? = null
    var employeeId: String? = null
    var createAuto: String? = null
    var floorArticleItemIds: ArrayList<FloorArticleItemIds>?=null
    var pointList: List<ActualMeasurementsFormPointListBean>?=null
    var resultList: List<ResultListBean>?=null
    var rectifyList: List<RectifyListBean>?=null


    /**
     * Each entry pairs one floorId with its article item ids; nothing here merges entries that
     * repeat a floorId.
     */
    class FloorArticleItemIds {
        var floorId: String? = null
        var articleItemIds: ArrayList<String>?=null
    }
}
