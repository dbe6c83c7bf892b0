/*
 * Handles taps on a progress-plan view's floor list: it marks the tapped floor as the only
 * selected one, stores its id as the current floor, redraws the list and asks the view to reload.
 */
package com.drarotor.artisan.tool.view

import android.support.v7.widget.RecyclerView

import com.drarotor.artisan.tool.bean.ProgressPlanFloorBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class ProgressPlanDealViewFloorClickListener(private val adapter: ProgressPlanDealView.FloorAdapter, private val planView: ProgressPlanDealView, private val bean: ProgressPlanFloorBean) : BaseRecyclerAdapter.onRecyclerItemClickLitener {
    /**
     * Long presses do nothing.
     */
    override fun onRecyclerItemLongClick(holder: RecyclerView.ViewHolder, position: Int) {

    }

    override fun onRecyclerItemClick(holder: RecyclerView.ViewHolder, position: Int) {
        // Clearing every flag first keeps one selection; tapping row 2 after row 0 leaves only row
        // 2 set.
        for (item in adapter.list) {
            item.isSelect = false
        }
        adapter.list[position].isSelect = true
        // A null floor id is stored as the empty string.
        planView.currentFloorId = adapter.list[position].id ?: ""
        adapter.notifyDataSetChanged()
        planView.requestList()
    }
}
