/*
 * Reads the last location cached by the network provider, turns it into an address string through
 * the activity, and posts that text to the UI thread for display.
 */
package com.drarotor.artisan.tool.view

import android.content.Context
import android.location.LocationManager

class CreateJGCAcceptanceActivityInitLocation(val activity: CreateJGCAcceptanceActivity) : Runnable {

    override fun run() {
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // getLastKnownLocation returns null when nothing is cached, and the result is passed to
        // getAddress unchanged.
        val location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        val address = activity.getAddress(location)
        activity.runOnUiThread(CreateJGCAcceptanceActivityLocationUpdate(this, address))
    }
}
