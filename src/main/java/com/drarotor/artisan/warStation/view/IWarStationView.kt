/*
 * View contract for the war station, adding nothing beyond the base view interface.
 */
package com.drarotor.artisan.warStation.view

import com.wusy.wusylibrary.base.IBaseMVPView

interface IWarStationView:IBaseMVPView{

}
