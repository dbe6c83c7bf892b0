/*
 * Fetches a page of projects for an employee, filtered by a program name, and delivers the outcome
 * to a Handler. Both overloads build the URL from the employee's fields, start an asynchronous
 * GET, parse the body with Gson into ToolSelectProBean and post either the bean or a text message
 * to the handler. The receiver must therefore tell a ToolSelectProBean from a String. The second
 * overload adds the isHealTh flag to the URL and parses without the first overload's fallback
 * message.
 */
package com.drarotor.artisan.tool.model

import android.os.Handler
import com.google.gson.Gson
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.login.bean.LoginBean
import com.drarotor.artisan.tool.bean.ToolSelectProBean
import com.orhanobut.logger.Logger
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Response

class ToolSelectProModel {
    fun getToolProList(
        handler: Handler,
        pageIndex: Int,
        programName: String,
        employeeBean: LoginBean.DataBean.ListBean.EmployeeBean
    ) {
        // The employee id is passed twice, in the second and sixth positions; a null id, type or
        // company id becomes an empty string rather than failing.
        OkHttpUtil.getInstance().asynGet(
            UrlForOkhttp.getProList(
                pageIndex,
                employeeBean.id ?: "",
                employeeBean.employeeType ?: "",
                employeeBean.comId ?: "",
                programName,
                employeeBean.id ?: ""
            ),
            object : OkHttpUtil.ResultCallBack {
                override fun successListener(call: Call?, response: Response?) {
                    // 请求成功，处理返回的数据
                    val strResult = response!!.body()!!.string()
                    // If Gson throws on a malformed body, the raw text is logged and the handler
                    // gets a fixed hint string instead of a bean.
                    try {
                        val homeProjectBean =
                            Gson().fromJson(strResult, ToolSelectProBean::class.java)
                        // Only a status of "0" posts the bean; any other value, such as "1", posts
                        // just the server's msg text.
                        if (homeProjectBean.status == "0") {
                            Contants.sendMessageByHandler(handler, homeProjectBean)
                        } else {
                            Contants.sendMessageByHandler(handler, homeProjectBean.msg)
                        }
                    } catch (e: Exception) {
                        Logger.i("数据解析错误", strResult)
                        Contants.sendMessageByHandler(handler, "数据解析错误,建议刷新试试")
                    }


                }

                // Only the message text is forwarded; the IOException itself is not passed to the
                // handler.
                override fun failListener(call: Call?, e: IOException?, message: String?) {
                    // 请求失败，更新UI
                    Contants.sendMessageByHandler(handler, message)
                }
            })
    }

    /**
     * 带 isHealTh 参数获取项目列表
     */
    fun getToolProList(
        handler: Handler,
        pageIndex: Int,
        programName: String,
        employeeBean: LoginBean.DataBean.ListBean.EmployeeBean,
        isHealTh: Boolean
    ) {
        // The URL has the same arguments as the first overload plus isHealTh as the last one.
        OkHttpUtil.getInstance().asynGet(
            UrlForOkhttp.getProList(
                pageIndex,
                employeeBean.id ?: "",
                employeeBean.employeeType ?: "",
                employeeBean.comId ?: "",
                programName,
                employeeBean.id ?: "", isHealTh
            ),
            object : OkHttpUtil.ResultCallBack {
                override fun successListener(call: Call?, response: Response?) {
                    // 请求成功，处理返回的数据
                    val strResult = response!!.body()!!.string()
                    val homeProjectBean =
                        Gson().fromJson(strResult, ToolSelectProBean::class.java)
                    // Same split as above: the bean on status "0", otherwise only msg.
                    if (homeProjectBean.status == "0") {
                        Contants.sendMessageByHandler(handler, homeProjectBean)
                    } else {
                        Contants.sendMessageByHandler(handler, homeProjectBean.msg)
                    }
                }

                override fun failListener(call: Call?, e: IOException?, message: String?) {
                    // 请求失败，更新UI
                    Contants.sendMessageByHandler(handler, message)
                }
            })
    }
}
