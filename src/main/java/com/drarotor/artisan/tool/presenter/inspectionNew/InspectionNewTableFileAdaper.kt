/*
 * Creates rows from item_ins_new_table_file for a list of strings. Each holder looks up an icon, a
 * name view and a count view once, when the row is inflated.
 */
package com.drarotor.artisan.tool.presenter.inspectionNew

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.drarotor.artisan.R
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class InspectionNewTableFileAdaper(context: Context) : BaseRecyclerAdapter<String>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {

        // attachToRoot false lets the RecyclerView add the row itself, while the parent still
        // supplies the row's layout params.
        val view = LayoutInflater.from(getContext()).inflate(R.layout.item_ins_new_table_file, parent, false)
        val viewHolder = InspectionNewTableFileViewHolder(view)
        return viewHolder
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // Binding acts only on this adapter's own holder type and skips list entries that are
        // null.
        if (holder is InspectionNewTableFileViewHolder) {
            val viewHolder = holder
            val bean = list[position]
            if (bean != null) {

            }
        }
    }

    inner class InspectionNewTableFileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivIcon: ImageView = itemView.findViewById(R.id.ivIcon)
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val tvCount: TextView = itemView.findViewById(R.id.tvCount)
    }
}
