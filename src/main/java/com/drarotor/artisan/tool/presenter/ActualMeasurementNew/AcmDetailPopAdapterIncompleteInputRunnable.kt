/*
 * Runnable that shows a toast asking the user to finish entering values before saving, then hides
 * the loading image, both through the ma of the save closure's owner.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import com.drarotor.artisan.dbBean.ActualMeasurementsFormBean
import com.drarotor.artisan.dbBean.ActualMeasurementsFormPointListBean
import com.drarotor.artisan.dbBean.ActualMeasurementsMouldArticleItemListBean
import java.util.concurrent.atomic.AtomicReference

class AcmDetailPopAdapterIncompleteInputRunnable(val task: AcmDetailPopAdapterSaveResultClosure, val pointBean: AtomicReference<ActualMeasurementsFormPointListBean?>, val formBean: AtomicReference<ActualMeasurementsFormBean?>, val mouldArticleItemBean: AtomicReference<ActualMeasurementsMouldArticleItemListBean?>, val item: AcmDetailPopEidtAdapter.AcmDeatilPopEidtBean) : Runnable {
    override fun run() {
        // ma is asserted non-null on each call, so running this after ma has been cleared throws.
        task.owner.ma!!.showToast("请完成录入后再保存")
        task.owner.ma!!.hideLoadImage()
    }
}
