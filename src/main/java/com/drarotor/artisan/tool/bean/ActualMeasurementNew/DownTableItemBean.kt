/*
 * Groups one downloaded measurement table into a single object: one form, one mould and one
 * program record, plus lists of article, article-item, building-link, point, point-item-link,
 * floor-file, building, floor, unit, room, result and rectify records. Every property type comes
 * from the dbBean package, and every property starts null. Code that reads it must therefore tell
 * a missing section from an empty one.
 */
package com.drarotor.artisan.tool.bean.ActualMeasurementNew

import com.drarotor.artisan.app.HJLBean
import com.drarotor.artisan.dbBean.ActualMeasurementsArticleItemnewBean
import com.drarotor.artisan.dbBean.ActualMeasurementsArticlenewBean
import com.drarotor.artisan.dbBean.ActualMeasurementsFormBean
import com.drarotor.artisan.dbBean.ActualMeasurementsFormBuildingLinkListBean
import com.drarotor.artisan.dbBean.ActualMeasurementsFormFloorFileListBean
import com.drarotor.artisan.dbBean.ActualMeasurementsFormPointArticleItemLinkListBean
import com.drarotor.artisan.dbBean.ActualMeasurementsFormPointListBean
import com.drarotor.artisan.dbBean.ActualMeasurementsMouldArticleItemListBean
import com.drarotor.artisan.dbBean.ActualMeasurementsMouldArticleListBean
import com.drarotor.artisan.dbBean.ActualMeasurementsMouldBean
import com.drarotor.artisan.dbBean.BuildingListBean
import com.drarotor.artisan.dbBean.FloorListBean
import com.drarotor.artisan.dbBean.ProgramBean
import com.drarotor.artisan.dbBean.RectifyListBean
import com.drarotor.artisan.dbBean.ResultListBean
import com.drarotor.artisan.dbBean.RoomListBean
import com.drarotor.artisan.dbBean.UnitListBean

class DownTableItemBean : HJLBean() {
    /**
     * The form, mould and program are single nullable objects rather than lists, so the table
     * holds at most one of each.
     */
    var actualMeasurementsForm: ActualMeasurementsFormBean?=null
    var actualMeasurementsMould: ActualMeasurementsMouldBean?=null
    var program: ProgramBean?=null
    var actualMeasurementsArticleItemnew: List<ActualMeasurementsArticleItemnewBean>?=null
    var actualMeasurementsArticlenew: List<ActualMeasurementsArticlenewBean>?=null
    var actualMeasurementsFormBuildingLinkList: List<ActualMeasurementsFormBuildingLinkListBean>?=null
    var actualMeasurementsFormPointArticleItemLinkList: List<ActualMeasurementsFormPointArticleItemLinkListBean>?=null
    var actualMeasurementsFormPointList: List<ActualMeasurementsFormPointListBean>?=null
    var actualMeasurementsMouldArticleItemList: List<ActualMeasurementsMouldArticleItemListBean>?=null
    var actualMeasurementsMouldArticleList: List<ActualMeasurementsMouldArticleListBean>?=null
    var actualMeasurementsFormFloorFileList: List<ActualMeasurementsFormFloorFileListBean>?=null
    var buildingList: List<BuildingListBean>?=null
    var floorList: List<FloorListBean>?=null
    var resultList: List<ResultListBean>?=null
    var roomList: List<RoomListBean>?=null
    var unitList: List<UnitListBean>?=null
    /**
     * The name is resultRectifytList, but the elements are RectifyListBean, the same type
     * UploadBean uses for rectifyList.
     */
    var resultRectifytList: List<RectifyListBean>?=null
}
