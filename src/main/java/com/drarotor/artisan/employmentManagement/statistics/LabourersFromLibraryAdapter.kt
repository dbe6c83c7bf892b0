/*
 * Fills RecyclerView rows for labourers taken from a library list. Each row shows a face image,
 * its work type names, name, phone, creation date and a selection icon. Tapping the image opens
 * ImageViewPagerPop with that single image. Tapping the row flips the item's isSelect flag and
 * swaps the icon directly, without notifying the adapter. Binding errors are logged rather than
 * thrown, so a failing row may be left partly filled.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.LabourerFromLibraryBean
import com.drarotor.artisan.employmentManagement.view.LabourerFromLibraryHolder
import com.drarotor.artisan.pop.ImageViewPagerPop
import com.orhanobut.logger.Logger
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.ImageLoaderUtil

import java.text.SimpleDateFormat
import java.util.Date

class LabourersFromLibraryAdapter(context: Context) : BaseRecyclerAdapter<LabourerFromLibraryBean.DataBean.RowsBean>(context) {

    override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_labourer_fromlibrary, parent, false)
        return LabourerFromLibraryHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        try {
            if (holder is LabourerFromLibraryHolder) {
                // A failed image load, such as a null faceImg hitting !!, is logged here and
                // binding continues with the text fields.
                try {
                    ImageLoaderUtil.getInstance(context).loadingImage(
                            UrlForOkhttp.getImageURL(list[position].faceImg!!)
                            , holder.img_hd_labourer)

                    // The listener reads the list at the position passed to this bind call.
                    holder.img_hd_labourer.setOnClickListener(View.OnClickListener {

                        val bundle = Bundle()
                        // The image list holds only this one image, and currentCount is 0.
                        bundle.putInt("currentCount", 0)
                        val imageList = ArrayList<String>()
                        imageList.add(list[position].faceImg!!)
                        bundle.putStringArrayList("imageList", imageList)
                        val intent = Intent(context, ImageViewPagerPop::class.java)
                        intent.putExtras(bundle)
                        context.startActivity(intent)
                    })
                } catch (e: Exception) {
                    Logger.e(e, "ImageLoaderUtil Exception")
                }

                // Work type names are joined with no separator, so "A" and "B" give "AB"; a null
                // or empty list gives an empty string.
                var works = ""
                if (list[position].workType != null && !list[position].workType!!.isEmpty()) {
                    for (workBean in list[position].workType!!) {
                        works = works + workBean.name
                    }
                }

                // Each text is a fixed label prefix plus the value; a null or empty name or phone
                // leaves only the label.
                holder.tv_gongzhong_labourer.text = "\u5de5\u79cd\uff1a" + works
                holder.tv_name_labourer.text = "\u59d3\u540d\uff1a" + if (TextUtils.isEmpty(list[position].name)) "" else list[position].name
                holder.tv_phone_labourer.text = "\u8054\u7cfb\u65b9\u5f0f\uff1a" + if (!TextUtils.isEmpty(list[position].phone)) list[position].phone else ""
                // createTime is read as epoch milliseconds and formatted in the device's default
                // time zone.
                holder.tv_time.text = SimpleDateFormat("yyyy-MM-dd").format(Date(list[position].createTime))

                // The icon is set from the stored flag, so a recycled view shows this item's own
                // state.
                holder.imgSelect.setImageResource(if (list[position].isSelect) R.mipmap.btn_choose_selected_tan else R.mipmap.btn_choose_normal_tan)
                // The icon is switched before the flag flips; a selected row turns to the normal
                // icon and its flag becomes false.
                holder.llTotal.setOnClickListener {
                    if(list[position].isSelect){
                        holder.imgSelect.setImageResource(R.mipmap.btn_choose_normal_tan)
                    }else{
                        holder.imgSelect.setImageResource(R.mipmap.btn_choose_selected_tan)
                    }

                    list[position].isSelect= !list[position].isSelect
                }

            }
        } catch (e: Exception) {
            // Any other binding failure, such as an index out of range, is logged so the list
            // keeps running.
            Logger.e(e, "onMyBindViewHolder Exception")
        }
    }

}
