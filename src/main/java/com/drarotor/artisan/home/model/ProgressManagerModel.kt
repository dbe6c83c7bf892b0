/*
 * Fetches progress statistics, plan templates, building lists and process details from the server,
 * and hands each result to an Android Handler. Each public method builds its URL with UrlForOkhttp
 * and starts an asynchronous GET on the shared OkHttpUtil instance. On success, the body is parsed
 * with Gson into a method-specific bean. Then the bean, or its msg String, or the transport
 * failure message goes to Contants.sendMessageByHandler. The class keeps no state between calls,
 * so the methods may be called in any order, and one Handler may receive replies from several
 * requests.
 */
package com.drarotor.artisan.home.model

import android.os.Handler
import com.google.gson.Gson
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.home.bean.BuildingListBean
import com.drarotor.artisan.home.bean.PlanBuildStatisticBean
import com.drarotor.artisan.home.bean.PlanStatisticBean
import com.drarotor.artisan.home.bean.ProcessesRoomStatisticBean
import com.drarotor.artisan.home.bean.ProcessesStatisticBean
import com.drarotor.artisan.home.bean.ProgramAllProcessesStatisticBean
import com.drarotor.artisan.home.bean.ProgramProcessItemInfoBean
import com.drarotor.artisan.home.bean.PlanModelBean
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Response

/**
 * The class has no fields, and every request creates its own Gson and callback, so one instance
 * can serve many concurrent requests.
 */
class
ProgressManagerModel {
    // Requests the statistic for every process of one program. The same Handler receives either a
    // ProgramAllProcessesStatisticBean or a String, so its receiver must check the payload type to
    // tell success from error.
    fun getProgramAllProcessesStatistic(handler: Handler, programId: String) {
        OkHttpUtil.getInstance().asynGet(
            UrlForOkhttp.getProgramAllProcessesStatistic(programId),
            object : OkHttpUtil.ResultCallBack {
                override fun successListener(call: Call?, response: Response?) {
                    // A missing response or body falls back to an empty string before parsing.
                    // OkHttp's string() consumes the body, so it can be read only once.
                    val json = response?.body()?.string() ?: ""
                    val bean = Gson().fromJson(json, ProgramAllProcessesStatisticBean::class.java)
                    // Only the exact status string "0" counts as success. For example, a reply
                    // with status "1" sends only bean.msg, and the rest of the bean is dropped.
                    if (bean.status.equals("0")) {
                        Contants.sendMessageByHandler(handler,bean)
                    } else {
                        Contants.sendMessageByHandler(handler,bean.msg)
                    }
                }

                // Network or I/O failures send a plain String, just like server-side errors. The
                // Handler therefore cannot tell a transport failure from a rejected request by
                // payload type alone.
                override fun failListener(call: Call?, e: IOException?, message: String) {
                    Contants.sendMessageByHandler(handler,message)
                }
            }
        )
    }

    // Loads the plan template list for a company and program. Both ids go to UrlForOkhttp in the
    // order comId, then programId, and the result arrives as a PlanModelBean.
    fun getplanMouldList(handler: Handler, comId: String, programId: String ) {
        OkHttpUtil.getInstance().asynGet(
            UrlForOkhttp.getplanMouldList(comId,programId),
            object : OkHttpUtil.ResultCallBack {
                override fun successListener(call: Call?, response: Response?) {
                    val json = response?.body()?.string() ?: ""
                    val bean = Gson().fromJson(json, PlanModelBean::class.java)
                    // This uses the same success rule as the other methods: status "0" posts the
                    // parsed PlanModelBean, and anything else posts its msg.
                    if (bean.status.equals("0")) {
                        Contants.sendMessageByHandler(handler,bean)
                    } else {
                        Contants.sendMessageByHandler(handler,bean.msg)
                    }
                }
                override fun failListener(call: Call?, e: IOException?, message: String) {
                    Contants.sendMessageByHandler(handler,message)
                }
            }
        )
    }

    // Requests per-room process statistics for a program. The reply is parsed as
    // ProcessesRoomStatisticBean and routed the same way as the other requests.
    fun getProgramProcessesRoomStatistic(handler: Handler, programId: String) {
        OkHttpUtil.getInstance().asynGet(
            UrlForOkhttp.getProgramProcessesRoomStatistic(programId),
            object : OkHttpUtil.ResultCallBack {
                override fun successListener(call: Call?, response: Response?) {
                    val json = response?.body()?.string() ?: ""
                    val bean = Gson().fromJson(json, ProcessesRoomStatisticBean::class.java)
                    if (bean.status.equals("0")) {
                        Contants.sendMessageByHandler(handler,bean)
                    } else {
                        Contants.sendMessageByHandler(handler,bean.msg)
                    }
                }

                override fun failListener(call: Call?, e: IOException?, message: String) {
                    Contants.sendMessageByHandler(handler,message)
                }
            }
        )
    }

    // Requests plan statistics for a program. A successful reply is posted as a PlanStatisticBean.
    fun getPlanStatistic(handler: Handler, programId: String) {
        OkHttpUtil.getInstance().asynGet(
            UrlForOkhttp.getPlanStatistic(programId),
            object : OkHttpUtil.ResultCallBack {
                override fun successListener(call: Call?, response: Response?) {
                    val json = response?.body()?.string() ?: ""
                    val bean = Gson().fromJson(json, PlanStatisticBean::class.java)
                    if (bean.status.equals("0")) {
                        Contants.sendMessageByHandler(handler,bean)
                    } else {
                        Contants.sendMessageByHandler(handler,bean.msg)
                    }
                }

                override fun failListener(call: Call?, e: IOException?, message: String) {
                    Contants.sendMessageByHandler(handler,message)
                }
            }
        )
    }

    // Requests per-process statistics for a program. The result is parsed into
    // ProcessesStatisticBean.
    fun getProgramProcessesStatistic(handler: Handler, programId: String) {
        OkHttpUtil.getInstance().asynGet(
            UrlForOkhttp.getProgramProcessesStatistic(programId),
            object : OkHttpUtil.ResultCallBack {
                override fun successListener(call: Call?, response: Response?) {
                    val json = response?.body()?.string() ?: ""
                    val bean = Gson().fromJson(json, ProcessesStatisticBean::class.java)
                    if (bean.status.equals("0")) {
                        Contants.sendMessageByHandler(handler,bean)
                    } else {
                        Contants.sendMessageByHandler(handler,bean.msg)
                    }
                }

                override fun failListener(call: Call?, e: IOException?, message: String) {
                    Contants.sendMessageByHandler(handler,message)
                }
            }
        )
    }

    // The parameter order here differs from the URL builder's order. The builder receives planId
    // first, then programId and isWillHandler, so a caller reordering arguments must keep this
    // mapping. The Boolean is passed through unchanged to shape the URL.
    fun getBuildingList(handler: Handler, programId: String, isWillHandler: Boolean, planId: String) {
        OkHttpUtil.getInstance().asynGet(
            UrlForOkhttp.getBuildingList(planId,programId,isWillHandler),
            object : OkHttpUtil.ResultCallBack {
                override fun successListener(call: Call?, response: Response?) {
                    val json = response?.body()?.string() ?: ""
                    val bean = Gson().fromJson(json, BuildingListBean::class.java)
                    // A success posts the parsed BuildingListBean, and a non-"0" status posts only
                    // the message text.
                    if (bean.status.equals("0")) {
                        Contants.sendMessageByHandler(handler,bean)
                    } else {
                        Contants.sendMessageByHandler(handler,bean.msg)
                    }
                }

                override fun failListener(call: Call?, e: IOException?, message: String) {
                    Contants.sendMessageByHandler(handler,message)
                }
            }
        )
    }


    // Fetches item details for a program and plan template. programId and planModelId are
    // forwarded in that order, and the reply is parsed as ProgramProcessItemInfoBean.
    fun getProgramProcessItemInfo(handler: Handler, programId: String, planModelId: String) {
        OkHttpUtil.getInstance().asynGet(
            UrlForOkhttp.getProgramProcessItemInfo(programId,planModelId),
            object : OkHttpUtil.ResultCallBack {
                override fun successListener(call: Call?, response: Response?) {
                    val json = response?.body()?.string() ?: ""
                    val bean = Gson().fromJson(json, ProgramProcessItemInfoBean::class.java)
                    if (bean.status.equals("0")) {
                        Contants.sendMessageByHandler(handler,bean)
                    } else {
                        Contants.sendMessageByHandler(handler,bean.msg)
                    }
                }

                override fun failListener(call: Call?, e: IOException?, message: String) {
                    Contants.sendMessageByHandler(handler,message)
                }
            }
        )
    }

    // Requests plan statistics narrowed by item, program, building, unit and plan template. All
    // five ids are forwarded in the same order they are declared here, so swapping two String
    // arguments at a call site would compile but query the wrong scope.
    fun getPlanBuildStatistic(handler: Handler, itemId: String, programId: String, buildingId: String
                              , unitId: String, planModelId: String) {
        OkHttpUtil.getInstance().asynGet(
            UrlForOkhttp.getPlanBuildStatistic(itemId,programId,buildingId,unitId,planModelId),
            object : OkHttpUtil.ResultCallBack {
                override fun successListener(call: Call?, response: Response?) {
                    val json = response?.body()?.string() ?: ""
                    // The result is parsed into PlanBuildStatisticBean and then posted under the
                    // same status "0" rule as every other request.
                    val bean = Gson().fromJson(json, PlanBuildStatisticBean::class.java)
                    if (bean.status.equals("0")) {
                        Contants.sendMessageByHandler(handler,bean)
                    } else {
                        Contants.sendMessageByHandler(handler,bean.msg)
                    }
                }

                // Failure delivery matches the other methods: the message string from OkHttpUtil
                // goes straight to the Handler.
                override fun failListener(call: Call?, e: IOException?, message: String) {
                    Contants.sendMessageByHandler(handler,message)
                }
            }
        )
    }




}
