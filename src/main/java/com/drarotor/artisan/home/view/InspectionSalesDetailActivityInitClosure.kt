/*
 * Handles clicks on list items by saving the clicked position on the activity and opening a new
 * InspectionPop. The popup's submit and clean buttons both call the activity's addContentBean,
 * passing false for submit and true for clean.
 */
package com.drarotor.artisan.home.view

import android.support.v7.widget.RecyclerView

import com.drarotor.artisan.pop.InspectionPop
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class InspectionSalesDetailActivityInitClosure(private val activity: InspectionSalesDetailActivity) :
    BaseRecyclerAdapter.onRecyclerItemClickLitener {
    override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
        activity.clickPosition = position
        // Every click builds a new popup, which replaces any earlier one held in activity.pop.
        activity.pop = InspectionPop(activity)
        activity.pop!!.init(activity, activity.util)
        activity.pop!!.setListen(object : InspectionPop.OnInspectionClickListener {
            override fun clickSubmit() {
                activity.addContentBean(false)
            }

            override fun clickClean() {
                activity.addContentBean(true)
            }
        })
        activity.pop!!.showPopupWindow()
    }

    /**
     * Long clicks do nothing.
     */
    override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {
    }
}
