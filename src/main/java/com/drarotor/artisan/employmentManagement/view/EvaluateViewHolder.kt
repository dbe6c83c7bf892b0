/*
 * Holds one row's name label, text input and rating bar, found once from itemView when the holder
 * is built.
 */
package com.drarotor.artisan.employmentManagement.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView

import com.drarotor.artisan.R

class EvaluateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
     /**
      * Each cast throws if the inflated layout lacks the id or gives a different view type.
      */
     var tv_name = itemView.findViewById(R.id.tv_name) as TextView
     var edt_eva = itemView.findViewById(R.id.edt_eva) as EditText
     var ratingbar = itemView.findViewById(R.id.ratingbar) as RatingBar
}
