/*
 * Reports a log upload's outcome to UpdateLogRunnable's view: both callbacks post to the
 * activity's UI thread, show a toast and hide the loading image.
 */
package com.drarotor.artisan.me.view

import android.util.Log
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject

class UpdateLogCallback internal constructor(internal val updateLog: UpdateLogRunnable) : OkHttpUtil.ResultCallBack {

    override fun failListener(call: Call, e: IOException?, message: String?) {
        // With no activity attached, nothing runs, so the loading image stays shown.
        updateLog.view.activity?.runOnUiThread {
            updateLog.view.showToast("上传失败,网络错误")
            Log.e("LogUpload", e!!.message, e)
            updateLog.view.hideLoadImage()
        }
    }

    override fun successListener(call: Call, response: Response?) {
        val str = response!!.body()!!.string()
        updateLog.view.activity?.runOnUiThread {
            val obj = JSONObject(str)
            // Only status "0" counts as a successful upload.
            if (obj.getString("status") == "0") {
                updateLog.view.showToast("上传成功,请联系管理员")
            } else {
                updateLog.view.showToast("上传失败")
            }
            updateLog.view.hideLoadImage()
        }
    }
}
