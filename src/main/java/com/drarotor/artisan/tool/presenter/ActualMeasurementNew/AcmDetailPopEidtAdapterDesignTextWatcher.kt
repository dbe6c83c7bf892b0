/*
 * Keeps an edit bean's design value in step with the design input field. After each text change it
 * creates a result record if there is none yet, using a random UUID with dashes removed as the
 * service id. It then copies the field's current text into designValue. The holder is read through
 * the AtomicReference only when text changes, so it must be set before typing starts.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import android.text.Editable
import android.text.TextWatcher

import com.drarotor.artisan.dbBean.ResultListBean

import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

class AcmDetailPopEidtAdapterDesignTextWatcher(
        editBean: AcmDetailPopEidtAdapter.AcmDeatilPopEidtBean, adapter: AcmDetailPopEidtAdapter,
        holder: AtomicReference<AcmDetailPopEidtAdapter.WillDoTaskHolder?>
) : TextWatcher {
    private var editBean: AcmDetailPopEidtAdapter.AcmDeatilPopEidtBean? = null
    private var adapter: AcmDetailPopEidtAdapter? = null
    private var holder: AtomicReference<AcmDetailPopEidtAdapter.WillDoTaskHolder?>? = null
    override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
    ) {
    }

    override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
    ) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (editBean!!.resultBean == null) {
            var resultBean = ResultListBean()
            resultBean.serviceId = UUID.randomUUID().toString().replace("-", "")
            editBean!!.resultBean = resultBean
        }
        // The text comes from the edDesign field of whichever holder the reference holds now, not
        // from the Editable s.
        editBean!!.resultBean!!.designValue =
                holder!!.get()!!.edDesign.text.toString()
    }

    init {
        this.editBean = editBean
        this.adapter = adapter
        this.holder = holder
    }
}
