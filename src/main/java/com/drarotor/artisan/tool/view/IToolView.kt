/*
 * Declares the MVP view contract for the tool screen, adding one call that fills the carousel with
 * a list of beans.
 */
package com.drarotor.artisan.tool.view

import com.wusy.wusylibrary.base.IBaseMVPView
import com.wusy.wusylibrary.view.CarouselView

import java.util.ArrayList

interface IToolView : IBaseMVPView{
    fun initCarousel(list : ArrayList<CarouselView.CarouselBean>)
}
