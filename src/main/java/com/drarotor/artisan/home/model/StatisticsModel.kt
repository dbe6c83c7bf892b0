package com.drarotor.artisan.home.model

import android.os.Handler
import com.google.gson.Gson
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.home.bean.CompanyStatisBean
import com.drarotor.artisan.home.bean.NodePartPageBean
import com.drarotor.artisan.home.bean.ProgramStatisBean
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Response

class StatisticsModel {

    /**
     * 项目资金投入统计
     */
    fun getCompanyStatisNew(handler: Handler, comId: String, programId: String, syncFrom: Int, startMonth: String, endMonth: String) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getCompanyStatisNew(comId, programId, syncFrom, startMonth, endMonth), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val json = response?.body()?.string() ?: ""
                val bean = Gson().fromJson(json, CompanyStatisBean::class.java)
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }
            }

            override fun failListener(call: Call?, e: IOException?, message: String?) {
                Contants.sendMessageByHandler(handler, message)
            }
        })
    }

    /**
     * 项目收入、支出科目统计
     */
    fun getProgramStatis(handler: Handler, programId: String, syncFrom: Int, startMonth: String, endMonth: String) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getProgramStatis(programId, syncFrom, startMonth, endMonth), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val json = response?.body()?.string() ?: ""
                val bean = Gson().fromJson(json, ProgramStatisBean::class.java)
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }
            }

            override fun failListener(call: Call?, e: IOException?, message: String?) {
                Contants.sendMessageByHandler(handler, message)
            }
        })
    }

    /**
     * 科目的收支节点列表（分页），nodePartType 1收入 2支出
     */
    fun getprogramNodePartPage(handler: Handler, programId: String, syncFrom: Int, startMonth: String, pageIndex: Int, subjectId: String, nodePartType: String, endMonth: String) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getprogramNodePartPage(programId, syncFrom, startMonth, pageIndex, subjectId, nodePartType, endMonth), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val json = response?.body()?.string() ?: ""
                val bean = Gson().fromJson(json, NodePartPageBean::class.java)
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }
            }

            override fun failListener(call: Call?, e: IOException?, message: String?) {
                Contants.sendMessageByHandler(handler, message)
            }
        })
    }
}
