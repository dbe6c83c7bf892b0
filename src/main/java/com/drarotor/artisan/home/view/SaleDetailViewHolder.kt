/*
 * Caches the views of one actual-measurement item row. Every view is looked up once in the
 * constructor, so binding does not search the layout again. Each id must exist in the inflated
 * layout, because a missing one fails when the holder is created rather than when it is bound.
 */
package com.drarotor.artisan.home.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.drarotor.artisan.R

/**
 * 实测实量销项条目
 */
class SaleDetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var tvTitle: TextView = view.findViewById(R.id.tvTitle)
    var tvLocation: TextView = view.findViewById(R.id.tvLocation)
    var tvPoint: TextView = view.findViewById(R.id.tvPoint)
    var tvQualified: TextView = view.findViewById(R.id.tvQualified)
    var llFeedBack: View = view.findViewById(R.id.llFeedBack)
    var checkbox: CheckBox = view.findViewById(R.id.checkbox)
    var feedBackList: LinearLayout = view.findViewById(R.id.feedBackList)
}
