/*
 * Holds static state that one screen sets and another reads, plus helpers that turn HTTP replies
 * into Handler messages. Replies follow one convention: what=0 carries a parsed HJLBean and what=1
 * carries a text message, so each screen's Handler switches on those two values. beanCallBack
 * reads the reply's status and msg first, and parses the full bean type only when status is "0".
 */
package com.drarotor.artisan.app

import android.os.Handler
import android.os.Message
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.wusy.wusylibrary.util.OkHttpUtil
import com.drarotor.artisan.tool.bean.InspectionTableBean
import com.drarotor.artisan.tool.bean.inspectionNew.InspectionNewModelBean
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

/**
 * 全局常量与Handler消息工具
 */
object Contants {

    //安全检查：当前检查组的检查表与条目
    var insArticleData: InspectionNewModelBean? = null

    //安全检测：正在填写的检测表
    var mInspectionSubmitView: InspectionTableBean.DataBean.RowsBean? = null

    /**
     * 实测实量销项中的报告，反馈页在其上修改后提交
     */
    @JvmStatic
    var mAcualMeasurementReportBean: com.drarotor.artisan.home.bean.ActualMeasurementsSalesDetailBean? = null

    /**
     * 请求成功：what=0，obj为解析后的bean
     */
    @JvmStatic
    fun sendMessageByHandler(handler: Handler, bean: HJLBean) {
        // Message.obtain reuses a pooled Message; the handler delivers it on its own looper's
        // thread.
        val msg = Message.obtain()
        msg.what = 0
        msg.obj = bean
        handler.sendMessage(msg)
    }

    /**
     * 请求失败：what=1，obj为提示信息
     */
    @JvmStatic
    fun sendMessageByHandler(handler: Handler, message: String?) {
        val msg = Message.obtain()
        msg.what = 1
        msg.obj = message
        handler.sendMessage(msg)
    }

    /**
     * Mirrors only status and msg; Gson skips the other JSON fields, so any reply shape can be
     * read through it.
     */
    private class Reply {
        var status: String? = null
        var msg: String? = null
    }

    /**
     * 请求的回调：status为"0"时把解析成cls的bean发给handler，否则发msg；回复不能解析或请求失败时发提示信息
     */
    @JvmStatic
    fun beanCallBack(handler: Handler, cls: Class<out HJLBean>) = object : OkHttpUtil.ResultCallBack {
        override fun successListener(call: Call?, response: Response?) {
            // A missing response or body becomes an empty string, which Gson turns into null, so
            // it ends as 数据解析失败.
            val json = response?.body()?.string() ?: ""
            // Malformed JSON raises JsonSyntaxException, a JsonParseException subclass, and is
            // reported the same way.
            val reply = try { Gson().fromJson(json, Reply::class.java) } catch (e: JsonParseException) { null }
            if (reply == null) {
                sendMessageByHandler(handler, "数据解析失败")
            } else if (reply.status == "0") {
                // The same JSON text is parsed a second time, now into the requested type.
                sendMessageByHandler(handler, Gson().fromJson(json, cls))
            } else {
                sendMessageByHandler(handler, reply.msg)
            }
        }

        override fun failListener(call: Call?, e: IOException?, message: String?) {
            // The failure text may be null; it is still sent with what=1.
            sendMessageByHandler(handler, message)
        }
    }

    //过程资料批量创建的结果：常规、一户一档
    var mSelectNormalPMList: ArrayList<com.drarotor.artisan.tool.bean.ProcessManagerment.ProcessMNormalCreateBean>? = null
    /**
     * Like the fields above, both lists are null until a screen assigns them.
     */
    var mSelectYHYDPMList: ArrayList<com.drarotor.artisan.tool.bean.ProcessManagerment.ProcessMNormalCreateBean>? = null
}
