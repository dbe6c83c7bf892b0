/*
 * Wraps the inspection screens' HTTP calls on top of the OkHttpUtil singleton and Gson. Each GET
 * method builds its URL with UrlForOkhttp and sends it asynchronously. The callback parses the
 * body into an endpoint-specific bean and hands the result to the caller's Handler through
 * Contants.sendMessageByHandler. That result is the bean when status is "0", the bean's msg
 * otherwise, or the failure message, so one Handler receives both bean and String payloads. The
 * two submit methods POST a prepared JSON string, and their callback classes hop onto the
 * Activity's UI thread, cast it to BaseActivity to hide the loading image, and toast server
 * messages.
 */
package com.drarotor.artisan.tool.model

import android.app.Activity
import android.os.Handler

import com.google.gson.Gson
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.tool.bean.InspctionNewMainListBean
import com.drarotor.artisan.tool.bean.inspectionNew.InsNewFractionBean
import com.drarotor.artisan.tool.bean.inspectionNew.InsNewSalesBean
import com.drarotor.artisan.tool.bean.inspectionNew.InsNewStatisticBean
import com.drarotor.artisan.tool.bean.inspectionNew.InspectionMouldGroupBean
import com.drarotor.artisan.tool.bean.inspectionNew.InspectionNewCheckDraftBean
import com.drarotor.artisan.tool.bean.inspectionNew.InspectionNewModelBean
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.OkHttpUtil

import java.io.IOException

import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject

class InspectionNewModel {

    //请求分页检查列表
    fun getInspectionMouldBatchPage(pageIndex: Int, comId: String, programId: String, mouldGroupId: String, checkType: String, handler: Handler) {
        // pageIndex and the filter ids go into the URL unchanged; each call fetches one page, so
        // the caller tracks which page comes next.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getInspectionMouldBatchPage(pageIndex, comId, programId, mouldGroupId, checkType), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                // The body is read once with string() and both response and body are non-null
                // asserted, so a missing body throws inside the callback and nothing reaches the
                // handler.
                val res = response!!.body()!!.string()
                val gson = Gson()
                val bean = gson.fromJson(res, InspctionNewMainListBean::class.java)
                // Success is the string "0"; any other status, including a missing one, takes the
                // else branch and sends bean.msg, which may itself be null.
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }
            }

            override fun failListener(call: Call?, e: IOException?, message: String?) {
                // Network-level failures forward only the message text; the IOException is not
                // passed on, so the handler cannot tell it apart from a server msg by content
                // alone.
                Contants.sendMessageByHandler(handler, message)
            }
        })
    }

    //获取模特组列表
    fun getInspectionMouldGroupList(programId: String, comId: String, handler: Handler) {
        // The result is one InspectionMouldGroupBean, handled with the same status check as the
        // other GET methods.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getInspectionMouldGroupList(programId, comId), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val res = response!!.body()!!.string()
                val gson = Gson()
                val bean = gson.fromJson(res, InspectionMouldGroupBean::class.java)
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

    //获取模特信息列表
    fun getInspectionMouldList(groupId: String, comId: String, handler: Handler) {
        // groupId picks which group's entries are listed; the Handler gets an
        // InspectionNewModelBean or a String.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getInspectionMouldList(groupId, comId), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val res = response!!.body()!!.string()
                val gson = Gson()
                val bean = gson.fromJson(res, InspectionNewModelBean::class.java)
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

    //获取草稿
    fun getInspectionMouldBatchInfoDraft(programId: String, employeeId: String, handler: Handler) {
        // The draft is looked up by program and employee, so different employees on the same
        // program get separate drafts.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getInspectionMouldBatchInfoDraft(programId, employeeId), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val res = response!!.body()!!.string()
                val gson = Gson()
                val bean = gson.fromJson(res, InspectionNewCheckDraftBean::class.java)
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

    //检查结果 样品检查
    fun submitCheckData(activity: Activity, jsonStr: String) {
        // Unlike submitSalesData, no loading image is shown before this POST. The result handling
        // lives in SubmitCheckCallback, which keeps a reference to the activity until the request
        // finishes.
        val url = UrlForOkhttp.requestInspectionMouldBatchAddOrUpdate()
        // jsonStr is sent as built by the caller; "admin" is passed as the second argument to
        // anysPost exactly as written.
        OkHttpUtil.getInstance().anysPost(url , "admin", jsonStr, SubmitCheckCallback(activity))
    }

    //检查结果 不合格
    fun submitSalesData(activity: Activity, jsonStr: String) {
        (activity as BaseActivity).showLoadImage()
        // The loading image is already visible by this point, and SubmitSalesCallback hides it on
        // both the success and failure paths.
        val url = UrlForOkhttp.requestInspectionMouldBatchMouldResultSales()
        OkHttpUtil.getInstance().anysPost(url, "admin", jsonStr, SubmitSalesCallback(activity))
    }

    //检查统计
    fun getInspectionMouldStatistic(programId: String, employeeId: String, handler: Handler) {
        // Statistics are keyed by program and employee like the draft request, but they are parsed
        // into InsNewStatisticBean.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getInspectionMouldStatistic(programId, employeeId), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val res = response!!.body()!!.string()
                val gson = Gson()
                val bean = gson.fromJson(res, InsNewStatisticBean::class.java)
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

    //检查结果 获取信息列表
    fun getInfoList(id: String, handler: Handler) {
        // id selects one inspection's result entries; the same id used with getInfoNotPassList
        // returns its failed items instead.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getInfoList(id), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val res = response!!.body()!!.string()
                val gson = Gson()
                val bean = gson.fromJson(res, InsNewFractionBean::class.java)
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

    //检查结果 获取不合格列表数据
    fun getInfoNotPassList(id: String, handler: Handler) {
        // Failed items come back as InsNewSalesBean and use the same "0" status check as the other
        // GET methods.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getInfoNotPassList(id), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val res = response!!.body()!!.string()
                val gson = Gson()
                val bean = gson.fromJson(res, InsNewSalesBean::class.java)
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

/**
 * Handles the POST from submitCheckData; activity must be a BaseActivity, or the cast in the error
 * branch throws.
 */
internal class SubmitCheckCallback(val activity: Activity) : OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        // JSONObject throws if the body is not valid JSON, and nothing here catches it, so neither
        // branch below runs in that case.
        val jo = JSONObject(response!!.body()!!.string())
        // On status "0", SubmitCheckSuccessRunnable receives this callback, which gives it access
        // to activity. Any other status hides the loading image and toasts msg, and optString
        // yields an empty string when msg is absent.
        if (jo.optString("status") == "0") activity.runOnUiThread(SubmitCheckSuccessRunnable(this))
        else activity.runOnUiThread { (activity as BaseActivity).hideLoadImage(); activity.showToast(jo.optString("msg")) }
    }

    override fun failListener(call: Call?, e: IOException?, message: String?) {
        // A transport failure only hides the loading image and shows no toast, so the user gets no
        // message.
        activity.runOnUiThread { (activity as BaseActivity).hideLoadImage() }
    }
}

/**
 * Handles the POST from submitSalesData and hides the loading image that method showed.
 */
internal class SubmitSalesCallback(val activity: Activity) : OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        val jo = JSONObject(response!!.body()!!.string())
        // The loading image is hidden on every parsed response. A toast appears only when status
        // is not "0", and a successful response needs no further UI work.
        activity.runOnUiThread { (activity as BaseActivity).hideLoadImage(); if (jo.optString("status") != "0") activity.showToast(jo.optString("msg")) }
    }

    /**
     * Mirrors SubmitCheckCallback: failure just hides the loading image on the UI thread.
     */
    override fun failListener(call: Call?, e: IOException?, message: String?) {
        activity.runOnUiThread { (activity as BaseActivity).hideLoadImage() }
    }
}
