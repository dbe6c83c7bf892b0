/*
 * Caches one list row's icon and five text views for a RecyclerView, finding each by id once when
 * the holder is built so later reads reuse the stored views.
 */
package com.drarotor.artisan.home.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.drarotor.artisan.R

class InspectionSelectSalesProViewHolder : RecyclerView.ViewHolder {

        /**
         * Each property is non-null with no initializer, so all six must be assigned here.
         */
        constructor(view: View) : super(view) {
            ivIcon = view.findViewById(R.id.ivIcon)
            tvProName = view.findViewById(R.id.tvProName)
            tvScore = view.findViewById(R.id.tvScore)
            tvRisk = view.findViewById(R.id.tvRisk)
            tvTime = view.findViewById(R.id.tvTime)
            tvTable = view.findViewById(R.id.tvTable)

        }

        var ivIcon: ImageView
        var tvProName: TextView
        var tvScore: TextView
        var tvRisk: TextView
        var tvTime: TextView
        var tvTable: TextView
    }
