/*
 * Merges a loaded page of labourer rows into the activity's adapter list, refreshes the adapter,
 * ends any refresh or load-more gesture and hides the loading image.
 */
package com.drarotor.artisan.employmentManagement.view

import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.LabourerBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.util.concurrent.atomic.AtomicReference

internal class ArtisanCheckActivityLabourerListLoadedRunnable(private val callback: ArtisanCheckActivityCheckLabourerListClosure, private val bean: AtomicReference<LabourerBean?>): Runnable {
    override fun run() {
        // Page index 0 replaces the list, so a refresh does not duplicate rows; later pages are
        // appended.
        if (callback.activity.pageIndex == 0){
            callback.activity.adapter.list.clear()
        }
        // The reference must hold a bean before this runs, otherwise the non-null assertion
        // throws.
        callback.activity.adapter.list.addAll(bean.get()!!.data.rows)
        callback.activity.adapter.notifyDataSetChanged()
        // Both finish calls are made, so whichever gesture started this load is ended.
        callback.activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        callback.activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        callback.activity.hideLoadImage() }
}
