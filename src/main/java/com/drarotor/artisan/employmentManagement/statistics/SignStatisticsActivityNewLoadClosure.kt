/*
 * Handles the callback of an HTTP request for attendance statistics by parsing the JSON into
 * StatisticsKaoQinBean and, on the activity's UI thread, hiding the loading image and then either
 * filling the date range, total hours and line chart or showing a toast.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.widget.TextView
import com.google.gson.Gson
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.StatisticsKaoQinBean
import com.drarotor.artisan.employmentManagement.view.LineChartView
import com.wusy.wusylibrary.util.OkHttpUtil
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

class SignStatisticsActivityNewLoadClosure(val activity: SignStatisticsActivityNew) : OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        // The body is read once as a string; the non-null assertions throw if the response or its
        // body is null.
        val res = response!!.body()!!.string()
        val bean = Gson().fromJson(res, StatisticsKaoQinBean::class.java)
        // Only a status of exactly "0" fills the views; any other status shows the bean's msg.
        if (bean.status == "0") {
            activity.runOnUiThread {
                activity.hideLoadImage()
                activity.findViewById<TextView>(R.id.tvDate).text="${activity.curStartTime}至${activity.curEndTime}"
                activity.findViewById<TextView>(R.id.tvTotalWorkTime).text="项目工时累计${bean.data?.workTime}小时"
                // A null data or list becomes an empty list, so the chart still receives a value;
                // the width passed is the activity's width minus 100, so 1080 gives 980.
                activity.findViewById<LineChartView>(R.id.table).updateData(bean.data?.list?: arrayListOf(),
                        activity.width - 100)
            }
        } else {
            activity.runOnUiThread {
                activity.hideLoadImage()
                activity.showToast(bean.msg)
            }
        }
    }

    /**
     * A request failure also hides the loading image, so it does not stay on screen.
     */
    override fun failListener(call: Call?, e: IOException?, message: String?) {
        activity.runOnUiThread {
            activity.hideLoadImage()
            activity.showToast(message)
        }
    }


}
