/*
 * Handles the reply to the per-date statistics request. It parses the JSON into
 * StatisticsKaoQinBean. On status "0" it rebuilds the activity's adapter list as a header row
 * followed by the returned rows in reverse order, and it gives the rows in their original order to
 * the LineChartView with id table. All view work is posted through runOnUiThread. Any other
 * status, or a network failure, hides the loading image and shows the message as a toast.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.google.gson.Gson
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.StatisticsKaoQinBean
import com.drarotor.artisan.employmentManagement.view.LineChartView
import com.wusy.wusylibrary.util.OkHttpUtil
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

class StatisticsActivityGetLabourerStatiscClosure(private val activity: StatisticsActivity) : OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        // Both response and body are asserted non-null, so a missing body throws here, before any
        // UI-thread work is posted.
        val json = response!!.body()!!.string()
        val bean = Gson().fromJson(json, StatisticsKaoQinBean::class.java)
        // Success is only the string "0". Any other status goes to the toast branch.
        if(bean.status=="0"){
            activity.runOnUiThread {
                activity.hideLoadImage()
                // Clearing first stops rows from an earlier reply from piling up, and it puts the
                // header built below at index 0.
                activity.adapter.list.clear()
                //放表头
                val title : StatisticsKaoQinBean.DataBean.ListBean= StatisticsKaoQinBean.DataBean.ListBean()
                // Type picks the header labels for the first and second columns. Types 5, 6 and 7
                // set no second label.
                if(activity.type == "1"){
                    title.first = "实际用工"
                    title.second = "计划用工"
                }else if (activity.type == "2"){
                    title.first = "计划用工"
                    title.second = "计划工时"
                }else if (activity.type == "3"){
                    title.first = "考勤工匠"
                    title.second = "考勤工时"
                }else if (activity.type == "4"){
                    title.first = "加班工匠"
                    title.second = "加班工时"
                }else if (activity.type == "5"){
                    title.first = "新增工匠"
                }else if (activity.type == "6"){
                    title.first = "异常考勤"
                }else if (activity.type == "7"){
                    title.first = "新增班组"
                }
                // The header row also labels the date column through groupTime.
                title.groupTime = "日期"
                activity.adapter.list.add(title)
                //处理数据
                //反转一下数据
                val list : ArrayList<StatisticsKaoQinBean.DataBean.ListBean> = arrayListOf()
                // Copies from last to first. For size 3, i=0 takes index 2, i=1 takes index 1 and
                // i=2 takes index 0. A null data or list throws here.
                for( i in 0 until bean.data!!.list!!.size){
                    list.add(bean.data!!.list!![bean.data!!.list!!.size-i-1])
                }
                activity.adapter.list.addAll(list)
                activity.adapter.notifyDataSetChanged()
                //给表格处理数据
                if(activity.type == "1"){
                    // Type "1" draws two lines and every other type draws one. The chart gets the
                    // unreversed list and the activity width minus 100.
                    activity.findViewById<LineChartView>(R.id.table).updateDatatwoLine(bean.data?.list,activity.width-100)
                }else {
                    activity.findViewById<LineChartView>(R.id.table).updateData(bean.data?.list,activity.width-100)
                }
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
