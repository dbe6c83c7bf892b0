/*
 * Tells the user the attachment upload failed and asks them to check the network, then hides the
 * loader.
 */
package com.drarotor.artisan.tool.view.ProcessManagerment

internal class ProcessMNormalFragmentUploadRejectedRunnable(private val closure: ProcessMNormalFragmentRequestFileClosure) : Runnable {

    override fun run() {
        closure.fragment.showToast("附件上传失败，请检查网络")
        closure.fragment.hideLoadImage()
    }
}
