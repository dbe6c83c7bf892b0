/*
 * Applies one fetched page of labourers to the activity. It appends the page's rows to
 * artisanAapter, shows totalNum followed by 人 in tvTotalCount, then hides the loading image and
 * ends refresh and load-more.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.GroupByGangerBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout

internal class SignStatisticsActivityNewLabourerListLoadedRunnable(private val closure: SignStatisticsActivityNewGetProListClosure,
                                      private val bean: GroupByGangerBean) : Runnable {
    override fun run() {
        val activity = closure.activity
        // A page of fewer than 12 rows, for example 5, is treated as the last page and turns off
        // load-more. Null data counts as 0 rows.
        if ((bean.data?.rows?.size ?: 0) < 12) {
            activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)

        }
        activity.artisanAapter.list.addAll(bean.data?.rows ?: arrayListOf())
        activity.artisanAapter.notifyDataSetChanged()
        activity.findViewById<TextView>(R.id.tvTotalCount).text = "${bean.data?.totalNum ?: 0}人"
        activity.hideLoadImage()
        activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

}
