/*
 * Moves keyboard focus to the first input of the next edit row when the next button is pressed on
 * a row's last field. Each lookup that finds nothing clears focus from the current input.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import java.util.concurrent.atomic.AtomicReference

class AcmBDRectifyPopAdapterNextRowFocusListener(private val editAdapter: AtomicReference<AcmBDRectifyEditPopAdapter?>,
                       private val outer: AcmBDRectifyPopAdapter, private val holder: AtomicReference<AcmBDRectifyPopAdapter.WillDoTaskHolder?>,
                       private val position: Int) : AcmBDRectifyEditPopAdapter.OnEditChangeListen {
    override fun onCheckNextBtnOnLast(bean: AcmBDRectifyEditPopAdapter.AcmBDRectifyEditPopEidtBean, curViewHolder: AcmBDRectifyEditItemPopAdapter.WillDoTaskHolder) {
        // Stops when no next row exists. With a list size of 3, itemPosition 3 gives 4 > 3, which
        // stops. itemPosition 2 goes on and looks up adapter position 2.
        if (bean.itemPosition + 1 > editAdapter.get()!!.list.size) {
            curViewHolder.edNumberResult.clearFocus()
            return
        }
        // Move focus to the first input of the next row
        val childViewHolder = holder.get()!!.editRecyclerView.findViewHolderForAdapterPosition(bean.itemPosition)
        // The holder is null when that row is not laid out, for example when it is scrolled off
        // screen.
        val nextViewHolder = childViewHolder as? AcmBDRectifyEditPopAdapter.WillDoTaskHolder
        if (nextViewHolder == null) {
            curViewHolder.edNumberResult.clearFocus()
            return
        }
        // This is the first attached child view, so it is the first row currently laid out inside
        // the next row's nested list.
        val viewChild = nextViewHolder.editItemRecyclerView.getChildAt(0)
        if (viewChild != null) {
            val childViewHolder1 = nextViewHolder.editItemRecyclerView.getChildViewHolder(viewChild)
            val nextItemViewHolder = childViewHolder1 as AcmBDRectifyEditItemPopAdapter.WillDoTaskHolder
            nextItemViewHolder.edNumberResult.requestFocus()
        } else {
            curViewHolder.edNumberResult.clearFocus()
        }
    }
}
