/*
 * Runnable that calls update on each ProcessMUpdateBean in list, then, on the activity's UI
 * thread, shows a toast, clears both fragments' pages and dismisses pointPop.
 */
package com.drarotor.artisan.tool.view.ProcessManagerment

import com.drarotor.artisan.dbBean.ProcessMUpdateBean

internal class ProcessMActivityRequestLocationUpClosure(
    private val activity: ProcessMActivity,
    private val list: ArrayList<ProcessMUpdateBean>
) : Runnable {
    override fun run() {
        for (bean in list) {
            bean.update()
        }
        activity.runOnUiThread {
            activity.showToast("成功")
            activity.normalFragment.cleanPage()
            activity.yhydFragment.cleanPage()
            activity.pointPop.dismiss()
        }
    }
}
