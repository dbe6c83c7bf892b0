/*
 * Reports the result of creating or updating an inspection table. Status "0" shows a
 * creation-success toast and finishes the activity, and any other status shows the server's msg. A
 * transport failure shows a fixed error toast.
 */
package com.drarotor.artisan.tool.model

import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.OkHttpUtil

import java.io.IOException

import okhttp3.Call
import okhttp3.Response

import org.json.JSONObject

class InspectionRequestCallback(private val thisActivity: BaseActivity) : OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        val str = response?.body()?.string()
        val jo = JSONObject(str)
        // The body is parsed on the calling thread; only the toast and finish run on the UI
        // thread.
        thisActivity.runOnUiThread {
            if (jo.getString("status") == "0") {
                thisActivity.showToast("创建成功")
                thisActivity.finish()
            } else {
                thisActivity.showToast(jo.getString("msg"))
            }
        }
    }

    override fun failListener(call: Call?, e: IOException?, message: String?) {
        thisActivity.runOnUiThread {
            thisActivity.showToast("创建安全检测表时发生了错误")
        }
    }
}
