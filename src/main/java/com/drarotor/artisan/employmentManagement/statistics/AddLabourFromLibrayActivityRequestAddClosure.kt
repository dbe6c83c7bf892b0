/*
 * Handles the response to a request that adds a labourer from AddLabourFromLibrayActivity. The
 * body is parsed as JSON on the callback thread and the result is applied on the UI thread: status
 * "0" shows a success toast and closes the activity, and any other status shows a failure toast.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.orhanobut.logger.Logger
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject

class AddLabourFromLibrayActivityRequestAddClosure(val activity: AddLabourFromLibrayActivity):OkHttpUtil.ResultCallBack{

    override fun successListener(call: Call?, response: Response?) {
        val json = response?.body()?.string() ?:""
        val jo = JSONObject(json)
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                if (jo.getString("status")=="0"){
                    Logger.i("添加成功")
                    activity.hideLoadImage()
                    activity.showToast("添加成功")
                    activity.finish()
                }else{
                    Logger.e("添加失败")
                    activity.hideLoadImage()
                    activity.showToast("添加失败")
                }

            }
        })
    }

    /**
     * On a network failure only the loading image is hidden; no toast is shown and the activity
     * stays open.
     */
    override fun failListener(call: Call?, e: IOException?, errorMessage: String?) {
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                activity.hideLoadImage()
            }
        })
    }
}
