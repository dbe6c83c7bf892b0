package com.drarotor.artisan.workbench

import android.os.Handler

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.workbench.bean.ArrivalsBean
import com.drarotor.artisan.workbench.bean.DocumentStatisticBean
import com.drarotor.artisan.workbench.bean.JDMXBean
import com.drarotor.artisan.workbench.bean.JDMXDetailBean
import com.drarotor.artisan.workbench.bean.PlanBean
import com.drarotor.artisan.workbench.bean.StatisticMoneyBean
import com.drarotor.artisan.workbench.bean.WaitDealBean
import com.drarotor.artisan.workbench.bean.WaitDealDetailBean
import com.wusy.wusylibrary.util.OkHttpUtil

import java.io.IOException

import okhttp3.Call
import okhttp3.Response

class WorkBenchModel {


    fun getStatisticDocument(comId: String, programId: String, createTime: String,  handler: Handler) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getStatisticDocument(comId, programId, createTime), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val jsonData = response!!.body()!!.string()
                val bean: DocumentStatisticBean? = try {
                    Gson().fromJson(jsonData, DocumentStatisticBean::class.java)
                } catch (e: JsonParseException) {
                    null
                }
                if (bean == null) {
                    Contants.sendMessageByHandler(handler, "数据解析失败")
                    return
                }
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }

            }

            override fun failListener(call: Call?, error: IOException?, errorMsg: String?) {
                Contants.sendMessageByHandler(handler, errorMsg)

            }
        })
    }



    //进度明细
    fun getStatisticPlanOne(employeeId: String, comId: String, programId: String,handler: Handler) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getStatisticPlanOne(employeeId,comId,programId), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val jsonData = response!!.body()!!.string()
                val bean = Gson().fromJson(jsonData, JDMXBean::class.java)
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }

            }

            override fun failListener(call: Call?, error: IOException?, errorMsg: String?) {
                Contants.sendMessageByHandler(handler, errorMsg)

            }
        })

    }
    fun getStatisticPlanTwo(employeeId: String, comId: String, programId: String, handler: Handler) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getStatisticPlanTwo(employeeId,comId,programId), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val jsonData = response!!.body()!!.string()
                val bean = Gson().fromJson(jsonData, WaitDealBean::class.java)
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }

            }

            override fun failListener(call: Call?, error: IOException?, errorMsg: String?) {
                Contants.sendMessageByHandler(handler, errorMsg)

            }
        })

    }
    //项目资金统计
    fun getStatisticMoney(employeeId: String, comId: String, programId: String, startTime: String,endTime:String,   handler: Handler) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getStatisticMoney(employeeId,comId,programId,startTime,endTime), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val jsonData = response!!.body()!!.string()
                val bean = Gson().fromJson(jsonData, StatisticMoneyBean::class.java)
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }

            }

            override fun failListener(call: Call?, error: IOException?, errorMsg: String?) {
                Contants.sendMessageByHandler(handler, errorMsg)

            }
        })

    }


    fun getProgramStatisticPlanTwo(pageIndex: String,employeeId: String, comId: String, programId: String,handler: Handler) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getProgramStatisticPlanTwo(pageIndex, employeeId,comId,programId), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val jsonData = response!!.body()!!.string()
                val bean = Gson().fromJson(jsonData, WaitDealDetailBean::class.java)
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }

            }

            override fun failListener(call: Call?, error: IOException?, errorMsg: String?) {
                Contants.sendMessageByHandler(handler, errorMsg)

            }
        })

    }



    //进度明细
    fun getProgramStatisticPlanOne(pageIndex: String,employeeId: String, comId: String, programId: String,handler: Handler) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getProgramStatisticPlanOne(pageIndex, employeeId,comId,programId), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val jsonData = response!!.body()!!.string()
                val bean = Gson().fromJson(jsonData, JDMXDetailBean::class.java)
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }

            }

            override fun failListener(call: Call?, error: IOException?, errorMsg: String?) {
                Contants.sendMessageByHandler(handler, errorMsg)

            }
        })

    }


    //项目级统计主动开工
    fun getStatisticFactPlanLabourer(employeeId: String, comId: String, programId: String, handler: Handler) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getStatisticFactPlanLabourer(employeeId,comId,programId), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val jsonData = response!!.body()!!.string()
                val bean = Gson().fromJson(jsonData, PlanBean::class.java)
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }

            }

            override fun failListener(call: Call?, error: IOException?, errorMsg: String?) {
                Contants.sendMessageByHandler(handler, errorMsg)

            }
        })
    }

    //项目级统计主动开工到场
    fun getArrivalsList(pageIndex: String, pageSize: String, employeeId: String, comId: String, programId: String, handler: Handler) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getProgramStatisticFactPlanLabourer(pageIndex,pageSize,employeeId,comId,programId), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val jsonData = response!!.body()!!.string()
                val bean = Gson().fromJson(jsonData, ArrivalsBean::class.java)
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }

            }

            override fun failListener(call: Call?, error: IOException?, errorMsg: String?) {
                Contants.sendMessageByHandler(handler, errorMsg)

            }
        })
    }



}
