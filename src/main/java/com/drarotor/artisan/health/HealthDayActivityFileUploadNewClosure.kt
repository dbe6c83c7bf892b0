/*
 * Handles the reply to the file-upload request for a HealthDayActivity. A JSON "status" of "0"
 * hands the reply's "data" string to activity.BindImg on the UI thread, which starts the binding
 * step. Any other status, or a failed request, shows an error toast and calls hideLoadImage. The
 * success path leaves the loading indicator to later code, so this callback does not hide it
 * there.
 */
package com.drarotor.artisan.health

import com.wusy.wusylibrary.util.OkHttpUtil
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * @Description: 文件上传成功或者失败的回调
 */
class HealthDayActivityFileUploadNewClosure constructor(activity: HealthDayActivity): OkHttpUtil.ResultCallBack {

    var activity:HealthDayActivity = activity
    /**
     * 文件上传成功执行此方法
     */
    override fun successListener(call: Call?, response: Response?) {
        var joStr = ""
        if (response!= null){
            joStr = response.body()?.string() ?: ""
        }
        var jo = JSONObject(joStr)
        // The status is compared as a string, so only the text "0" counts as success.
        if (jo.getString("status") == "0"){
            activity!!.runOnUiThread(object : Runnable {
                override fun run() {
                    // 拿到文件名，绑定到数据
                    activity.BindImg(jo.getString("data"))
                }
            })
        }else{
            // Only the failure branches end the loading state here.
            activity!!.runOnUiThread(object : Runnable {
                override fun run() {
                    activity!!.showToast("图片上传失败，请检查网络")
                    activity!!.hideLoadImage()
                }
            })
        }
    }

    /**
     * 文件上传失败执行此方法
     */
    override fun failListener(call: Call?, e: IOException?, message: String?) {
        activity!!.runOnUiThread(object : Runnable {
            override fun run() {
                activity!!.showToast("图片上传发生错误,请检查网络")
                activity!!.hideLoadImage()
            }
        })
    }
}
