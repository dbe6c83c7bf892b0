package com.drarotor.artisan.tool.model.ActualMeasurement

import android.os.Handler
import com.google.gson.Gson
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.app.HJLBean
import com.drarotor.artisan.login.bean.LoginBean
import com.drarotor.artisan.tool.bean.ActualMeasurement.ActuralMeasurementTableBean
import com.wusy.wusylibrary.util.OkHttpUtil
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

class ActualMeasurementSelectTableModel {

    //获取 项目的实测实量表
    fun getTableList(pageIndex: Int, employeeBean: LoginBean.DataBean.ListBean.EmployeeBean?, proId: String, handler: Handler) {
        OkHttpUtil.getInstance()
                .asynGet(UrlForOkhttp.getActualMeasurementTable(pageIndex, UrlForOkhttp.pageSize, true, employeeBean?.comId ?: "",
                        employeeBean?.id ?: "", employeeBean?.employeeType ?: "", proId), object : OkHttpUtil.ResultCallBack {
                    override fun successListener(call: Call?, response: Response?) {
                        val strBack = response?.body()?.string() ?: ""
                        val success = Gson().fromJson(strBack, ActuralMeasurementTableBean::class.java)
                        if (success.status == "0") {
                            Contants.sendMessageByHandler(handler, success as HJLBean)
                        } else {
                            Contants.sendMessageByHandler(handler, success.msg)
                        }
                    }

                    override fun failListener(call: Call?, e: IOException?, eMsg: String?) {
                        Contants.sendMessageByHandler(handler, eMsg)
                    }
                })
    }
}
