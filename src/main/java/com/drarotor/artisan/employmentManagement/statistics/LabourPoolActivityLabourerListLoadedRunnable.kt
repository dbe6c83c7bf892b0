/*
 * Applies one loaded page of labourers to LabourPoolActivity. Page 0 replaces the list and total
 * count, and later pages append. It then updates the audit hint and stops both the refresh and
 * load-more indicators.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.view.View

import com.drarotor.artisan.employmentManagement.bean.LabourerBean
import kotlinx.android.synthetic.main.activity_labour_pool.*

import java.util.concurrent.atomic.AtomicReference

internal class LabourPoolActivityLabourerListLoadedRunnable (private val callback: LabourPoolActivityCheckLabourerListClosure,
                                                 private val bean : AtomicReference<LabourerBean?>) : Runnable {
    override fun run() {
        if (callback.activity.pageIndex == 0) {
            callback.activity.adapter.list.clear()
            // The reference must hold a non-null bean here and below; !! throws otherwise.
            callback.activity.tv_labours.text = bean.get()!!.data.totalNum
        }
        callback.activity.adapter.list.addAll(bean.get()!!.data.rows)
        // The audit hint shows only when the sort is not joinTime and the first row's checkStatus
        // is not "0"; for example, orderBy "checkStatus" with a first status of "1" shows it.
        if ("joinTime" != callback.activity.orderBy && callback.activity.adapter.list.size>0){
            if (callback.activity.adapter.list[0].checkStatus != "0"){
                callback.activity.tv_check.visibility = View.VISIBLE
            }else callback.activity.tv_check.visibility = View.GONE
        }else callback.activity.tv_check.visibility = View.GONE
        callback.activity.adapter.notifyDataSetChanged()
        // Both finish calls run so whichever gesture started the load stops its indicator.
        callback.activity.refreshLayout.finishLoadMore()
        callback.activity.refreshLayout.finishRefresh()
        callback.activity.hideLoadImage()
    }
}
