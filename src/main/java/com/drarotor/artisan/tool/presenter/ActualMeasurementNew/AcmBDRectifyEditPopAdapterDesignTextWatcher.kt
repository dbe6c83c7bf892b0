/*
 * Keeps one rectify edit row's design value in step with its design text field: after each edit it
 * makes sure the row's bean has a rectify record, with a dash-free random UUID as service id, and
 * copies the field's text in.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher

import com.drarotor.artisan.dbBean.RectifyListBean

import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

class AcmBDRectifyEditPopAdapterDesignTextWatcher(private val editBean: AcmBDRectifyEditPopAdapter.AcmBDRectifyEditPopEidtBean, private val adapter: AcmBDRectifyEditPopAdapter, private val thisHolder: AtomicReference<out RecyclerView.ViewHolder?>) : TextWatcher {

    override fun afterTextChanged(p0: Editable?){
        if (editBean.rectifyListBean==null){
            editBean.rectifyListBean= RectifyListBean().apply {
                serviceId=UUID.randomUUID().toString().replace("-","")
            }
        }
        // The holder is read from the shared reference on every edit, so the text comes from
        // whichever holder it holds then.
        editBean.rectifyListBean!!.designValue=(thisHolder.get() as AcmBDRectifyEditPopAdapter.WillDoTaskHolder).edDesign.text.toString()
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

}
