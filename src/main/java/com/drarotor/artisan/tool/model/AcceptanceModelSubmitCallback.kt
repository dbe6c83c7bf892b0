/*
 * Reports the result of a form submission to the user. A reply with status "0" hides the loading
 * image, shows a success toast and finishes the activity after the calling thread pauses for one
 * second. Any other status, or a transport failure, hides the loading image and shows a failure
 * toast, and the activity stays open.
 */
package com.drarotor.artisan.tool.model

import android.app.Activity
import android.util.Log
import android.widget.Toast
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.OkHttpUtil
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * activity must be a BaseActivity, or the cast inside each UI-thread block throws
 * ClassCastException.
 */
class AcceptanceModelSubmitCallback(private val activity: Activity) : OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        val joStr = response?.body()?.string() ?: ""
        Log.i("wsy", joStr)
        val jo = JSONObject(joStr)
        val status = jo.getString("status")
        if (status == "0") {
            //成功
            activity.runOnUiThread {
                (activity as BaseActivity).hideLoadImage()
                Toast.makeText(activity, "成功", Toast.LENGTH_SHORT).show()
            }
            Thread.sleep(1000)
            activity.runOnUiThread {
                activity.finish()
            }
        } else {
            //接口访问成功，但返回失败
            activity.runOnUiThread {
                (activity as BaseActivity).hideLoadImage()
                Toast.makeText(activity, "失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun failListener(call: Call?, e: IOException?, message: String?) {
        activity.runOnUiThread {
            (activity as BaseActivity).hideLoadImage()
            Toast.makeText(activity, "失败", Toast.LENGTH_SHORT).show()
        }
    }
}
