/*
 * Answers the clear-cache popup: cancel just closes it, while OK starts a new thread running
 * ClearCacheOkRunnable.
 */
package com.drarotor.artisan.me.view

import com.drarotor.artisan.pop.IsOkPop

class ClearCacheOkListener internal constructor(internal val clickListener: ClearCacheClickListener) : IsOkPop.OnBtnClickListener {

    override fun clickCancel() {
        clickListener.view.isOkPop.dismiss()
    }

    override fun clickOk() {
        Thread(ClearCacheOkRunnable(this)).start()
    }
}
