/*
 * Caches one RecyclerView row's child views, found once by id, so an adapter can bind each row
 * without repeated lookups.
 */
package com.drarotor.artisan.home.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.drarotor.artisan.R

class AcceptanceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    /**
     * Lookups run at construction; an id missing from the inflated layout fails there, since these
     * fields are non-null.
     */
    val ivSelect: ImageView = itemView.findViewById(R.id.ivSelect)
    val tvGYS: TextView = itemView.findViewById(R.id.tvGYS)
    val tvPerson: TextView = itemView.findViewById(R.id.tvPerson)
    val ivStatus: ImageView = itemView.findViewById(R.id.ivStatus)
    val rlDetail: RelativeLayout = itemView.findViewById(R.id.rlDetail)
    val llContent: LinearLayout = itemView.findViewById(R.id.llContent)
    /**
     * Nested list inside the row; it shows nothing until given its own layout manager and adapter.
     */
    val imgRecyclerView: RecyclerView = itemView.findViewById(R.id.imgRecyclerView)
    val tvRemarks: TextView = itemView.findViewById(R.id.tvRemarks)
    val tvTime: TextView = itemView.findViewById(R.id.tvTime)
    val ivDelete: ImageView = itemView.findViewById(R.id.ivDelete)
}
