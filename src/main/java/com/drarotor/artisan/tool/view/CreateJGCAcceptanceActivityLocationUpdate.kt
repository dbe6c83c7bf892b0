/*
 * Runs on the UI thread to write a prepared address string into the activity's tvLocation text
 * view.
 */
package com.drarotor.artisan.tool.view

import android.widget.TextView

import com.drarotor.artisan.R

class CreateJGCAcceptanceActivityLocationUpdate(private val owner: CreateJGCAcceptanceActivityInitLocation, private val address: String) : Runnable {

    override fun run() {
        // The activity is reached through the location runnable that created this one.
        val view: TextView = owner.activity.findViewById(R.id.tvLocation)
        view.text = address
    }
}
