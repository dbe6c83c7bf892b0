/*
 * Handles the result of a labourer list request for ArtisanCheckActivity. It parses the body into
 * a LabourerBean with Gson, and on status "0" posts a loaded runnable to the UI thread. On any
 * other status it shows the message, hides loading, steps pageIndex back and ends both refresh and
 * load-more. A network failure posts a failed runnable with the message.
 */
package com.drarotor.artisan.employmentManagement.view

import com.drarotor.artisan.R
import com.google.gson.Gson
import com.drarotor.artisan.employmentManagement.bean.LabourerBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wusy.wusylibrary.util.OkHttpUtil

import java.io.IOException
import java.util.concurrent.atomic.AtomicReference

import okhttp3.Call
import okhttp3.Response

class ArtisanCheckActivityCheckLabourerListClosure internal constructor(internal val activity: ArtisanCheckActivity) : OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        val json = response!!.body()!!.string()
        val bean = AtomicReference<LabourerBean?>(Gson().fromJson(json, LabourerBean::class.java))
        // Any status other than "0" takes the error branch, including a null status.
        if (bean.get()!!.status == "0") {
            activity.runOnUiThread(ArtisanCheckActivityLabourerListLoadedRunnable(this, bean))
        } else {
            activity.runOnUiThread {
                activity.showToast(bean.get()!!.msg)
                activity.hideLoadImage()
                // Steps the page index back by one so a later load asks for that page again; the
                // guard keeps it at zero or above, so 0 stays 0.
                if (activity.pageIndex > 0) activity.pageIndex--
                activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            }
        }


    }

    override fun failListener(call: Call?, e: IOException?, message: String?) {
        activity.runOnUiThread(ArtisanCheckActivityLabourerListFailedRunnable(this, message))

    }


}
