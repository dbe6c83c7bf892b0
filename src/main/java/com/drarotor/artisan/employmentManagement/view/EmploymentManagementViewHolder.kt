/*
 * Holds the tv_name text view of an employment management list row, found once when the holder is
 * built.
 */
package com.drarotor.artisan.employmentManagement.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.drarotor.artisan.R

class EmploymentManagementViewHolder(view: View): RecyclerView.ViewHolder(view) {
    var tv_name:TextView=itemView.findViewById(R.id.tv_name)
}
