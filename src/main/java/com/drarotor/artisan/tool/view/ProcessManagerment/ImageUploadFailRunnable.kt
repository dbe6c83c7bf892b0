/*
 * Runnable that shows an upload failure toast on the callback's fragment, then hides its loading
 * image.
 */
package com.drarotor.artisan.tool.view.ProcessManagerment

class ImageUploadFailRunnable(private val callback: ProcessMYHYDFragmentRequestImageClosure): Runnable {
    override fun run() {
        callback.fragment.showToast("图片上传失败，请检查网络")
        callback.fragment.hideLoadImage()
    }

}
