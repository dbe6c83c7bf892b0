package com.drarotor.artisan.tool.view.ActualMeasurement

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.drarotor.artisan.R

class ActualMeasurementSelectProViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var tv: TextView = itemView.findViewById(R.id.tv)
}
