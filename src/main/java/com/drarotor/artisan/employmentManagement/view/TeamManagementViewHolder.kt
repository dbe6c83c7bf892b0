/*
 * Looks up the six TextViews and one plain View of a single RecyclerView row once, when the holder
 * is created, so an adapter can fill each recycled row without searching its layout again.
 */
package com.drarotor.artisan.employmentManagement.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.drarotor.artisan.R

class TeamManagementViewHolder : RecyclerView.ViewHolder {

    var tv_item_ganger_name: TextView

    var tv_item_ganger_name_banzhu: TextView

    var tv_item_ganger_gongzhong: TextView

    var tv_item_ganger_name_renshu: TextView

    var tv_item_ganger_time: TextView

    var tv_item_ganger_more: TextView

    var view: View

    /**
     * Passing view to super makes it itemView, and every lookup below searches that row.
     */
    constructor(view: View) : super(view) {
        this.tv_item_ganger_name = itemView.findViewById<TextView>(R.id.tv_item_ganger_name)
        this.tv_item_ganger_name_banzhu = itemView.findViewById<TextView>(R.id.tv_item_ganger_name_banzhu)
        this.tv_item_ganger_gongzhong = itemView.findViewById<TextView>(R.id.tv_item_ganger_gongzhong)
        this.tv_item_ganger_name_renshu = itemView.findViewById<TextView>(R.id.tv_item_ganger_name_renshu)
        this.tv_item_ganger_time = itemView.findViewById<TextView>(R.id.tv_item_ganger_time)
        this.tv_item_ganger_more = itemView.findViewById<TextView>(R.id.tv_item_ganger_more)
        // This field holds the child whose id is view, found inside the row, not the constructor
        // parameter of the same name.
        this.view = itemView.findViewById<View>(R.id.view)
    }
}
