/*
 * Issues message and attendance requests and reports each reply to a Handler in the what=0/what=1
 * form used by Contants. get and dealApply share callback, which checks the reply's status field
 * before parsing the full type with Gson. dealApply chains two posts, the labourer review and then
 * marking the message handled, so the handler hears success only after both.
 */
package com.drarotor.artisan.me.modle

import android.os.Handler
import com.google.gson.Gson
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.app.HJLBean
import com.drarotor.artisan.employmentManagement.bean.BaseBean
import com.drarotor.artisan.me.bean.MessageSignedStatisticsBean
import com.drarotor.artisan.me.bean.ReworExceptionBean
import com.drarotor.artisan.me.bean.SignedStatisticeProBean
import com.drarotor.artisan.me.bean.SignedStatisticsDetailBean
import com.drarotor.artisan.me.bean.TempExceptionBean
import com.wusy.wusylibrary.util.OkHttpUtil
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * 消息与推送相关的请求
 */
class MessageModel {

    //退出登录时告诉服务器清除推送标识，不关心结果
    fun requestLogoutPush(appUserId: String) {
        // Both listeners are empty, so neither result nor failure reaches any screen.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.requestLogoutPushToken(appUserId), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call, response: Response?) {
            }

            override fun failListener(call: Call, e: IOException, message: String?) {
            }
        })
    }

    //消息列表：按消息类型解析
    fun getNewMessageList(handler: Handler, employeeId: String, pageIndex: Int, pageSize: Int, comId: String, msgType: String) {
        // Any msgType other than the two named ones is parsed as TempExceptionBean.
        val cls = when (msgType) {
            "signStatistic" -> MessageSignedStatisticsBean::class.java
            "recoveryException" -> ReworExceptionBean::class.java
            else -> TempExceptionBean::class.java
        }
        get(UrlForOkhttp.getMessageList(employeeId, pageIndex, pageSize, comId, msgType), cls, handler)
    }

    //某月某项目的考勤统计
    fun getProgramSignStatistic(handler: Handler, groupMonth: String, programId: String) {
        get(UrlForOkhttp.getProgramSignStatistic(groupMonth, programId), SignedStatisticsDetailBean::class.java, handler)
    }

    //考勤统计可选的项目
    fun getProgramSignStatisticList(handler: Handler, employeeId: String) {
        get(UrlForOkhttp.getProgramSignStatisticList(employeeId), SignedStatisticeProBean::class.java, handler)
    }

    //某天项目中未打卡的工匠
    fun getNotSignList(handler: Handler, pageIndex: Int, programId: String, comId: String, groupTime: String) {
        get(UrlForOkhttp.getNotSignDeatailList(pageIndex, 12, programId, comId, "", groupTime), TempExceptionBean::class.java, handler)
    }

    //处理工匠申请：审核工匠(1通过 2拒绝)，再把消息标为已处理
    fun dealApply(handler: Handler, msgId: String, linkId: String, checkStatus: String, employeeId: String, employeeType: String) {
        // checkStatus is sent as given; 1 approves and 2 rejects.
        val map = hashMapOf("id" to linkId, "checkStatus" to checkStatus, "employeeId" to employeeId, "employeeType" to employeeType)
        OkHttpUtil.getInstance().asynPost(UrlForOkhttp.requestCheckLabourer(), map, callback(BaseBean::class.java, handler) {
            // Runs only after the review succeeded; the review's own bean is dropped and the
            // handler receives the status-update reply instead.
            val jo = JSONObject().put("id", msgId).put("dealStatus", "1")
            OkHttpUtil.getInstance().anysPost(UrlForOkhttp.requestUpdateDealStatus(), "admin", jo.toString(),
                    callback(BaseBean::class.java, handler) { Contants.sendMessageByHandler(handler, it) })
        })
    }

    private fun get(url: String, cls: Class<out HJLBean>, handler: Handler) {
        // Forwards the parsed bean as what=0.
        OkHttpUtil.getInstance().asynGet(url, callback(cls, handler) { Contants.sendMessageByHandler(handler, it) })
    }

    //成功时把解析的bean交给ok，失败时把提示(非空)发给handler
    private fun callback(cls: Class<out HJLBean>, handler: Handler, ok: (HJLBean) -> Unit) = object : OkHttpUtil.ResultCallBack {
        override fun successListener(call: Call?, response: Response?) {
            // The body can be read only once, so the text is kept and parsed twice: by JSONObject
            // for status, then by Gson for the bean.
            val jsonData = response!!.body()!!.string()
            // Non-JSON text is reported as 请求失败 and the ok block is skipped.
            val jo = try { JSONObject(jsonData) } catch (e: Exception) { Contants.sendMessageByHandler(handler, "请求失败"); return }
            if (jo.optString("status") == "0") {
                ok(Gson().fromJson(jsonData, cls))
            } else {
                // The fallback applies only when msg is absent; an empty msg is sent as is.
                Contants.sendMessageByHandler(handler, jo.optString("msg", "请求失败"))
            }
        }

        override fun failListener(call: Call?, e: IOException?, message: String?) {
            // A null failure text becomes 网络错误, so every what=1 sent from this callback carries a
            // string.
            Contants.sendMessageByHandler(handler, message ?: "网络错误")
        }
    }
}
