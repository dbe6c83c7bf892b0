/*
 * After a successful upload, refreshes the file list of the row at the adapter's current check
 * position and hides the loading indicator.
 */
package com.drarotor.artisan.tool.view.ProcessManagerment

import com.drarotor.artisan.tool.bean.ProcessManagerment.ProcessManagermentBean

class ProcessMYHYDFragmentUploadSuccessRunnable(private val outer:ProcessMYHYDFragmentRequestFileClosure) : Runnable {
    override fun run() {
        (outer.fragment.adapter.getList()[outer.fragment.adapter.getCurCheckPosition()] as ProcessManagermentBean).fileAdapter?.notifyDataSetChanged()
        outer.fragment.hideLoadImage()
    }

}
