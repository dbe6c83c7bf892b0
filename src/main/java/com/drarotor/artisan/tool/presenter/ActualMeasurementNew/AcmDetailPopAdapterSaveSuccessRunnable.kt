/*
 * Runnable for a finished save that toasts success and redraws every edit row.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

class AcmDetailPopAdapterSaveSuccessRunnable(private val task: AcmDetailPopAdapterSaveResultClosure, val item: AcmDetailPopEidtAdapter.AcmDeatilPopEidtBean) : Runnable {
    override fun run() {
        task.owner.ma!!.showToast("保存成功")
        task.adapter.notifyItemRangeChanged(0, task.adapter.list.size)

        // Throws if the item's resultBean or that row's resultList is null.
        task.owner.list.get(task.position).resultList!!.add(item.resultBean!!)
    }
}
