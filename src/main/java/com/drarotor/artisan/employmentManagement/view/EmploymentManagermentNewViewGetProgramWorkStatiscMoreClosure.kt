/*
 * Parses the JSON reply to a work statistics request for EmploymentManagermentNewView and posts
 * the outcome to the activity's UI thread through one of three runnables. A status of "0" goes to
 * the loaded runnable, any other status to the rejected one, and a network failure passes only its
 * message to the failed one.
 */
package com.drarotor.artisan.employmentManagement.view

import com.google.gson.Gson
import com.drarotor.artisan.employmentManagement.bean.StatisticsRSGSGTBean
import com.wusy.wusylibrary.util.OkHttpUtil

import java.io.IOException
import java.util.concurrent.atomic.AtomicReference

import okhttp3.Call
import okhttp3.Response

class EmploymentManagermentNewViewGetProgramWorkStatiscMoreClosure(internal val activity: EmploymentManagermentNewView) : OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        val json: String = response!!.body()!!.string()
        // The parsed bean sits in an AtomicReference, so the runnable receives this holder rather
        // than the bean itself.
        val bean = AtomicReference<StatisticsRSGSGTBean?>(Gson().fromJson<StatisticsRSGSGTBean>(json, StatisticsRSGSGTBean::class.java))
        if(bean.get()!!.status.equals("0")){
            activity.runOnUiThread(EmploymentManagermentNewViewWorkStatisticsLoadedRunnable(this@EmploymentManagermentNewViewGetProgramWorkStatiscMoreClosure,bean))
        }else{
            activity.runOnUiThread(EmploymentManagermentNewViewWorkStatisticsRejectedRunnable(this,bean))
        }
    }

    override fun failListener(call: Call?, e: IOException?, message: String?) {
        activity.runOnUiThread(EmploymentManagermentNewViewWorkStatisticsFailedRunnable(this@EmploymentManagermentNewViewGetProgramWorkStatiscMoreClosure,message))
    }
}
