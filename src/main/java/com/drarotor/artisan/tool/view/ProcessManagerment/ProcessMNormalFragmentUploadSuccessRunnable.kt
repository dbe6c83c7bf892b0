/*
 * After an attachment upload succeeds, refreshes the file list of the currently checked row and
 * hides the loader.
 */
package com.drarotor.artisan.tool.view.ProcessManagerment

import com.drarotor.artisan.tool.bean.ProcessManagerment.ProcessManagermentBean

internal class ProcessMNormalFragmentUploadSuccessRunnable(private val closure: ProcessMNormalFragmentRequestFileClosure) : Runnable {

    override fun run() {
        // The row comes from the adapter's current checked position, which must still point at the
        // row that started the upload. If its file adapter is null, the refresh is skipped.
        val fileBean = closure.fragment.adapter.getList()[closure.fragment.adapter.getCurCheckPosition()] as ProcessManagermentBean
        fileBean.getFileAdapter()?.notifyDataSetChanged()

        closure.fragment.hideLoadImage()
    }
}
