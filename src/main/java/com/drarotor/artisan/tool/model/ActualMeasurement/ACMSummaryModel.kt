/*
 * Fetches measured-data summaries from a server and hands each result to a caller-supplied Android
 * Handler. Every method follows the same path: UrlForOkhttp builds the address from the caller's
 * ids, OkHttpUtil sends the request asynchronously, and the response body is parsed with Gson into
 * a method-specific bean. The bean's status field decides what reaches the Handler. A status of
 * "0" sends the bean itself, any other status sends the string "error", and a transport failure
 * sends OkHttpUtil's error message. The class shares no state between calls, so the methods can be
 * called in any order.
 */
package com.drarotor.artisan.tool.model.ActualMeasurement

import android.os.Handler
import com.google.gson.Gson
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.app.HJLBean
import com.drarotor.artisan.tool.bean.ACMSummary.ACMDateListBean
import com.drarotor.artisan.tool.bean.ACMSummary.ACMLogUpdateDateRangeGatherBean
import com.drarotor.artisan.tool.bean.ACMSummary.ACMLogUpdateDetailsDateRangeArticleListBean
import com.drarotor.artisan.tool.bean.ACMSummary.ACMLogUpdateDetailsDateRangeGatherPageBean
import com.drarotor.artisan.tool.bean.ACMSummary.ACMPOPBuildBean
import com.drarotor.artisan.tool.bean.ACMSummary.ACMSummaryArticleBean
import com.drarotor.artisan.tool.bean.ACMSummary.ACMSummaryBean
import com.drarotor.artisan.tool.bean.ACMSummary.AticleitemSearchBean
import com.wusy.wusylibrary.util.OkHttpUtil
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

/**
 * Holds no fields, so one instance can serve many requests. Each method returns as soon as the
 * request is queued, and its only output is the later message sent through
 * Contants.sendMessageByHandler.
 */
class ACMSummaryModel {

    //获取 当日实测汇总
    fun getAppActualMeasurementsStatisticGather(handler: Handler, comId: String, programId: String) {
        // Uses comId and programId only as inputs to the URL builder, so any validation of them
        // happens there or on the server.
        OkHttpUtil.getInstance()
                .asynGet(UrlForOkhttp.getAppActualMeasurementsStatisticGather(comId, programId), object : OkHttpUtil.ResultCallBack {
                    override fun successListener(call: Call?, response: Response?) {
                        // A missing body or response becomes an empty string before parsing.
                        // OkHttp's string() reads the whole body and can be called only once per
                        // response.
                        var strBack  = response?.body()?.string() ?: ""
                        var success = Gson().fromJson(strBack, ACMSummaryBean::class.java)
                        // Only the exact string "0" counts as success. Any other status is reduced
                        // to the fixed text "error", so the server's own message never reaches the
                        // Handler.
                        if (success.status == "0") {
                            // The cast needs every response bean to extend HJLBean. The receiver
                            // must tell a bean, "error" and a failure message apart by their type
                            // or content, because all three arrive through the same channel.
                            Contants.sendMessageByHandler(handler, success as HJLBean)
                        } else {
                            Contants.sendMessageByHandler(handler, "error")
                        }
                    }

                    override fun failListener(call: Call?, e: IOException?, eMsg: String?) {

                        // eMsg is forwarded unchanged and may be null, because the callback
                        // declares it nullable.
                        Contants.sendMessageByHandler(handler, eMsg)
                    }
                })
    }

    //获取 当前实测日期列表
    fun getLogUpdateDateList(handler: Handler, comId: String, programId: String) {
        // Follows the same success and failure handling as the summary request, but parses into
        // ACMDateListBean. Its result is the set of dates that callers can later pass as
        // updateDate to the date-range methods below.
        OkHttpUtil.getInstance()
                .asynGet(UrlForOkhttp.getLogUpdateDateList(comId, programId), object : OkHttpUtil.ResultCallBack {
                    override fun successListener(call: Call?, response: Response?) {
                        var strBack = response?.body()?.string() ?: ""
                        var success = Gson().fromJson(strBack, ACMDateListBean::class.java)
                        if (success.status == "0") {
                            Contants.sendMessageByHandler(handler, success as HJLBean)
                        } else {
                            Contants.sendMessageByHandler(handler, "error")
                        }
                    }

                    override fun failListener(call: Call?, e: IOException?, eMsg: String?) {
                        Contants.sendMessageByHandler(handler, eMsg)
                    }
                })
    }

    //获取 楼栋分页汇总数据
    fun getAppArticleItemActualMeasurementsStatisticGatherPage(handler: Handler, pageIndex: Int, json: String) {
        // This is the only method here that posts rather than gets. The caller's json string goes
        // to anysPost as the request content, and pageIndex is encoded into the URL, so paging
        // depends on the caller advancing pageIndex between calls.
        OkHttpUtil.getInstance()
                .anysPost(UrlForOkhttp.getAppArticleItemActualMeasurementsStatisticGatherPage(pageIndex), "", json, object : OkHttpUtil.ResultCallBack {
                    override fun successListener(call: Call?, response: Response?) {
                        var strBack = response?.body()?.string() ?: ""
                        // The paged building results are parsed into AticleitemSearchBean. The
                        // Handler therefore receives a single page of results, not the full list.
                        var success = Gson().fromJson(strBack, AticleitemSearchBean::class.java)
                        if (success.status == "0") {
                            Contants.sendMessageByHandler(handler, success as HJLBean)
                        } else {
                            Contants.sendMessageByHandler(handler, "error")
                        }
                    }

                    override fun failListener(call: Call?, e: IOException?, eMsg: String?) {
                        Contants.sendMessageByHandler(handler, eMsg)
                    }
                })
    }

    //获取 当前楼栋械型汇总数据
    fun getAppActualMeasurementsStatisticGatherArticle(handler: Handler, comId: String, programId: String, articleId: String) {
        // Adds articleId to the comId and programId pair, which narrows the summary to one item.
        OkHttpUtil.getInstance()
                .asynGet(UrlForOkhttp.getAppActualMeasurementsStatisticGatherArticle(comId, programId, articleId), object : OkHttpUtil.ResultCallBack {
                    override fun successListener(call: Call?, response: Response?) {
                        var strBack = response?.body()?.string() ?: ""
                        var success = Gson().fromJson(strBack, ACMSummaryArticleBean::class.java)
                        if (success.status == "0") {
                            Contants.sendMessageByHandler(handler, success as HJLBean)
                        } else {
                            Contants.sendMessageByHandler(handler, "error")
                        }
                    }

                    override fun failListener(call: Call?, e: IOException?, eMsg: String?) {
                        Contants.sendMessageByHandler(handler, eMsg)
                    }
                })
    }

    //获取 具体楼幢实测汇总
    fun getAppActualMeasurementsStatisticGatherBuildList(handler: Handler, comId: String, programId: String, articleId: String) {
        // Takes the same three ids as the previous method but calls a different endpoint, and
        // parses the result into ACMPOPBuildBean.
        OkHttpUtil.getInstance()
                .asynGet(UrlForOkhttp.getAppActualMeasurementsStatisticGatherBuildList(comId, programId, articleId), object : OkHttpUtil.ResultCallBack {
                    override fun successListener(call: Call?, response: Response?) {
                        var strBack = response?.body()?.string() ?: ""
                        var success = Gson().fromJson(strBack, ACMPOPBuildBean::class.java)
                        if (success.status == "0") {
                            Contants.sendMessageByHandler(handler, success as HJLBean)
                        } else {
                            Contants.sendMessageByHandler(handler, "error")
                        }
                    }

                    override fun failListener(call: Call?, e: IOException?, eMsg: String?) {
                        Contants.sendMessageByHandler(handler, eMsg)
                    }
                })
    }

    //获取 实测日期汇总
    fun getLogUpdateDateRangeGather(handler: Handler, comId: String, programId: String, updateDate: String) {
        // updateDate is passed through as given. Its format must match whatever the URL builder
        // and server expect, because nothing here checks or converts it.
        OkHttpUtil.getInstance()
                .asynGet(UrlForOkhttp.getLogUpdateDateRangeGather(comId, programId, updateDate), object : OkHttpUtil.ResultCallBack {
                    override fun successListener(call: Call?, response: Response?) {
                        var strBack = response?.body()?.string() ?: ""
                        var success = Gson().fromJson(strBack, ACMLogUpdateDateRangeGatherBean::class.java)
                        if (success.status == "0") {
                            Contants.sendMessageByHandler(handler, success as HJLBean)
                        } else {
                            Contants.sendMessageByHandler(handler, "error")
                        }
                    }

                    override fun failListener(call: Call?, e: IOException?, eMsg: String?) {
                        Contants.sendMessageByHandler(handler, eMsg)
                    }
                })
    }

    //获取某一天汇总具体楼栋数据
    fun getLogUpdateDetailsDateRangeArticleList(handler: Handler, comId: String, programId: String, updateDate: String) {
        // Uses the same parameters as the date-range summary, but the endpoint returns
        // per-building rows that are parsed into ACMLogUpdateDetailsDateRangeArticleListBean.
        OkHttpUtil.getInstance()
                .asynGet(UrlForOkhttp.getLogUpdateDetailsDateRangeArticleList(comId, programId, updateDate), object : OkHttpUtil.ResultCallBack {
                    override fun successListener(call: Call?, response: Response?) {
                        var strBack = response?.body()?.string() ?: ""
                        var success = Gson().fromJson(strBack, ACMLogUpdateDetailsDateRangeArticleListBean::class.java)
                        if (success.status == "0") {
                            Contants.sendMessageByHandler(handler, success as HJLBean)
                        } else {
                            Contants.sendMessageByHandler(handler, "error")
                        }
                    }

                    override fun failListener(call: Call?, e: IOException?, eMsg: String?) {
                        Contants.sendMessageByHandler(handler, eMsg)
                    }
                })
    }

    //获取某一天汇总具体楼栋数据的明细
    fun getLogUpdateDetailsDateRangeGatherPage(handler: Handler, comId: String,pageIndex:Int, programId: String, updateDate: String, articleId: String) {
        // The parameter order puts pageIndex second, between comId and programId, and the same
        // order is passed to the URL builder. A caller that swaps the positional arguments gets a
        // wrong URL rather than a compile error only when the types differ, so pageIndex is
        // protected but the String ids are not.
        OkHttpUtil.getInstance()
                .asynGet(UrlForOkhttp.getLogUpdateDetailsDateRangeGatherPage(comId, pageIndex,programId, updateDate, articleId), object : OkHttpUtil.ResultCallBack {
                    override fun successListener(call: Call?, response: Response?) {
                        var strBack = response?.body()?.string() ?: ""
                        // Each page arrives as a separate
                        // ACMLogUpdateDetailsDateRangeGatherPageBean message. Any merging of pages
                        // is left to the code that receives the Handler messages.
                        var success = Gson().fromJson(strBack, ACMLogUpdateDetailsDateRangeGatherPageBean::class.java)
                        if (success.status == "0") {
                            Contants.sendMessageByHandler(handler, success as HJLBean)
                        } else {
                            Contants.sendMessageByHandler(handler, "error")
                        }
                    }

                    override fun failListener(call: Call?, e: IOException?, eMsg: String?) {
                        Contants.sendMessageByHandler(handler, eMsg)
                    }
                })
    }
}
