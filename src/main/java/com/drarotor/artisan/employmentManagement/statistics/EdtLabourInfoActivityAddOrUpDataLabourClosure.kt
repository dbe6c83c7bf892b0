/*
 * Handles the server's reply to a request that saves an edited labourer. The reply body is parsed
 * as a BaseBean. A status of "0" hides the loading image, shows a success toast and closes the
 * screen. Any other status shows the server's msg instead. Every UI change is posted through
 * runOnUiThread.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.google.gson.Gson
import com.drarotor.artisan.employmentManagement.bean.BaseBean
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Response

class EdtLabourInfoActivityAddOrUpDataLabourClosure(private val activity: EdtLabourInfoActivity) : OkHttpUtil.ResultCallBack{

    override fun successListener(call: Call?, response: Response?) {
        // OkHttp's string() consumes the body, so it is read once here and reused for both logging
        // and parsing; a null response or body throws here.
        var json = response!!.body()!!.string()
        activity.showLogError(json)
        var bean = Gson().fromJson<BaseBean>(json, BaseBean::class.java)
        // Putting the constant first means a null status takes the else branch instead of
        // throwing.
        if ("0" == bean.status) {
            activity.runOnUiThread {
                activity.hideLoadImage()
                activity.showToast("编辑成功")
                // The screen is finished only on success; on an error status or a network failure
                // it stays open with the entered data.
                activity.finish()
            }
        } else {
            activity.runOnUiThread {
                activity.hideLoadImage()
                activity.showToast(bean.msg)
            }
        }
    }

    override fun failListener(call: Call?, e: IOException?, message: String?) {
        activity.runOnUiThread {
            activity.hideLoadImage()
            activity.showToast(message)
        }
    }

}
