/*
 * Click handler that adds an empty edit row, with the pop item's article item and no result, to
 * the referenced edit adapter and redraws it.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import android.view.View

import java.util.concurrent.atomic.AtomicReference

class AcmDetailPopAdapterAddRowClickListener(private val popBean: AcmDetailPopAdapter.AcmDeatilPopBean, private val adapterRef: AtomicReference<AcmDetailPopEidtAdapter?>) : View.OnClickListener {
    override fun onClick(view: View) {

        // Throws if the adapter reference is still empty when the click arrives.
        adapterRef.get()!!.list.add(AcmDetailPopEidtAdapter.AcmDeatilPopEidtBean().also {
            it.resultBean = null
            it.articleItemBean = popBean.articleItemBean
        })
        adapterRef.get()!!.notifyDataSetChanged()
    }
}
