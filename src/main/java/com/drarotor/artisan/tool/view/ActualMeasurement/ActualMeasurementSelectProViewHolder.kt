/*
 * Recycler row holder that looks up its single text view, tv, once when the row view is created.
 */
package com.drarotor.artisan.tool.view.ActualMeasurement

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.drarotor.artisan.R

class ActualMeasurementSelectProViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tv: TextView = view.findViewById(R.id.tv)
}
