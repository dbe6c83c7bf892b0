/*
 * Caches the views of one image row for a RecyclerView: a picture, two labels and a delete icon.
 */
package com.drarotor.artisan.tool.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.drarotor.artisan.R

class ImageRecViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Construction fails if the row layout lacks any of these ids.
     */
    val ivDefault: ImageView = itemView.findViewById(R.id.ivDefault)
    val tvDefault: TextView = itemView.findViewById(R.id.tvDefault)
    val tvDefault2: TextView = itemView.findViewById(R.id.tvDefault2)
    val ivDelete: ImageView = itemView.findViewById(R.id.ivDelete)
}
