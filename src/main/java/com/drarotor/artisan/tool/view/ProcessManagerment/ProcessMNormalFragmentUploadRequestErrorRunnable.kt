/*
 * Shows an attachment-upload error toast asking the user to check the network, then hides the
 * loader.
 */
package com.drarotor.artisan.tool.view.ProcessManagerment

internal class ProcessMNormalFragmentUploadRequestErrorRunnable(private val closure: ProcessMNormalFragmentRequestFileClosure) : Runnable {

    override fun run() {
        closure.fragment.showToast("附件上传发生错误,请检查网络")
        closure.fragment.hideLoadImage()
    }
}
