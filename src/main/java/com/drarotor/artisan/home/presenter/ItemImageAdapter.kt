/*
 * Shows one image per path string and opens ImageViewPagerPop when an image is tapped. Each bind
 * turns the string into a URL through UrlForOkhttp.getImageURL, loads it into the holder's
 * ImageView and sets a click listener.
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.pop.ImageViewPagerPop
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.ImageLoaderUtil

class ItemImageAdapter(context: Context) : BaseRecyclerAdapter<String>(context) {


    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(context).inflate(R.layout.item_img_show, parent, false)

        return ImageShowViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ImageShowViewHolder -> {
                ImageLoaderUtil.getInstance(context).loadingImage(UrlForOkhttp.getImageURL(list[position]), holder.iv)
                // The listener is replaced on every bind, so it captures the position of the row
                // now shown.
                holder.iv.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val intent = Intent()
                        intent.setClass(context, ImageViewPagerPop::class.java)
                        val bundle = Bundle()
                        // The cast needs the adapter's list to be an ArrayList. The pager gets the
                        // whole list under "imageList" and the tapped index under "currentCount";
                        // tapping the third image sends 2.
                        bundle.putStringArrayList("imageList", list as ArrayList<String>)
                        bundle.putInt("currentCount", position)
                        intent.putExtras(bundle)
                        context.startActivity(intent)
                    }
                })
            }
        }
    }

    /**
     * Holds the ImageView with id iv, looked up once when the holder is built.
     */
    class ImageShowViewHolder : RecyclerView.ViewHolder {

        val iv:ImageView;
        constructor(itemView: View) : super(itemView) {
            iv = itemView.findViewById(R.id.iv)
        }

    }
}
