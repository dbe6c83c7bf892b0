/*
 * Sends this app's project-related HTTP requests and routes the replies back to the screen that
 * asked. Four GET calls fetch project detail, extra project detail, a city list and an employee
 * list. Each parses the body with Gson into a bean and posts it to the caller's Handler through
 * Contants.sendMessageByHandler. Success posts the whole bean; a non-"0" status posts the bean's
 * msg string, and a network failure posts the failure message, so the receiver must tell the cases
 * apart by the object's type. Of the four POST calls, the create call drives its BaseActivity
 * directly and the other three only log their outcome.
 */
package com.drarotor.artisan.home.model

import android.app.Activity
import android.os.Handler
import com.google.gson.Gson
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.home.bean.CityBean
import com.drarotor.artisan.home.bean.EmployeeBean
import com.drarotor.artisan.home.bean.ProgramDetailBean
import com.drarotor.artisan.home.bean.ProgramDetailMoreBean
import com.orhanobut.logger.Logger
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject

/**
 * Has no fields, so one instance can serve any screen. Every method returns at once, and results
 * arrive later through the OkHttpUtil callback.
 */
class ProgramModel {

    /**
     * 获取项目详情
     */
    fun getProgramDeatil(handler: Handler, employeeId: String, programId: String) {
        // Both ids go into the URL builder. The order here is employeeId first, then programId.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getProDetail(employeeId, programId), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call, response: Response?) {
                // A missing response or body becomes an empty string. The body is read only once
                // into json, because an OkHttp body can be consumed a single time.
                val json = response?.body()?.string() ?: ""
                val bean = Gson().fromJson(json, ProgramDetailBean::class.java)
                // Status is compared as the string "0", so the bean's status field is expected to
                // hold text, not a number.
                if (bean.status == "0") {
                    // The handler receives a ProgramDetailBean here but a String in the other two
                    // branches.
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }
            }

            override fun failListener(call: Call, e: IOException?, message: String?) {
                // message is passed on as given and may be null.
                Contants.sendMessageByHandler(handler, message)
            }

        })
    }


    /**
     * Works like getProgramDeatil, but it is keyed by a single id and yields a
     * ProgramDetailMoreBean.
     */
    fun getProgramDeatilMore(handler: Handler, id: String) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getProDetailMore(id), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call, response: Response?) {
                val json = response?.body()?.string() ?: ""
                val bean = Gson().fromJson(json, ProgramDetailMoreBean::class.java)
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }
            }

            override fun failListener(call: Call, e: IOException?, message: String?) {
                Contants.sendMessageByHandler(handler, message)
            }

        })
    }

    /*
*
* 获取城市列表
* */
    fun getCityList(handler: Handler, pId:String) {

        // pId is passed to the URL builder unchanged. The reply is a CityBean on success, or a
        // String otherwise.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getCityList(pId), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call, response: Response?) {
                val json = response?.body()?.string() ?: ""
                val bean = Gson().fromJson(json, CityBean::class.java)
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }
            }

            override fun failListener(call: Call, e: IOException?, message: String?) {
                Contants.sendMessageByHandler(handler, message)
            }

        })
    }

    /*
   *
   * 获取员工列表
   * */
    fun getEmployeeList(handler: Handler, comId:String) {

        // comId is passed to the URL builder unchanged. The reply is an EmployeeBean on success,
        // or a String otherwise.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getEmployeeList(comId), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call, response: Response?) {
                val json = response?.body()?.string() ?: ""
                val bean = Gson().fromJson(json, EmployeeBean::class.java)
                if (bean.status == "0") {
                    Contants.sendMessageByHandler(handler, bean)
                } else {
                    Contants.sendMessageByHandler(handler, bean.msg)
                }
            }

            override fun failListener(call: Call, e: IOException?, message: String?) {
                Contants.sendMessageByHandler(handler, message)
            }

        })
    }

   //创建项目，
    fun requestCreatePro(activity:BaseActivity, json: String) {
        Logger.i("创建/编辑项目时提交的数据--"+json)

        // The loading image is shown before the request is sent. Every outcome below, whether
        // success, server error or network failure, hides it again, so no path leaves it on
        // screen.
        activity.showLoadImage()

        // The fixed "admin" argument is passed unchanged to anysPost, as in every POST in this
        // class. json is sent as the request body.
        OkHttpUtil.getInstance().anysPost(UrlForOkhttp.requestCreatePro(), "admin",json,object:OkHttpUtil.ResultCallBack{
            override fun successListener(call: Call?, response: Response?) {
                val json = response?.body()?.string() ?: ""
                val jo = JSONObject(json)
                if (jo.getString("status") == "0") {
                    // UI work is wrapped in runOnUiThread so that it runs on the main thread
                    // whichever thread delivers the callback.
                    activity.runOnUiThread {
                        activity.hideLoadImage()
                        activity.showToast(jo.getString("msg"))
                        // RESULT_OK is set before finish() so the launching screen's result
                        // callback sees a successful create or edit.
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }

                } else {
                    activity.runOnUiThread {
                        activity.hideLoadImage()
                        // The server's msg is appended so the user sees why the create failed.
                        activity.showToast("创建失败:"+jo.getString("msg"))
                        Logger.e("任务创建失败:"+jo.getString("msg"))
                    }
                }
            }

            override fun failListener(call: Call?, e: IOException?, message: String?) {
                activity.runOnUiThread {
                    activity.hideLoadImage()
                    activity.showToast("创建失败")
                    Logger.e(e,"任务创建失败")
                }



            }
        })
    }

    fun requestFocusProgram(json: String) {
        // Fire-and-forget: no handler or activity is given, so the caller never learns the result.
        // It only reaches the log.
        OkHttpUtil.getInstance().anysPost(UrlForOkhttp.requestFocusProgram(), "admin", json, object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val json = response?.body()?.string() ?: ""
                val jo = JSONObject(json)
                if (jo.getString("status") == "0") {
                    Logger.i("关注项目成功")

                } else {
                    Logger.e("关注项目失败")
                }
            }

            override fun failListener(call: Call?, e: IOException?, message: String?) {
                Logger.e(e,"关注项目失败")
            }
        })
    }


    /**
     * Same flow as requestFocusProgram, against the cancel-follow URL.
     */
    fun requestFocusProgramCancel(json: String) {
        OkHttpUtil.getInstance().anysPost(UrlForOkhttp.requestFocusProgramCancel(), "admin", json, object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val json = response?.body()?.string() ?: ""
                val jo = JSONObject(json)
                if (jo.getString("status") == "0") {
                    Logger.i("取消关注项目成功")
                } else {
                    Logger.e("取消关注项目失败")
                }
            }

            override fun failListener(call: Call?, e: IOException?, message: String?) {
                Logger.e(e,"取消关注项目失败")
            }
        })
    }

    /**
     * Same fire-and-forget flow for editing participants. The body is the caller's json string,
     * unchanged.
     */
    fun updateParticipant(json: String) {
        OkHttpUtil.getInstance().anysPost(UrlForOkhttp.updateParticipant(), "admin", json, object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                val json = response?.body()?.string() ?: ""
                val jo = JSONObject(json)
                if (jo.getString("status") == "0") {
                    Logger.i("参与人编辑成功")

                } else {
                    Logger.e("参与人编辑失败")
                }
            }

            override fun failListener(call: Call?, e: IOException?, message: String?) {
                Logger.e(e,"参与人编辑失败fail")
            }
        })
    }
}
