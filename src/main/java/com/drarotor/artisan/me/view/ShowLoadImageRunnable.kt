/*
 * UI-thread step before the data wipe, turning on MeView's loading image.
 */
package com.drarotor.artisan.me.view

internal class ShowLoadImageRunnable(internal val okRunnable: ClearCacheOkRunnable) : Runnable {

    override fun run() {
        okRunnable.okListener.clickListener.view.showLoadImage()
    }
}
