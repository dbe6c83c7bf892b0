/*
 * Runs on the thread started by ClearCacheOkListener, wrapping SQLManager.deleteAllData between a
 * loading indicator shown and hidden on the UI thread.
 */
package com.drarotor.artisan.me.view

import com.drarotor.artisan.app.SQLManager

internal class ClearCacheOkRunnable(internal val okListener: ClearCacheOkListener) : Runnable {

    override fun run() {
        okListener.clickListener.view.activity!!.runOnUiThread(ShowLoadImageRunnable(this))
        SQLManager.deleteAllData()
        okListener.clickListener.view.activity!!.runOnUiThread(HideLoadImageRunnable(this))
    }
}
