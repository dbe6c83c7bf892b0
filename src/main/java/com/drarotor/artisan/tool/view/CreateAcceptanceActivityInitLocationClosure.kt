/*
 * Reads the last known network location, turns it into text through activity.getAddress, then
 * writes that text into tvLocation.
 */
package com.drarotor.artisan.tool.view

import android.content.Context
import android.location.LocationManager
import android.widget.TextView
import com.drarotor.artisan.R

internal class CreateAcceptanceActivityInitLocationClosure(private val activity: CreateAcceptanceActivity) : Runnable {
    override fun run() {
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = locationManager.getLastKnownLocation("network")
        val address = activity.getAddress(location)
        // The TextView is updated on the UI thread, because run may execute on another thread.
        activity.runOnUiThread {
            val tv = activity.findViewById<TextView>(R.id.tvLocation)
            tv.text = address
        }
    }
}
