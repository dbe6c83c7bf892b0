/*
 * Handles a click that appends one new edit row, linked to this bean's article item, to the shared
 * edit adapter's list and then redraws that adapter.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import android.view.View
import java.util.concurrent.atomic.AtomicReference

class AcmBDRectifyPopAdapterAddRowClickListener(private val bean: AcmBDRectifyPopAdapter.AcmBDRectifyPopBean, private val editAdapter: AtomicReference<AcmBDRectifyEditPopAdapter?>) : View.OnClickListener {
    override fun onClick(view: View) {
        // The AtomicReference must already hold an adapter when the click arrives, or the !!
        // throws a NullPointerException.
        editAdapter.get()!!.list.add(AcmBDRectifyEditPopAdapter.AcmBDRectifyEditPopEidtBean().apply {
            resultBean = null
            articleItemBean = bean.articleItemBean
        })
        // The adapter refreshes every row, not just the new one.
        editAdapter.get()!!.notifyDataSetChanged()

    }
}
