/*
 * Holds the views of one labourer row in the check list. They are looked up by id once, when the
 * holder is created, so binding code can set images and text without calling findViewById again.
 */
package com.drarotor.artisan.employmentManagement.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.drarotor.artisan.R

class ArtisanCheckViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Each property has a non-null type, so construction fails if the row layout lacks any of
     * these ids.
     */
    var ivSelect: ImageView = itemView.findViewById(R.id.ivSelect)
    var img_hd_labourer: ImageView = itemView.findViewById(R.id.img_hd_labourer)
    var img_audit_status: ImageView = itemView.findViewById(R.id.img_audit_status)
    var tv_gongzhong_labourer: TextView = itemView.findViewById(R.id.tv_gongzhong_labourer)
    var tv_name_labourer: TextView = itemView.findViewById(R.id.tv_name_labourer)
    var tv_banzhu_labourer: TextView = itemView.findViewById(R.id.tv_banzhu_labourer)
    var tv_phone_labourer: TextView = itemView.findViewById(R.id.tv_phone_labourer)
    var tvPro: TextView = itemView.findViewById(R.id.tvPro)
}
