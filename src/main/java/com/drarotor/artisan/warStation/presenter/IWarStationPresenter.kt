/*
 * Presenter contract for the war station, adding nothing beyond the base presenter interface.
 */
package com.drarotor.artisan.warStation.presenter

import com.wusy.wusylibrary.base.IBaseMVPPresenter

interface IWarStationPresenter:IBaseMVPPresenter{

}
