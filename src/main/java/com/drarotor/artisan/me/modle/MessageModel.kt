package com.drarotor.artisan.me.modle

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.wusy.wusylibrary.util.OkHttpUtil
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

/**
 * 消息与推送相关的请求
 */
class MessageModel {

    //退出登录时告诉服务器清除推送标识，不关心结果
    fun requestLogoutPush(appUserId: String) {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.requestLogoutPushToken(appUserId), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call, response: Response?) {
            }

            override fun failListener(call: Call, e: IOException, message: String?) {
            }
        })
    }
}
