package com.drarotor.artisan.tool.model

import com.google.gson.Gson
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.tool.bean.ActualMeasurement.AdvertisementBean
import com.drarotor.artisan.tool.presenter.ToolHandler
import com.wusy.wusylibrary.base.IBaseMVPModel
import com.wusy.wusylibrary.util.OkHttpUtil
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

class ToolModel(private val handler: ToolHandler) : IBaseMVPModel {

    fun getAdvertisement() {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getAdvertisement(), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call, response: Response?) {
                val bean = Gson().fromJson(response!!.body()!!.string(), AdvertisementBean::class.java)
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }
            }

            override fun failListener(call: Call, e: IOException, message: String?) {
                Contants.sendMessageByHandler(handler, message)
            }
        })
    }
}
