/*
 * Implements OkHttpUtil.ResultCallBack: the success handler gets the call and response, the
 * failure handler the call, IOException and message.
 */
package com.drarotor.artisan.me.view

import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Response

class SwitchMsgCallback internal constructor() : OkHttpUtil.ResultCallBack {

    override fun successListener(call: Call, response: Response) {

    }

    override fun failListener(call: Call, e: IOException, message: String) {

    }
}
