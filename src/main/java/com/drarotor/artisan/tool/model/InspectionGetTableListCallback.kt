/*
 * Turns an inspection-table list reply into a Handler message. Gson parses the body into
 * InspectionTableBean. Contants.sendMessageByHandler then receives the bean when status is "0",
 * otherwise bean.msg, or the failure message on a transport error.
 */
package com.drarotor.artisan.tool.model

import android.os.Handler

import com.google.gson.Gson
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.tool.bean.InspectionTableBean
import com.wusy.wusylibrary.util.OkHttpUtil

import java.io.IOException

import okhttp3.Call
import okhttp3.Response

class InspectionGetTableListCallback(private val handler: Handler) : OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        val json = response!!.body()!!.string()
        val bean = Gson().fromJson(json,
                InspectionTableBean::class.java)
        // Receivers tell success from error by type: they get either a bean or a String, and the
        // String may be null.
        if (bean.status == "0")
            Contants.sendMessageByHandler(handler,bean)
        else
            Contants.sendMessageByHandler(handler,bean.msg)
    }

    override fun failListener(call: Call?, e: IOException?, message: String?) {
        Contants.sendMessageByHandler(handler,message)
    }
}
