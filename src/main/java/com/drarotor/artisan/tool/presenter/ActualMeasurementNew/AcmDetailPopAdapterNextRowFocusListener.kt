/*
 * Handles the Next action on the last input of an edit row by moving focus to the first input of
 * the following row, or by clearing focus when there is no following row or it is not laid out.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import java.util.concurrent.atomic.AtomicReference

class AcmDetailPopAdapterNextRowFocusListener(private val adapterRef: AtomicReference<AcmDetailPopEidtAdapter?>, private val owner: AcmDetailPopAdapter, private val holderRef: AtomicReference<AcmDetailPopAdapter.WillDoTaskHolder?>, private val position: Int) : AcmDetailPopEidtAdapter.OnEditChangeListen {
    override fun onCheckNextBtnOnLast(bean: AcmDetailPopEidtAdapter.AcmDeatilPopEidtBean, curViewHolder: AcmDetailPopEidtItemAdapter.WillDoTaskHolder) {
        // With 3 rows, itemPosition 3 gives 4 > 3 and focus is cleared, while itemPosition 2 looks
        // up adapter position 2 (the third row), so itemPosition is read as one-based.
        if (bean.itemPosition + 1 > adapterRef.get()!!.list.size) {
            curViewHolder.edNumberResult.clearFocus()
        } else {
            // Null when that row is not currently laid out, which falls through to clearing focus.
            val nextViewHolder = holderRef.get()!!.editRecyclerView.findViewHolderForAdapterPosition(bean.itemPosition) as? AcmDetailPopEidtAdapter.WillDoTaskHolder
            // Child 0 is the first input of that row's inner list.
            val view0 = nextViewHolder?.editItemRecyclerView?.getChildAt(0)
            if (nextViewHolder != null && view0 != null) {
                var nextItemViewHolder = nextViewHolder.editItemRecyclerView.getChildViewHolder(view0) as AcmDetailPopEidtItemAdapter.WillDoTaskHolder
                nextItemViewHolder.edNumberResult.requestFocus()
            } else {
                curViewHolder.edNumberResult.clearFocus()
            }
        }
    }


}
