/*
 * Turns the work-type share response into screen updates. On success it parses the JSON into
 * JobStatisticsBean, then on the UI thread hides the loading image, draws the pie and refills the
 * activity's adapter with the items and their total count. A non-"0" status shows the server
 * message as a toast, and a network failure passes its message to a separate runnable.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.google.gson.Gson
import com.drarotor.artisan.employmentManagement.bean.JobStatisticsBean
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Response

/*
 * 工种占比结果回调
 */
class JobStatisticsActivityGetWorkTypePercentClosure internal constructor(internal val activity: JobStatisticsActivity) : OkHttpUtil.ResultCallBack {

    override fun successListener(call: Call?, response: Response?) {
        // The body can be read only once, and the !! operators throw if the response or its body
        // is null.
        val json = response!!.body()!!.string()
        val bean = Gson().fromJson(json, JobStatisticsBean::class.java)

        if (bean.status == "0") {
            activity.runOnUiThread(
                object : Runnable {
                    override fun run() {
                        activity.hideLoadImage()
                        activity.initPie(bean.data)
                        //总劳务数
                        var count = 0
                        for (i in 0 until bean.data.size) {
                            val count1 = bean.data[i].count
                            // Counts arrive as strings, so "3" and "5" add up to 8; a non-numeric
                            // count throws NumberFormatException.
                            count += Integer.parseInt(count1)
                        }
                        activity.adapter.sum = count
                        activity.adapter.list.clear()
                        activity.adapter.list.addAll(bean.data)
                        // The list is cleared and refilled before this single refresh, so items
                        // never duplicate.
                        activity.adapter.notifyDataSetChanged()
                    }
                }
            )
        } else {
            activity.runOnUiThread(
                object : Runnable {
                    override fun run() {
                        activity.hideLoadImage()
                        activity.showToast(bean.msg)
                    }
                }
            )
        }
    }

    override fun failListener(call: Call?, e: IOException?, message: String?) {
        // Passing this lets the runnable reach the activity.
        activity.runOnUiThread(JobStatisticsActivityWorkTypePercentFailedRunnable(this, message))
    }
}
