/*
 * Caches the views of one RecyclerView row, each fetched by id from the row once in the
 * constructor, so an adapter binding many rows can reuse them instead of repeating lookups. Of the
 * ten fields, two are ImageViews, one is a LinearLayout and the other seven are TextViews.
 */
package com.drarotor.artisan.employmentManagement.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.drarotor.artisan.R

class labourersViewHolder : RecyclerView.ViewHolder {

    var img_hd_labourer: ImageView
    var img_audit_status: ImageView

    var tv_gongzhong_labourer: TextView

    var tv_name_labourer: TextView


    var tv_banzhu_labourer: TextView

    var tv_phone_labourer: TextView

    var tv_punch_status_labourer: TextView

    var tv_JB_punch_status_labourer: TextView

    var ll_JB: LinearLayout

    var tv_daka: TextView


    /**
     * Every lookup searches itemView, the row handed to super, and the parameter itself is not
     * kept in a field.
     */
    constructor(view: View) : super(view) {
        this.img_hd_labourer = itemView.findViewById<ImageView>(R.id.img_hd_labourer)
        this.img_audit_status = itemView.findViewById<ImageView>(R.id.img_audit_status)
        this.tv_gongzhong_labourer = itemView.findViewById<TextView>(R.id.tv_gongzhong_labourer)
        this.tv_name_labourer = itemView.findViewById<TextView>(R.id.tv_name_labourer)
        this.tv_banzhu_labourer = itemView.findViewById<TextView>(R.id.tv_banzhu_labourer)
        this.tv_phone_labourer = itemView.findViewById<TextView>(R.id.tv_phone_labourer)
        this.tv_punch_status_labourer = itemView.findViewById<TextView>(R.id.tv_punch_status_labourer)
        this.tv_JB_punch_status_labourer = itemView.findViewById<TextView>(R.id.tv_JB_punch_status_labourer)
        // Unlike the fields around it, ll_JB is fetched with LinearLayout as its type.
        this.ll_JB = itemView.findViewById<LinearLayout>(R.id.ll_JB)
        this.tv_daka = itemView.findViewById<TextView>(R.id.tv_daka)
    }
}
