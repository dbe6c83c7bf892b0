/*
 * Declares the war station model contract, adding nothing beyond the base model interface.
 */
package com.drarotor.artisan.warStation.model

import com.wusy.wusylibrary.base.IBaseMVPModel

interface IWarStationModel:IBaseMVPModel{

}
