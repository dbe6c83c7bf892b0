/*
 * Handles the reply to the summary request. On status "0" it puts signLabourer, workTime and
 * workDay from StatisticsRSGSGTBean into three TextViews on the UI thread. Any other status, or a
 * network failure, hides the loading image and shows the message as a toast.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.widget.TextView
import com.google.gson.Gson
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.StatisticsRSGSGTBean
import com.wusy.wusylibrary.util.OkHttpUtil
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

class StatisticsActivityGetProgramWorkStatiscMoreClosure(private val activity: StatisticsActivity) : OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        // A null response or body throws here.
        val json = response!!.body()!!.string()
        val bean = Gson().fromJson(json, StatisticsRSGSGTBean::class.java)
        if(bean.status=="0"){
            activity.runOnUiThread {
                activity.hideLoadImage()
                // bean.data is asserted non-null inside the posted block, so a successful reply
                // without data throws on the UI thread.
                activity.findViewById<TextView>(R.id.tv_renshu_kaoqinstatistics).text = bean.data!!.signLabourer
                activity.findViewById<TextView>(R.id.tv_zonggongshi_kaoqinstatistics).text = bean.data!!.workTime
                activity.findViewById<TextView>(R.id.tv_gongtian_kaoqinstatistics).text = bean.data!!.workDay
            }
        }else{
            activity.runOnUiThread {
                activity.hideLoadImage()
                activity.showToast(bean.msg)
            }
        }
    }

    override fun failListener(call: Call?, e: IOException?, message: String) {
        activity.runOnUiThread {
            activity.hideLoadImage()
            activity.showToast(message)
        }
    }
}
