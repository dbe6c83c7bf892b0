package com.drarotor.artisan.tool.view.ActualMeasurementNew

import com.drarotor.artisan.tool.presenter.ActualMeasurementNew.TableSearchAdapter
import java.util.concurrent.atomic.AtomicReference

// Replaces the adapter's items with the loaded list and hides the loading indicator
internal class QYMSFragmentShowProListRunnable(
    private val closure: QYMSFragmentGetProListClosure,
    private val list: AtomicReference<ArrayList<TableSearchAdapter.QYMSItemBean>?>
) : Runnable {
    override fun run() {
        // A null reference leaves the adapter holding a null list.
        closure.fragment.adapter.list = list.get()
        closure.fragment.adapter.notifyDataSetChanged()
        closure.fragment.hideLoadImage()
    }

}
