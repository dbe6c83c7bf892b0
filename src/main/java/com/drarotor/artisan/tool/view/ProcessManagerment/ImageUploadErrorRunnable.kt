/*
 * Runnable that shows an upload error toast on the callback's fragment, then hides its loading
 * image.
 */
package com.drarotor.artisan.tool.view.ProcessManagerment

class ImageUploadErrorRunnable(private val callback: ProcessMYHYDFragmentRequestImageClosure): Runnable {
    override fun run() {
        callback.fragment.showToast("图片上传发生错误,请检查网络")
        callback.fragment.hideLoadImage()
    }

}
