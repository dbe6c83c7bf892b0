/*
 * Holds six TextViews for one row, looked up once from itemView at construction. A missing id or a
 * view of another type makes its cast throw.
 */
package com.drarotor.artisan.employmentManagement.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.drarotor.artisan.R

class PunchDetailsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var tv_time=itemView.findViewById(R.id.tv_time) as TextView
    var tv_workTime=itemView.findViewById(R.id.tv_workTime) as TextView
    var tv_overoutTime=itemView.findViewById(R.id.tv_overoutTime) as TextView
    var tv_overinTime=itemView.findViewById(R.id.tv_overinTime) as TextView
    var tv_outTime=itemView.findViewById(R.id.tv_outTime) as TextView
    var tv_inTime=itemView.findViewById(R.id.tv_inTime) as TextView
}
