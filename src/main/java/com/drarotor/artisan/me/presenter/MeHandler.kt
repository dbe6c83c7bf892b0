/*
 * Receives the Me page model's messages, holding the presenter only through a weak reference so
 * that a queued message does not keep the presenter alive.
 */
package com.drarotor.artisan.me.presenter

import android.os.Handler
import android.os.Message

import java.lang.ref.WeakReference

class MeHandler(presenter: MePresenter) : Handler() {
    private val mPresenterReference: WeakReference<MePresenter> = WeakReference(presenter)

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        val presenter = mPresenterReference.get()
    }
}
