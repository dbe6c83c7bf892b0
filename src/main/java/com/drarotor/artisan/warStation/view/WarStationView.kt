/*
 * Fragment for the war station screen that gives the base fragment its layout, a new presenter and
 * its context.
 */
package com.drarotor.artisan.warStation.view

import android.content.Context
import android.view.View

import com.drarotor.artisan.R
import com.drarotor.artisan.warStation.presenter.WarStationPresenter
import com.wusy.wusylibrary.base.BaseMVPFragment

class WarStationView : BaseMVPFragment<IWarStationView, WarStationPresenter>(), IWarStationView {

    override fun init() {

    }

    override fun findView(view: View) {

    }

    override fun createPresenter(): WarStationPresenter {
        return WarStationPresenter()
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_warstation
    }

    /**
     * This is the Fragment context, which is null while the fragment is not attached to a host.
     */
    override fun getmContext(): Context? {
        return context
    }


}
