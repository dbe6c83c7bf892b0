/*
 * Shows a list of image path strings as RecyclerView rows, one ImageView per item inflated from
 * item_img. Each path is turned into a full address by UrlForOkhttp.getImageURL and handed to
 * ImageLoaderUtil, which loads it into the row.
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.ImageLoaderUtil

class ImageAdapter(context: Context) : BaseRecyclerAdapter<String>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_img,parent,false)
        return ImageViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is ImageViewHolder){
            // Only holders made by onMyCreateViewHolder are bound; any other holder type is left
            // as it is.
            ImageLoaderUtil.getInstance(context).loadingImage(UrlForOkhttp.getImageURL(list[position]),holder.iv)
        }
    }
    /**
     * Inner, so each holder also keeps a reference to its adapter; the ImageView is looked up once
     * per holder.
     */
    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val iv : ImageView = itemView.findViewById(R.id.iv)
    }
}
