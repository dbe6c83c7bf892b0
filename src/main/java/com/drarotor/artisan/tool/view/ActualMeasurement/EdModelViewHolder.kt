/*
 * Caches one RecyclerView row's label, edit field and oldData layout, looking each up once at
 * creation so binding can reuse them without repeated findViewById calls.
 */
package com.drarotor.artisan.tool.view.ActualMeasurement

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.drarotor.artisan.R

class EdModelViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
    /**
     * The casts throw at creation if the row layout lacks these ids or uses other view types.
     */
    var tv= itemView.findViewById(R.id.tvModelItem)as TextView
    var ed= itemView.findViewById(R.id.edModelItem)as EditText
    var oldData: LinearLayout = itemView.findViewById(R.id.oldData)
}
