/*
 * Handles messages on the Looper of the thread that created it and updates the progress-plan view.
 * A what of 0 builds the floor view from a floor bean or builds the filter popup from a filter
 * bean. A what of 1 shows a toast. The loading image is hidden after each message.
 */
package com.drarotor.artisan.tool.view

import android.os.Handler
import android.os.Message

import com.drarotor.artisan.pop.ProgressPlanDealSelectPop
import com.drarotor.artisan.tool.bean.FilterConfitionBean
import com.drarotor.artisan.tool.bean.ProgressPlanFloorBean

import java.util.ArrayList

class ProgressPlanDealViewHandler(val view : ProgressPlanDealView) : Handler(){
    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        // 0 carries a loaded bean, 1 (also used when there is no message) a toast text
        val msgId = msg?.what ?: 1
        val obj = msg?.obj
        when (msgId) {
            1 -> {
                view.showToast(msg?.obj.toString())
            }
            0 -> {
                if (obj is ProgressPlanFloorBean) {
                    view.initFloorView(obj)
                } else if (obj is FilterConfitionBean) {
                    // Each filter bean replaces any earlier popup; null floor or item lists become
                    // empty lists.
                    view.pop = ProgressPlanDealSelectPop(view)
                    view.pop!!.init(obj.data?.floorList ?: ArrayList(), obj.data?.itemList?: ArrayList())
                    // The listener gets this handler so it can reach the view and its popup.
                    view.pop!!.setListener(ProgressPlanDealViewOkClickListener(this))
                }
            }
        }
        // Runs for every what value, so the loading image is hidden whatever the message.
        view.hideLoadImage()
    }
}
