/*
 * Handles the result of the project-list HTTP request for SelectHTPageActivity. A success response
 * is parsed with Gson into an HTBean, and its rows are added to the activity's adapter list when
 * the status is "0". The callback then posts follow-up closures to the UI thread: one for the
 * outcome and one more after either outcome. A transport failure posts a separate closure instead.
 */
package com.drarotor.artisan.tool.view

import com.google.gson.Gson
import com.drarotor.artisan.tool.bean.HTBean
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Response

class SelectHTPageActivityGetProListClosure(internal val activity: SelectHTPageActivity) : OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        // The body is read once as a string here. A missing response or body throws at this point,
        // before any UI-thread work is posted.
        val string = response!!.body()!!.string()
        val bean = Gson().fromJson(string, HTBean::class.java)
        if (bean.status == "0"){
            // Rows are appended to the existing list rather than replacing it, so each successful
            // call grows the list. They are added on the callback's thread before the UI-thread
            // closure is posted.
            activity.adapter.list.addAll(bean.data!!.rows as ArrayList<HTBean.DataBean.RowsBean>)
            activity.runOnUiThread(SelectHTPageActivityGetProListSuccessListenerClosure1x1(this@SelectHTPageActivityGetProListClosure))
        }else {
            activity.runOnUiThread(SelectHTPageActivityGetProListSuccessListenerClosure1x2(this@SelectHTPageActivityGetProListClosure))
        }
        // This is posted whatever the status, so it runs after whichever of the two closures above
        // was queued.
        activity.runOnUiThread(SelectHTPageActivityGetProListSuccessListenerClosure1x3(this@SelectHTPageActivityGetProListClosure))
    }

    override fun failListener(call: Call?, e: IOException?, message: String?) {
        activity.runOnUiThread(SelectHTPageActivityGetProListFailListenerClosure1x1(this@SelectHTPageActivityGetProListClosure))
    }

}
