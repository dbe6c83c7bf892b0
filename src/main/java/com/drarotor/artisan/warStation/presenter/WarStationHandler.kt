/*
 * Handles messages on the Looper of the thread that creates it, and holds the presenter only
 * weakly so that pending messages don't keep it alive.
 */
package com.drarotor.artisan.warStation.presenter

import android.os.Handler
import android.os.Message

import java.lang.ref.WeakReference

class WarStationHandler(presenter: WarStationPresenter):Handler() {
    private val mPresenterReference: WeakReference<WarStationPresenter> = WeakReference(presenter)

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        val presenter = mPresenterReference.get()

    }
}
