/*
 * Handles the save button click. It hides the soft keyboard and then passes the current edit
 * adapter, this bean's article item and the row position to the outer adapter's saveResult.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import android.view.View
import com.wusy.wusylibrary.util.CommonUtil
import java.util.concurrent.atomic.AtomicReference

class AcmBDRectifyPopAdapterSaveClickListener(private val bean: AcmBDRectifyPopAdapter.AcmBDRectifyPopBean, private val editAdapter: AtomicReference<AcmBDRectifyEditPopAdapter?>, private val outer: AcmBDRectifyPopAdapter,
                      private val holder: AtomicReference<AcmBDRectifyPopAdapter.WillDoTaskHolder?>, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        CommonUtil.hideKeyboard(view)
        // The editAdapter reference must be set, or the !! throws.
        outer.saveResult(editAdapter.get()!!, bean.articleItemBean, position)
    }
}
