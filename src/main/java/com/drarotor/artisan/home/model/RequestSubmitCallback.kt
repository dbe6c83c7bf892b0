/*
 * Handles the reply to a submit request made from an Activity. On status "0" it shows the server's
 * msg, broadcasts the refresh action and finishes the Activity. Any other status shows a fixed
 * "submit failed" toast. Each UI step is wrapped in runOnUiThread, so the toasts and finish() run
 * on the main thread whichever thread delivers the callback.
 */
package com.drarotor.artisan.home.model

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject

class RequestSubmitCallback(private val activity: Activity):
    OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        val joStr : String = response?.body()?.string() ?: ""

        // The reply is read with org.json, where getString throws JSONException if the status or
        // msg key is absent.
        val jo : JSONObject = JSONObject(joStr)

        if (jo.getString("status").equals("0")){
            activity.runOnUiThread {
                Toast.makeText(activity, jo.getString("msg"), Toast.LENGTH_SHORT).show()
                // Tell listening screens to reload before closing this one
                val intent = Intent()
                intent.setAction("intent.action.refresh")
                activity.sendBroadcast(intent)
                activity.finish()
            }
        }else {
            activity.runOnUiThread {
                Toast.makeText(activity, "提交失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun failListener(call: Call?, java: IOException?, message: String?) {
        // Transport failures show a different fixed toast ("creation failed") and leave the
        // Activity open.
        activity.runOnUiThread {
            Toast.makeText(activity, "创建失败", Toast.LENGTH_SHORT).show()
        }
    }

}
