/*
 * Keeps the bean's remarks in step with the row's remarks field by copying the field's full text
 * after every change. When this watcher is attached to that field, this also covers text appended
 * by the choose-remarks popup.
 */
package com.drarotor.artisan.tool.presenter.inspectionNew

import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import com.drarotor.artisan.tool.bean.inspectionNew.InspectionNewModelBean

class InspectionNewCheckAdapterRemarksTextWatcher(val bean: InspectionNewModelBean.DataBean.MouldQualityCheckListBean.MouldQualityCheckItemListBean.MouldQualityCheckItemModelListBean,
                     val adapter: InspectionNewCheckAdapter,
                     val position: Int,
                     val holder: InspectionNewCheckAdapter.InspectionNewCheckViewHolder,
                     val viewHolder: RecyclerView.ViewHolder) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // The whole text is copied, not only the changed part.
        bean.remarks = holder.edRemarks.text.toString()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

}
