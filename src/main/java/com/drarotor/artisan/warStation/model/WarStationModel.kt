/*
 * Model for the war station; its handler constructor parameter is not kept as a property.
 */
package com.drarotor.artisan.warStation.model

import com.drarotor.artisan.warStation.presenter.WarStationHandler

class WarStationModel(handler: WarStationHandler):IWarStationModel {
}
