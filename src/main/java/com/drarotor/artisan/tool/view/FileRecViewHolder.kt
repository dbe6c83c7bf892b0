/*
 * Holds the views of one file row in a RecyclerView list, looked up once when the holder is built
 * so binding code can reuse them.
 */
package com.drarotor.artisan.tool.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.drarotor.artisan.R

class FileRecViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each property is non-null, so construction fails if the row layout lacks any of these ids.
     */
    val ivIcon: ImageView = itemView.findViewById(R.id.ivIcon)
    val ivDelete: ImageView = itemView.findViewById(R.id.ivDelete)
    val ivOpenFile: ImageView = itemView.findViewById(R.id.ivOpenFile)
    val tvName: TextView = itemView.findViewById(R.id.tvName)
    val tvSize: TextView = itemView.findViewById(R.id.tvSize)
}
