/*
 * Saves the current point and its article item links, then refreshes the detail popup's list. A
 * point that came from the service is marked "update" before it is saved, and the link list in the
 * shared reference is always updated.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import com.drarotor.artisan.app.SQLManager
import com.drarotor.artisan.dbBean.ActualMeasurementsFormPointArticleItemLinkListBean
import java.util.concurrent.atomic.AtomicReference

internal class ACMDeatilActivitySaveArticleItemLinkRunnable(val activity: ACMDeatilActivity,private val formPointArticleItemLinkList: AtomicReference<ActualMeasurementsFormPointArticleItemLinkListBean?>) : Runnable{
    override fun run() {
        SQLManager.findPointById(activity.acmDetailPop?.curPointId ?: "")?.let{
            if(it.isSourceByService){
                it.addOrUpdate = "update"
                it.update()
            }
        }

        // The reference must already hold a list when this runs, or the !! throws.
        formPointArticleItemLinkList.get()!!.update()

        // The list is refreshed only after both updates have finished.
        activity.runOnUiThread(RefreshPopRunnable(this))
    }

    private class RefreshPopRunnable (val owner: ACMDeatilActivitySaveArticleItemLinkRunnable): Runnable{
        override fun run() {
            owner.activity.acmDetailPop?.updateList()
        }
    }

}
