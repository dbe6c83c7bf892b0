/*
 * Caches three TextViews and one ImageView of a row, so an adapter can fill each reused row
 * without searching the view tree again.
 */
package com.drarotor.artisan.employmentManagement.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.drarotor.artisan.R

//kaoqiningstatistics
class StatisticsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var tv_time=itemView.findViewById(R.id.tv_time) as TextView//ÈÕÆÚ
    var tv_renshu=itemView.findViewById(R.id.tv_renshu) as TextView//ÈËÊý
    var tv_gongshi=itemView.findViewById(R.id.tv_gongshi) as TextView//¹«Ê±
    /**
     * The image is cast apart from the labels, so its id must name an ImageView.
     */
    var img=itemView.findViewById(R.id.img) as ImageView
}
