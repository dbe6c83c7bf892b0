/*
 * Moves the shared downLoadBean counter on to the next row and hands that row's id to the
 * adapter's updateData, or hides the loading image once the counter passes the last row.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import com.drarotor.artisan.tool.bean.ActualMeasurementNew.DownTableBean

/**
 * 此表格没有要上传的数据：上传下一张表格
 */
internal class DownTableAdapterUploadNextTableRunnable(private val runnable: DownTableAdapterUpdateDataClosure) : Runnable {
    override fun run() {
        // The counter is raised first, so it indexes the row after the current one, e.g. 2 of 3
        // rows selects index 2.
        runnable.downLoadBean.curCount++
        if (runnable.adapter.list.size > runnable.downLoadBean.curCount) {
            // A row with no id is passed as an empty string.
            runnable.adapter.updateData((runnable.adapter.list[runnable.downLoadBean.curCount] as DownTableBean.DataBean.RowsBean).id ?: "", runnable.downLoadBean)
        } else {
            runnable.adapter.ma!!.hideLoadImage()
        }
    }
}
