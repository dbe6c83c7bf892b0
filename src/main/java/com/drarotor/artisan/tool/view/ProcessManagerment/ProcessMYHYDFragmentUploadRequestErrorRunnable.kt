/*
 * Shows an upload-error toast asking the user to check the network, then hides the loading
 * indicator.
 */
package com.drarotor.artisan.tool.view.ProcessManagerment

class ProcessMYHYDFragmentUploadRequestErrorRunnable(private val outer:ProcessMYHYDFragmentRequestFileClosure) : Runnable {
    override fun run() {
        outer.fragment.showToast("附件上传发生错误,请检查网络")
        outer.fragment.hideLoadImage()
    }
}
