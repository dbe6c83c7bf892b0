/*
 * Shows an upload-failed toast asking the user to check the network, then hides the fragment's
 * loading indicator.
 */
package com.drarotor.artisan.tool.view.ProcessManagerment

class ProcessMYHYDFragmentUploadRejectedRunnable(private val outer:ProcessMYHYDFragmentRequestFileClosure) : Runnable {
    override fun run() {
        outer.fragment.showToast("附件上传失败，请检查网络")
        outer.fragment.hideLoadImage()
    }

}
