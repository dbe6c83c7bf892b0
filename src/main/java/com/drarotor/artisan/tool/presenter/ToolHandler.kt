/*
 * Passes messages to a ToolPresenter on the thread of the Looper this handler was created on. It
 * holds the presenter only through a WeakReference, so a queued message does not keep the
 * presenter alive.
 */
package com.drarotor.artisan.tool.presenter

import android.os.Handler
import android.os.Message

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.tool.bean.ActualMeasurement.AdvertisementBean
import com.drarotor.artisan.tool.view.IToolView
import com.wusy.wusylibrary.view.CarouselView

import java.lang.ref.WeakReference
import java.util.ArrayList

class ToolHandler(presenter: ToolPresenter) : Handler() {
    private val mPresenterReference: WeakReference<ToolPresenter>

    init {
        this.mPresenterReference = WeakReference(presenter)
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        val presenter = mPresenterReference.get()
        // Once the presenter has been collected, every message is dropped.
        if (presenter != null) {
            // Only `what` 0 is handled, and all other codes are ignored.
            when (msg.what) {
                0 -> {
                    // `obj` must be an AdvertisementBean with non-null `data`, and every element
                    // must have a non-null `filePath`; otherwise the cast or the `!!` throws.
                    val bean = msg.obj as AdvertisementBean
                    val list = ArrayList<CarouselView.CarouselBean>()
                    bean.data!!.forEach {
                        // Each carousel entry gets its image URL from the element's file path and
                        // keeps the element itself in `data`.
                        val cb =
                            CarouselView.CarouselBean(UrlForOkhttp.getImageURL(it.filePath!!))
                        cb.data = it
                        list.add(cb)
                    }
                    ((presenter.view) as (IToolView)).initCarousel(list)
                }
            }
        }
    }
}
