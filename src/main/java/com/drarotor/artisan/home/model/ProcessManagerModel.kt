/*
 * Wraps the progress-management HTTP calls. Each method builds its URL with UrlForOkhttp and
 * starts an asynchronous request on the shared OkHttpUtil instance. The GET methods parse the
 * reply with Gson and post a result to the caller's Handler through Contants.sendMessageByHandler:
 * the bean itself when status is "0", otherwise its msg or the failure message. The receiver can
 * therefore tell success from failure by the type of object it gets. Document creation instead
 * POSTs JSON with an employeeId header and reports back through the activity. The class keeps no
 * fields, so calls are independent and need no order.
 */
package com.drarotor.artisan.home.model

import android.os.Handler

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.google.gson.Gson
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.home.bean.ProcessMBuildBean
import com.drarotor.artisan.home.bean.ProcessMDeatilBean
import com.drarotor.artisan.home.bean.ProcessMFolderBean
import com.drarotor.artisan.home.bean.ProcessManagerDeatilBean
import com.drarotor.artisan.home.bean.ProcessManagerMyUploadBean
import com.drarotor.artisan.tool.view.ProcessManagerment.ProcessMActivity
import com.drarotor.artisan.workbench.bean.ProcessMWorkBenchDetailBean
import com.orhanobut.logger.Logger
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.OkHttpUtil

import java.io.IOException

import okhttp3.Call
import okhttp3.Response

import org.json.JSONObject

class ProcessManagerModel {

    /**
     * Fetches the folder list under parentId. The result arrives later on the Handler, never as a
     * return value.
     */
    fun getDirectoryList(handler: Handler, comId: String, programId: String, parentId: String, isLinkBuilding: String) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getDirectoryList(comId, programId, parentId, isLinkBuilding), object : OkHttpUtil.ResultCallBack {
            @Throws(IOException::class)
            override fun successListener(call: Call, response: Response?) {
                // string() reads the whole body in one go, and OkHttp lets a body be read only
                // once.
                val json=response!!.body()!!.string()
                val bean = Gson().fromJson(json, ProcessMFolderBean::class.java)
                // The status test is plain string equality: "0" posts the parsed bean, and any
                // other value such as "1" posts only bean.msg.
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }
            }

            // A transport failure posts the callback's message in the same way as a server-side
            // error message.
            override fun failListener(call: Call, e: IOException, message: String) {
                Contants.sendMessageByHandler(handler, message)
            }
        })
    }

    /**
     * Fetches the buildings of one program and reports back in the same bean-or-message way as the
     * directory list.
     */
    fun getBuildList(handler: Handler, programId: String) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getBuildList(programId), object : OkHttpUtil.ResultCallBack {
            @Throws(IOException::class)
            override fun successListener(call: Call, response: Response?) {
                val json = response!!.body()!!.string()
                val bean = Gson().fromJson(json, ProcessMBuildBean::class.java)
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }
            }

            override fun failListener(call: Call, e: IOException, message: String) {
                Contants.sendMessageByHandler(handler, message)
            }
        })
    }

    //进度管理详情-工序列表-我上传的
    fun getMyUpLoadList(handler: Handler, employeeId: String, pageIndex: Int, comId: String, programId: String) {
        // Requests one page of the employee's own uploads. pageIndex goes into the URL unchanged,
        // so the caller decides where paging starts.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getMyUpLoadList(employeeId, pageIndex, comId, programId), object : OkHttpUtil.ResultCallBack {
            @Throws(IOException::class)
            override fun successListener(call: Call, response: Response?) {
                val json=response!!.body()!!.string()
                val bean = Gson().fromJson(json, ProcessManagerMyUploadBean::class.java)
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }
            }

            override fun failListener(call: Call, e: IOException, message: String) {
                Contants.sendMessageByHandler(handler, message)
            }
        })
    }

    //工作台详情-工序列表-我上传的
    fun getProgramDocumentPage(handler: Handler, employeeId: String, pageIndex: Int, comId: String, programId: String) {
        // Same paging and reply handling as getMyUpLoadList, but it calls the workbench endpoint
        // and parses a ProcessMWorkBenchDetailBean.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getProgramDocumentPage(employeeId, pageIndex, comId, programId), object : OkHttpUtil.ResultCallBack {
            @Throws(IOException::class)
            override fun successListener(call: Call, response: Response?) {
                val json=response!!.body()!!.string()
                val bean = Gson().fromJson(json, ProcessMWorkBenchDetailBean::class.java)
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }
            }

            override fun failListener(call: Call, e: IOException, message: String) {
                Contants.sendMessageByHandler(handler, message)
            }
        })
    }

    //进度详情接口
    fun getUploadDetailList(handler: Handler, comId: String, programId: String, directoryId: String, buildingId: String, unitId: String, floorId: String, roomId: String){
        // The seven identifiers are passed to the URL builder in the same order they are received,
        // so the argument order must match UrlForOkhttp.getUploadDetailList.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getUploadDetailList(comId,programId,directoryId,buildingId,unitId,floorId,roomId), object : OkHttpUtil.ResultCallBack {
            @Throws(IOException::class)
            override fun successListener(call: Call, response: Response?) {
                val json=response!!.body()!!.string()
                val bean = Gson().fromJson(json, ProcessMDeatilBean::class.java)
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }
            }

            override fun failListener(call: Call, e: IOException, message: String) {
                Contants.sendMessageByHandler(handler, message)
            }
        })
    }

    /**
     * Loads the document record summary for one employee and program into a
     * ProcessManagerDeatilBean.
     */
    fun getDocumentRecordInfo(handler: Handler, comId: String, employeeId: String, programId: String) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getDocumentRecordInfo(comId, employeeId, programId), object : OkHttpUtil.ResultCallBack {
            @Throws(IOException::class)
            override fun successListener(call: Call, response: Response?) {
                val json=response!!.body()!!.string()
                val bean = Gson().fromJson(json, ProcessManagerDeatilBean::class.java)
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }
            }

            override fun failListener(call: Call, e: IOException, message: String) {
                Contants.sendMessageByHandler(handler, message)
            }
        })
    }

    //资料创建
    fun requestDocumentAdd(activity: BaseActivity, dataJson: String, employeeId :String) {
        // Logs the full JSON payload before sending it.
        Logger.i("创建/编辑项目时提交的数据--" + dataJson)

        // The employeeId is sent both as a request header and as part of the URL built by
        // requestDocumentAdd.
        val headerMaps = HashMap<String, String>()
        headerMaps.put("employeeId", employeeId)

        OkHttpUtil.getInstance().anysPost(UrlForOkhttp.requestDocumentAdd(employeeId), "admin", headerMaps, dataJson, object : OkHttpUtil.ResultCallBack {
            @Throws(IOException::class)
            override fun successListener(call: Call, response: Response?) {
                // A missing response or body is turned into an empty string instead of a null.
                val json = response?.body()?.string() ?: ""
                val jo = JSONObject(json)
                // The raw reply is read with JSONObject rather than a bean, so only its status and
                // msg fields are used.
                if (jo.getString("status") == "0") {
                    // Every UI step in these callbacks goes through runOnUiThread, so none of it
                    // runs directly on the callback's own thread.
                    activity.runOnUiThread {
                        // On success only a ProcessMActivity gets the toast and uploadFinish(100).
                        // Any other BaseActivity gets no feedback, and its loading image is not
                        // hidden here.
                        if (activity is ProcessMActivity) {
                            activity.showToast(jo.getString("msg"))
                            activity.uploadFinish(100)
                        }
                    }
                } else {
                    // On a server-side failure any BaseActivity hides its loading image and shows
                    // the server message. Only a ProcessMActivity is also told uploadFinish(-100).
                    activity.runOnUiThread {
                        activity.hideLoadImage()
                        activity.showToast("创建失败:" + jo.getString("msg"))
                        Logger.e("资料创建失败:" + jo.getString("msg"))
                        if (activity is ProcessMActivity) {
                            activity.uploadFinish(-100)
                        }
                    }
                }
            }

            // A transport failure follows the same steps as a server failure, but the toast has no
            // server text and the logged IOException gives the cause.
            override fun failListener(call: Call, e: IOException, message: String) {
                activity.runOnUiThread {
                    activity.hideLoadImage()
                    activity.showToast("创建失败")
                    Logger.e(e, "资料创建失败")
                    if (activity is ProcessMActivity) {
                        activity.uploadFinish(-100)
                    }
                }
            }
        })
    }

    //资料创建
    fun requestDocumentAdd(activity: BaseActivity, dataJson: String, employeeId :String, position : Int) {
        // This overload sends the same request and headers, but all reply handling goes to
        // ProcessManagerModelDocumentAddCallback, which receives both the activity and position.
        Logger.i("创建/编辑项目时提交的数据--" + dataJson)

        val headerMaps = HashMap<String, String>()
        headerMaps.put("employeeId", employeeId)

        OkHttpUtil.getInstance().anysPost(UrlForOkhttp.requestDocumentAdd(employeeId), "admin", headerMaps, dataJson,ProcessManagerModelDocumentAddCallback(activity,position))
    }

}
