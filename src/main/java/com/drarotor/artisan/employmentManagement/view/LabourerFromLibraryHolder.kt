/*
 * Caches one row's views: two ImageViews, six TextViews and a LinearLayout. Each is found once
 * from itemView when the holder is built, so a recycled row is rebound without new lookups.
 */
package com.drarotor.artisan.employmentManagement.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.drarotor.artisan.R

class LabourerFromLibraryHolder(view: View) : RecyclerView.ViewHolder(view) {
     var img_hd_labourer:ImageView=itemView.findViewById(R.id.img_hd_labourer) as ImageView//Õ·Ïñ
     var tv_gongzhong_labourer:TextView=itemView.findViewById(R.id.tv_gongzhong_labourer) as TextView//¹«ÖÖ
     var tv_name_labourer:TextView=itemView.findViewById(R.id.tv_name_labourer) as TextView//ÐÕÃû
     var tv_phone_labourer:TextView=itemView.findViewById(R.id.tv_phone_labourer) as TextView//µç»°
     var tv_time:TextView=itemView.findViewById(R.id.tv_time) as TextView
     var tv_daka:TextView=itemView.findViewById(R.id.tv_daka) as TextView
    //Éýµþ²¼¾Ö
     var llTotal=itemView.findViewById(R.id.llTotal)as LinearLayout//õÇ·ÍÇÚ
    //Ñ¡Ôñ°´Å¥
     var imgSelect=itemView.findViewById(R.id.imgSelect) as ImageView//Ñ¡Ôñ

}
