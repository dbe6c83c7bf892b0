/*
 * Holds one RecyclerView row and finds its TextView and ImageView once, when the holder is built.
 */
package com.drarotor.artisan.home.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.drarotor.artisan.R

class ProManagerViewHolder(itemView: View) :RecyclerView.ViewHolder(itemView) {

    /**
     * Both lookups run at construction, so the row layout must contain views with ids tv and iv.
     */
    val tv:TextView =itemView.findViewById(R.id.tv)
    val iv: ImageView =itemView.findViewById(R.id.iv)
}
