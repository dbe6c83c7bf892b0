/*
 * Parses the JSON reply to the grouped report page request into an
 * ActualMeasurementsSelectSalesProBean and forwards it to the Handler supplied by the caller.
 * Status "0" forwards the bean itself. Any other status forwards the msg text, and a network
 * failure forwards the failure message, so receivers get either a bean or a String.
 */
package com.drarotor.artisan.home.model

import android.os.Handler
import com.google.gson.Gson
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.home.bean.ActualMeasurementsSelectSalesProBean
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Response

class ActualMeasurementReportGroupPageCallback(private val handler : Handler) : OkHttpUtil.ResultCallBack{
    override fun successListener(call: Call, response: Response?) {
        // OkHttp's string() consumes the response body, so the body can be read only once in this
        // callback.
        val json : String = response?.body()?.string() ?: ""

        val measurementReportBean : ActualMeasurementsSelectSalesProBean = Gson().fromJson(json, ActualMeasurementsSelectSalesProBean::class.java)

        when(measurementReportBean.status){
            "0"->{
                Contants.sendMessageByHandler(handler, measurementReportBean)
            }else->{
            Contants.sendMessageByHandler(handler, measurementReportBean.msg)
        }
        }


    }

    override fun failListener(call: Call?, java: IOException?, message: String?) {
        Contants.sendMessageByHandler(handler, message)
    }

}
