/*
 * Save button handler that hides the keyboard from the clicked view, then asks the owning adapter
 * to save the referenced edit adapter's rows for this pop item's article item at its position.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import android.view.View

import com.wusy.wusylibrary.util.CommonUtil

import java.util.concurrent.atomic.AtomicReference

class AcmDetailPopAdapterSaveClickListener(private val popBean: AcmDetailPopAdapter.AcmDeatilPopBean, private val adapterRef: AtomicReference<AcmDetailPopEidtAdapter?>, private val owner: AcmDetailPopAdapter, private val holderRef: AtomicReference<AcmDetailPopAdapter.WillDoTaskHolder?>, private val position: Int) :View.OnClickListener{

    override fun onClick(view: View) {
        CommonUtil.hideKeyboard((view))
        owner.saveResult(adapterRef.get()!!,popBean.articleItemBean,position)
    }


}
