/*
 * UI-thread step after the data wipe: stops the loader, toasts success, closes the popup.
 */
package com.drarotor.artisan.me.view

internal class HideLoadImageRunnable(private val okRunnable: ClearCacheOkRunnable) : Runnable {

    override fun run() {
        val view = okRunnable.okListener.clickListener.view
        view.hideLoadImage()
        view.showToast("成功")
        view.isOkPop.dismiss()
    }
}
