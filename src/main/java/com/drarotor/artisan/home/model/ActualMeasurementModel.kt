/*
 * Fetches actual-measurement report groups, level counts, recheck details, search details and
 * warning pages, and submits a recheck request, all as asynchronous HTTP calls through the shared
 * OkHttpUtil instance with URLs built by UrlForOkhttp. Most inline callbacks read the response
 * body, parse it with Gson into a bean, and pass the result to Contants.sendMessageByHandler. On
 * status "0" they send the bean, on any other status its msg string, and on transport failure the
 * info string. requestSubmit instead posts JSON that createSubmitJson builds from the shared
 * Contants.mAcualMeasurementReportBean, so that bean must be filled before submitting.
 */
package com.drarotor.artisan.home.model

import android.app.Activity
import android.os.Handler

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.google.gson.Gson
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.home.bean.ACMWarnListBean
import com.drarotor.artisan.home.bean.AcmWarnListDeailBean
import com.drarotor.artisan.home.bean.ActualMeaSearchDetailBean
import com.drarotor.artisan.home.bean.ActualMeaSearchInfoBean
import com.drarotor.artisan.home.bean.ActualMeasurementsSalesDetailBean
import com.wusy.wusylibrary.util.OkHttpUtil

import java.io.IOException

import okhttp3.Call
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no fields, so instances can be shared or recreated freely; each request gets its own
 * callback object.
 */
class ActualMeasurementModel {
    fun getActualMeasurementReportGroupPage(
        handler: Handler,
        employeeId: String,
        pageIndex: Int,
        comId: String,
        programId: String,
        programName: String,
        warningLevel: String
    ) {
        // The page size is fixed at 12 here, so callers page only by pageIndex.
        OkHttpUtil.getInstance().asynGet(
            UrlForOkhttp.getActualMeasurementReportGroupPage(
                employeeId,
                pageIndex,
                12,
                comId,
                programId,
                programName,
                warningLevel
            ),
            ActualMeasurementReportGroupPageCallback(handler)
        )
    }

    fun getActualMeasurementCountGroupByLevel(
        handler: Handler,
        employeeId: String,
        comId: String,
        programId: String
    ) {
        // Unlike the inline callbacks below, the response is handled by
        // ActualMeasurementCountGroupByLevelCallback, built around the caller's handler.
        OkHttpUtil.getInstance().asynGet(
            UrlForOkhttp.getActualMeasurementCountGroupByLevel(
                employeeId, comId, programId
            ),
            ActualMeasurementCountGroupByLevelCallback(handler)
        )
    }

    fun getInfoNeedRecheck(
        handler: Handler,
        id: String
    ) {
        OkHttpUtil.getInstance().asynGet(
            UrlForOkhttp.getInfoNeedRecheck(
                id
            ),
            object : OkHttpUtil.ResultCallBack {
                override fun successListener(arg0: Call?, arg1: Response?) {
                    // The body is read once as a string; a missing response or body becomes empty
                    // text before parsing.
                    val result = arg1?.body()?.string() ?: ""
                    val finalCheckBean = Gson().fromJson(result, ActualMeasurementsSalesDetailBean::class.java)
                    // Status "0" marks success. The handler gets either a bean or a message
                    // string, so its receiver must tell the two apart by type.
                    if (finalCheckBean.status == "0") {
                        Contants.sendMessageByHandler(handler, finalCheckBean)
                    } else {
                        Contants.sendMessageByHandler(handler, finalCheckBean.msg)
                    }
                }

                override fun failListener(arg0: Call?, arg1: IOException?, info: String?) {
                    Contants.sendMessageByHandler(handler, info)
                }
            }
        )
    }

    fun requestSubmit(
        activity: Activity,
        id: String
    ) {
        // The body comes from createSubmitJson at call time, so it reflects the shared report
        // bean's current contents, including the isCheck flags of its items.
        OkHttpUtil.getInstance().anysPost(
            UrlForOkhttp.requestReCheckAllRoom(
                id
            ),
            "admin",
            createSubmitJson(),
            RequestSubmitCallback(activity)
        )
    }

    /**
     * Walks reports, then articles, then items, and turns each item into one JSONObject. All
     * objects go into one flat array ja2, which is then wrapped as the only element of ja1. For
     * example, two reports holding three items in total give [[{…},{…},{…}]], and a null report
     * bean or an empty list at any level gives "[[]]".
     */
    fun createSubmitJson(): String {
        val ja1 = JSONArray()
        val ja2 = JSONArray()
        val mAcualMeasurementReportBean =
                Contants.mAcualMeasurementReportBean
        val reportBeans =
                mAcualMeasurementReportBean?.data?.reportList ?: ArrayList()
        for (reportBean in reportBeans) {
            val alrticleLsts =
                    reportBean.reportArticleList ?: ArrayList()
            for (alrticleLst in alrticleLsts) {
                val itemBeans =
                        alrticleLst.reportItemList ?: ArrayList()
                for (itemBean in itemBeans) {
                    val joModeBean = JSONObject()
                    // Only the first entry of reportModelList is read. A null list falls back to
                    // "0.0" for qualifiedPercent and "" for the string fields.
                    joModeBean.put(
                        "qualifiedPercent",
                        itemBean.reportModelList?.get(0)?.qualifiedPercent ?: "0.0"
                    )
                    joModeBean.put("name", itemBean.reportModelList?.get(0)?.name ?: "")
                    joModeBean.put("id", itemBean.reportModelList?.get(0)?.id ?: "")
                    joModeBean.put(
                        "criteria",
                        itemBean.reportModelList?.get(0)?.criteria ?: ""
                    )
                    joModeBean.put(
                        "reportItemId",
                        itemBean.reportModelList?.get(0)?.reportItemId ?: ""
                    )
                    joModeBean.put(
                        "completeStatus",
                        itemBean.reportModelList?.get(0)?.completeStatus ?: ""
                    )
                    joModeBean.put(
                        "pointRule",
                        itemBean.reportModelList?.get(0)?.pointRule ?: ""
                    )
                    // This second put replaces the completeStatus written above. The sent value
                    // therefore follows itemBean.isCheck: "1" when checked, "0" otherwise.
                    joModeBean.put(
                        "completeStatus",
                        if (itemBean.isCheck) "1" else "0"
                    )
                    // Every item is sent with checkStatus "0", whatever its earlier state.
                    joModeBean.put("checkStatus", "0")

                    // positionList gets one entry per position: the first element of that
                    // position's data list, serialized by Gson and re-parsed as a JSONObject so it
                    // nests as an object rather than a string.
                    val jaPositionList = JSONArray()
                    val allPositions =
                            itemBean.reportModelList?.get(0)?.allPositionList ?: ArrayList()
                    allPositions.forEach {
                        val jaGroup = Gson().toJson(it.data?.get(0) ?: "")
                        jaPositionList.put(JSONObject(jaGroup))
                    }
                    joModeBean.put(
                        "positionList",
                        jaPositionList
                    )

                    // The whole allPositionList is serialized by Gson and re-parsed as a JSONArray
                    // so it is embedded as structured JSON. Both positionList and allPositionList
                    // are sent, the first reduced to one entry per position.
                    val jaAllPositionList = Gson().toJson(itemBean.reportModelList?.get(0)?.allPositionList)
                    joModeBean.put("allPositionList", JSONArray(jaAllPositionList))
                    ja2.put(joModeBean)
                }
            }
        }
        // The server receives an array whose single element is the array of all items.
        ja1.put(ja2)
        return ja1.toString()
    }

    fun getActualMeaSearchInfo(
        handler: Handler,
        id: String
    ) {
        // Looks up search info by a single id; on success the handler receives an
        // ActualMeaSearchInfoBean.
        OkHttpUtil.getInstance().asynGet(
            UrlForOkhttp.getActualMeaSearchInfo(
                id
            ),
            object : OkHttpUtil.ResultCallBack {
                override fun successListener(arg0: Call?, arg1: Response?) {
                    val result = arg1?.body()?.string() ?: ""
                    val finalCheckBean = Gson().fromJson(result, ActualMeaSearchInfoBean::class.java)
                    if (finalCheckBean.status == "0") {
                        Contants.sendMessageByHandler(handler, finalCheckBean)
                    } else {
                        Contants.sendMessageByHandler(handler, finalCheckBean.msg)
                    }
                }

                override fun failListener(arg0: Call?, arg1: IOException?, info: String?) {
                    Contants.sendMessageByHandler(handler, info)
                }
            }
        )
    }

    fun getActualMeaSearchInfoByGroupIdAndRoomId(
        handler: Handler,
        groupId: String,
        roomId: String
    ) {
        // Looks up detail for one group and room pair; on success the handler receives an
        // ActualMeaSearchDetailBean.
        OkHttpUtil.getInstance().asynGet(
            UrlForOkhttp.getActualMeaSearchInfoByGroupIdAndRoomId(
                groupId, roomId
            ),
            object : OkHttpUtil.ResultCallBack {
                override fun successListener(arg0: Call?, arg1: Response?) {
                    val result = arg1?.body()?.string() ?: ""
                    val finalCheckBean = Gson().fromJson(result, ActualMeaSearchDetailBean::class.java)
                    if (finalCheckBean.status == "0") {
                        Contants.sendMessageByHandler(handler, finalCheckBean)
                    } else {
                        Contants.sendMessageByHandler(handler, finalCheckBean.msg)
                    }
                }

                override fun failListener(arg0: Call?, arg1: IOException?, info: String?) {
                    Contants.sendMessageByHandler(handler, info)
                }
            }
        )
    }

    fun getACMWranArticleItemPage(
        handler: Handler,
        comId: String,
        pageIndex: Int,
        warningLevel: String,
        programName: String,
        employeeId: String
    ) {
        // Fetches one page of warning article items, filtered by company, warning level, program
        // name and employee. Unlike the report group page, no page size is passed from here.
        OkHttpUtil.getInstance().asynGet(
            UrlForOkhttp.getACMWranArticleItemPage(
                comId,
                pageIndex,
                warningLevel,
                programName,
                employeeId
            ),
            object : OkHttpUtil.ResultCallBack {
                override fun successListener(arg0: Call?, arg1: Response?) {
                    val result = arg1?.body()?.string() ?: ""
                    val finalCheckBean = Gson().fromJson(result, ACMWarnListBean::class.java)
                    if (finalCheckBean.status == "0") {
                        Contants.sendMessageByHandler(handler, finalCheckBean)
                    } else {
                        Contants.sendMessageByHandler(handler, finalCheckBean.msg)
                    }
                }

                override fun failListener(arg0: Call?, arg1: IOException?, info: String?) {
                    Contants.sendMessageByHandler(handler, info)
                }
            }
        )
    }

    /**
     * Fetches one page of warning floor detail, narrowed by form, article, article item, building
     * and unit, and parsed into AcmWarnListDeailBean.
     */
    fun getACMWranFloorPage(
        handler: Handler,
        comId: String,
        pageIndex: Int,
        formId: String,
        articleId: String,
        articleItemId: String,
        buildingId: String,
        unitId: String,
        warningLevel: String
    ) {
        OkHttpUtil.getInstance().asynGet(
            UrlForOkhttp.getACMWranFloorPage(
                comId,
                pageIndex,
                formId,
                articleId,
                articleItemId,
                buildingId,
                unitId,
                warningLevel
            ),
            object : OkHttpUtil.ResultCallBack {
                override fun successListener(arg0: Call?, arg1: Response?) {
                    val result = arg1?.body()?.string() ?: ""
                    val finalCheckBean = Gson().fromJson(result, AcmWarnListDeailBean::class.java)
                    if (finalCheckBean.status == "0") {
                        Contants.sendMessageByHandler(handler, finalCheckBean)
                    } else {
                        Contants.sendMessageByHandler(handler, finalCheckBean.msg)
                    }
                }

                // As in every inline callback here, a transport failure sends only the info text;
                // the exception itself is not forwarded.
                override fun failListener(arg0: Call?, arg1: IOException?, info: String?) {
                    Contants.sendMessageByHandler(handler, info)
                }
            }
        )
    }
}
