/*
 * Turns the reply to a recheck request into an ActualMeasurementsSalesDetailBean and forwards the
 * outcome to the Handler supplied by the caller through Contants.sendMessageByHandler. Status "0"
 * forwards the parsed bean. Other statuses forward the bean's msg.
 */
package com.drarotor.artisan.home.model

import android.os.Handler
import com.google.gson.Gson
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.home.bean.ActualMeasurementsSalesDetailBean
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Response

class InfoNeedRecheckCallback(private val handler: Handler) : OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {

        val json: String = response?.body()?.string() ?: ""

        val detailBean: ActualMeasurementsSalesDetailBean = Gson().fromJson(json, ActualMeasurementsSalesDetailBean::class.java)
        when (detailBean.status) {
            "0" -> {
                Contants.sendMessageByHandler(handler, detailBean)
            }
            else -> {
                Contants.sendMessageByHandler(handler, detailBean.msg)
            }
        }

    }

    /**
     * A network-level failure reaches the Handler as a plain message string, the same type as the
     * non-"0" status branch.
     */
    override fun failListener(call: Call?, java: IOException?, message: String?) {
        Contants.sendMessageByHandler(handler, message)
    }

}
