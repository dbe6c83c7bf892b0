/*
 * Parses the server's JSON reply into a CountGroupByLevelBean and forwards the result to the
 * Handler supplied by the caller through Contants.sendMessageByHandler. A status of "0" forwards
 * the whole bean. Any other status forwards only its msg text, and a transport failure forwards
 * the failure message string.
 */
package com.drarotor.artisan.home.model

import android.os.Handler
import com.google.gson.Gson
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.home.bean.CountGroupByLevelBean
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Response

class ActualMeasurementCountGroupByLevelCallback(private val handler : Handler) : OkHttpUtil.ResultCallBack{
    override fun successListener(call: Call, response: Response?) {
        val json : String = response?.body()?.string() ?: ""

        val statisticsBean : CountGroupByLevelBean = Gson().fromJson(json, CountGroupByLevelBean::class.java)

        // Only the exact string "0" counts as success, so the Handler receives either a bean or a
        // String.
        when(statisticsBean.status){
            "0"->{
                Contants.sendMessageByHandler(handler, statisticsBean)
            }else->{
            Contants.sendMessageByHandler(handler, statisticsBean.msg)
        }
        }
    }

    override fun failListener(call: Call?, java: IOException?, message: String?) {
        Contants.sendMessageByHandler(handler, message)
    }

}
