/*
 * Fetches the advertisement data asynchronously and hands the parsed AdvertisementBean to the
 * ToolHandler passed at construction, the only handler this model uses.
 */
package com.drarotor.artisan.tool.model

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.tool.bean.ActualMeasurement.AdvertisementBean
import com.drarotor.artisan.tool.presenter.ToolHandler
import com.wusy.wusylibrary.base.IBaseMVPModel
import com.wusy.wusylibrary.util.OkHttpUtil

class ToolModel(private val handler: ToolHandler) : IBaseMVPModel {

    fun getAdvertisement() {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getAdvertisement(), Contants.beanCallBack(handler, AdvertisementBean::class.java))
    }
}
