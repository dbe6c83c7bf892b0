/*
 * Handles the result of the labourer list check request. A successful response body is parsed by
 * Gson into a LabourerBean, wrapped in an AtomicReference and handed to a loaded or rejected
 * runnable. A failed request passes its message to a failed runnable. Every outcome is posted to
 * the activity's UI thread.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.google.gson.Gson
import com.drarotor.artisan.employmentManagement.bean.LabourerBean
import com.wusy.wusylibrary.util.OkHttpUtil
import okhttp3.Call
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference

/**
 * 检查同步劳务人员信息的callBack
 */
class LabourPoolActivityCheckLabourerListClosure(val activity: LabourPoolActivity) : OkHttpUtil.ResultCallBack {


    override fun successListener(call: Call?, response: Response?) {
        val json = response?.body()!!.string()

        val labourerBean = AtomicReference<LabourerBean?>(Gson().fromJson(json, LabourerBean::class.java))

        // Only status "0" counts as loaded; any other value, including null, takes the rejected
        // path.
        if (labourerBean.get()!!.status == "0") {
            activity.runOnUiThread(LabourPoolActivityLabourerListLoadedRunnable(this, labourerBean))
        } else {
            activity.runOnUiThread(LabourPoolActivityLabourerListRejectedRunnable(this, labourerBean))
        }

    }

    override fun failListener(call: Call?, e: IOException?, message: String?) {
        activity.runOnUiThread(LabourPoolActivityLabourerListFailedRunnable(this, message))
    }


}
