/*
 * Handles the HTTP result of sending labour pool data to a device: the body is parsed as a
 * BaseBean and the outcome is shown on the activity. Every UI call is wrapped in runOnUiThread,
 * and the loading image is hidden on every path.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.google.gson.Gson
import com.drarotor.artisan.employmentManagement.bean.BaseBean
import com.wusy.wusylibrary.util.OkHttpUtil
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

/**
 * 同步劳务人员信息到设备的callBack
 */
class LabourPoolActivitySendToDeviceClosure(private val activity: LabourPoolActivity) : OkHttpUtil.ResultCallBack {


    override fun successListener(call: Call?, response: Response?) {
        // Throws if the response or its body is null; the body can be read only once.
        val json = response?.body()!!.string()

        val bean = Gson().fromJson(json, BaseBean::class.java)

        // Only status "0" dismisses poptishi; on any other status the popup stays open and the
        // server's msg is shown.
        if (bean.status == "0") {
            activity.runOnUiThread {
                activity.showToast("\u540c\u6b65\u6210\u529f")
                activity.hideLoadImage()
                activity.poptishi?.dismiss()
            }
        } else {
            activity.runOnUiThread {
                activity.showToast(bean.msg)
                activity.hideLoadImage()
            }
        }

    }

    /**
     * The message comes from OkHttpUtil and may be null.
     */
    override fun failListener(call: Call?, e: IOException?, message: String?) {
        activity.runOnUiThread {
            activity.showToast(message)
            activity.hideLoadImage()
        }
    }


}
