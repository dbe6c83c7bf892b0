/*
 * Wraps the progress-plan HTTP endpoints. Each method builds a URL from UrlForOkhttp, sends an
 * asynchronous GET or POST through the shared OkHttpUtil instance and reacts in the callback. The
 * read methods parse the body with Gson into a bean and report through a caller-supplied Handler.
 * That Handler gets the bean when status is "0", and otherwise the server's msg or the failure
 * message, so the receiver must tell results apart by type. The batch-submit methods instead drive
 * a view directly, moving to its UI thread to show toasts, hide the loading image and reload. The
 * class keeps no state of its own, so calls are independent and may overlap.
 */
package com.drarotor.artisan.tool.model

import android.os.Handler

import com.google.gson.Gson
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.tool.bean.FilterConfitionBean
import com.drarotor.artisan.tool.bean.PlanFloorRoomInfoBean
import com.drarotor.artisan.tool.bean.ProgressPlanDealListBean
import com.drarotor.artisan.tool.bean.ProgressPlanFloorBean
import com.drarotor.artisan.tool.bean.ProgressPlanSelectRoomBean
import com.drarotor.artisan.tool.view.ProgressPlanDealView
import com.drarotor.artisan.tool.view.ProgressPlanUpdateView
import com.wusy.wusylibrary.util.OkHttpUtil

import java.io.IOException

import okhttp3.Call
import okhttp3.Response
import okhttp3.ResponseBody

import org.json.JSONObject

/**
 * Has no fields. Every method's outcome arrives later on an OkHttp callback, never as a return
 * value.
 */
class ProgressPlanModel {

    /**
     * GET variant: planId, buildingId and unitId go into the URL, and both results and failures
     * end up at the handler.
     */
    fun getPlanOnHandListPage(planId:String,buildingId:String,unitId:String,handler: Handler){
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getPlanOnHandListPage(planId,buildingId,unitId), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val responseBody: ResponseBody = response!!.body()!!
                val json = responseBody.string()
                // A fresh Gson parses the whole body, and the bean's status decides which of two
                // payload types the handler receives.
                var dataBean = Gson().fromJson(json, ProgressPlanDealListBean::class.java)
                // Only the literal "0" counts as success. Any other status forwards dataBean.msg
                // instead of the bean, so the handler sees a String.
                if(dataBean.status.equals("0")){
                    Contants.sendMessageByHandler(handler,dataBean)
                }else{
                    Contants.sendMessageByHandler(handler,dataBean.msg)
                }
            }

            // The transport-level message, which may be null, goes to the same handler. A String
            // payload can therefore mean either a server rejection or a network failure.
            override fun failListener(call: Call?, e: IOException?, message: String?) {
                Contants.sendMessageByHandler(handler,message)
            }
        })
    }

    /**
     * POST variant that sends the caller's JSON body. Its failure path differs from the GET
     * overload: nothing is sent to the handler, so the view only sees its loading image hidden.
     */
    fun getPlanOnHandListPage(thisActivity: ProgressPlanDealView,json:String,handler: Handler){
        OkHttpUtil.getInstance().anysPost(UrlForOkhttp.getPlanOnHandListPage(), "admin",json, object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val responseBody: ResponseBody = response!!.body()!!
                val json = responseBody.string()
                var dataBean = Gson().fromJson(json, ProgressPlanDealListBean::class.java)
                if(dataBean.status.equals("0")){
                    Contants.sendMessageByHandler(handler,dataBean)
                }else{
                    Contants.sendMessageByHandler(handler,dataBean.msg)
                }
            }

            override fun failListener(call: Call?, e: IOException?, message: String?) {
                // failListener runs on the HTTP callback thread, so the view call is posted to the
                // UI thread.
                thisActivity.runOnUiThread(
                    object : Runnable {
                    override fun run() {
                        thisActivity.hideLoadImage()
                    }
                })
            }
        })
    }

    /**
     * Same status-based dispatch as above, parsing into ProgressPlanFloorBean from a URL keyed by
     * planId alone.
     */
    fun getPlanOnHandFloorPage(planId:String,handler: Handler){
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getPlanOnHandFloorPage(planId), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val responseBody: ResponseBody = response!!.body()!!
                val json = responseBody.string()
                var dataBean = Gson().fromJson(json, ProgressPlanFloorBean::class.java)
                if(dataBean.status.equals("0")){
                    Contants.sendMessageByHandler(handler,dataBean)
                }else{
                    Contants.sendMessageByHandler(handler,dataBean.msg)
                }
            }

            override fun failListener(call: Call?, e: IOException?, message: String?) {
                Contants.sendMessageByHandler(handler,message)
            }
        })
    }

    /**
     * Keyed by comId and planId. The success payload is a ProgressPlanSelectRoomBean, and failures
     * reach the handler as a String.
     */
    fun getPlanFloor(comId:String,planId:String,handler: Handler){
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getPlanFloor(comId,planId), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val responseBody: ResponseBody = response!!.body()!!
                val json = responseBody.string()
                var dataBean = Gson().fromJson(json, ProgressPlanSelectRoomBean::class.java)
                if(dataBean.status.equals("0")){
                    Contants.sendMessageByHandler(handler,dataBean)
                }else{
                    Contants.sendMessageByHandler(handler,dataBean.msg)
                }
            }

            override fun failListener(call: Call?, e: IOException?, message: String?) {
                Contants.sendMessageByHandler(handler,message)
            }
        })
    }

    /**
     * Fetches details for a single id. The success payload is a PlanFloorRoomInfoBean.
     */
    fun getPlanFloorRoomInfo(id:String,handler: Handler){
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getPlanFloorRoomInfo(id), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val responseBody: ResponseBody = response!!.body()!!
                val json = responseBody.string()
                var dataBean = Gson().fromJson(json, PlanFloorRoomInfoBean::class.java)
                if(dataBean.status.equals("0")){
                    Contants.sendMessageByHandler(handler,dataBean)
                }else{
                    Contants.sendMessageByHandler(handler,dataBean.msg)
                }
            }

            override fun failListener(call: Call?, e: IOException?, message: String?) {
                Contants.sendMessageByHandler(handler,message)
            }
        })
    }

    /**
     * Submits a batch status update and handles the reply itself rather than through a Handler. On
     * success it reloads the view so fresh data replaces what was shown.
     */
    fun requestAddOrUpdateProgramStatusBatch(thisActivity:ProgressPlanUpdateView,json:String){
        OkHttpUtil.getInstance().anysPost(UrlForOkhttp.requestAddOrUpdateProgramStatusBatch(), "admin",json, object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                // Parsed with JSONObject rather than a bean, since only status and msg are read.
                // Parsing happens on the callback thread, before the hop to the UI thread.
                val json = response?.body()?.string()
                var jo = JSONObject(json)
                // Every branch hides the loading image, so the spinner is cleared whether the
                // server accepts or rejects the batch.
                thisActivity.runOnUiThread(object :Runnable{
                    override fun run() {
                        if(jo.getString("status").equals("0")){
                            thisActivity.showToast("提交成功")
                            thisActivity.hideLoadImage()
                            // reload runs last, after the toast and the loader are handled, and
                            // only when status is "0".
                            thisActivity.reload()
                        }else{
                            thisActivity.showToast(jo.getString("msg"))
                            thisActivity.hideLoadImage()
                        }
                    }
                })
            }

            // A transport failure shows a fixed error toast and clears the loader, but does not
            // reload.
            override fun failListener(call: Call?, e: IOException?, message: String?) {
                thisActivity.runOnUiThread(object :Runnable{
                    override fun run() {
                        thisActivity.showToast("提交工序状态时发生了错误")
                        thisActivity.hideLoadImage()
                    }
                })
            }
        })
    }

    /**
     * Same logic as the ProgressPlanUpdateView overload, repeated for ProgressPlanDealView. A
     * change to one of these overloads should be mirrored in the other.
     */
    fun requestAddOrUpdateProgramStatusBatch(thisActivity:ProgressPlanDealView,json:String){
        OkHttpUtil.getInstance().anysPost(UrlForOkhttp.requestAddOrUpdateProgramStatusBatch(), "admin",json, object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val json = response?.body()?.string()
                var jo = JSONObject(json)
                thisActivity.runOnUiThread(object :Runnable{
                    override fun run() {
                        if(jo.getString("status").equals("0")){
                            thisActivity.showToast("提交成功")
                            thisActivity.hideLoadImage()
                            thisActivity.reload()
                        }else{
                            thisActivity.showToast(jo.getString("msg"))
                            thisActivity.hideLoadImage()
                        }
                    }
                })
            }

            override fun failListener(call: Call?, e: IOException?, message: String?) {
                thisActivity.runOnUiThread(object :Runnable{
                    override fun run() {
                        thisActivity.showToast("提交工序状态时发生了错误")
                        thisActivity.hideLoadImage()
                    }
                })
            }
        })
    }

    /**
     * Despite its name, this requests the filter-condition URL built from planId, buildingId and
     * unitId and parses a FilterConfitionBean. The result goes to the handler like the other
     * reads.
     */
    fun getFloorAllList(planId:String,buildingId:String,unitId:String,handler: Handler){
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getFilterConfition(planId,buildingId,unitId), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val responseBody: ResponseBody = response!!.body()!!
                val json = responseBody.string()
                var dataBean = Gson().fromJson(json, FilterConfitionBean::class.java)
                if(dataBean.status.equals("0")){
                    Contants.sendMessageByHandler(handler,dataBean)
                }else{
                    Contants.sendMessageByHandler(handler,dataBean.msg)
                }
            }

            override fun failListener(call: Call?, e: IOException?, message: String?) {
                Contants.sendMessageByHandler(handler,message)
            }
        })
    }
}
