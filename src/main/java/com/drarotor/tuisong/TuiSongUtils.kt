/*
 * Constructing it registers with Huawei push using the application context. It rebroadcasts each
 * token and each message as a broadcast under two distinct actions, with the text in the msg
 * extra.
 */
package com.drarotor.tuisong

import android.content.Context
import android.content.Intent
import com.huawei.push.HuaweiPush

/**
 * 推送：向华为推送注册，把token和推送消息以广播交给应用的推送接收器
 */
class TuiSongUtils(context: Context) {

    init {
        val appContext = context.applicationContext
        HuaweiPush.register(appContext, object : HuaweiPush.Receiver {
            override fun onToken(token: String) {
                send(appContext, "net.example.android.MY_BROADCAST.token", token)
            }

            override fun onMessage(message: String) {
                send(appContext, "net.example.android.MY_BROADCAST.content", message)
            }
        })
    }

    private fun send(context: Context, action: String, msg: String) {
        val intent = Intent(action)
        // Limiting the broadcast to this package means only this app's receivers get tokens and
        // messages.
        intent.setPackage(context.packageName)
        intent.putExtra("msg", msg)
        context.sendBroadcast(intent)
    }
}
