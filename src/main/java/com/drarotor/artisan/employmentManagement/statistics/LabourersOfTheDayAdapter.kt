/*
 * Fills each card of a RecyclerView list with one labourer's daily attendance record, taken from
 * the list inherited from BaseRecyclerAdapter. onMyCreateViewHolder inflates item_labourer into a
 * labourersViewHolder. onMyBindViewHolder loads the face photo, sets the work type, name, ganger
 * and phone labels, and formats the regular and overtime punch times. Tapping the photo opens
 * ImageViewPagerPop with that one image.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.LabourerOfthedayBean
import com.drarotor.artisan.employmentManagement.view.labourersViewHolder
import com.drarotor.artisan.pop.ImageViewPagerPop
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.ImageLoaderUtil

import java.util.ArrayList

class LabourersOfTheDayAdapter(context: Context): BaseRecyclerAdapter<LabourerOfthedayBean.Row>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_labourer,parent,false)
        return labourersViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {

        if (holder is labourersViewHolder){
            // Needs a non-null labourerFaceImg, because the !! throws otherwise; the stored path
            // is turned into a loadable URL by UrlForOkhttp.getImageURL.
            ImageLoaderUtil.getInstance(context).loadingImage(UrlForOkhttp.getImageURL(list[position].labourerFaceImg!!),holder.img_hd_labourer)

            // Passes the stored path rather than the URL from getImageURL, with start index 0 for
            // a single-image list.
            holder.img_hd_labourer.setOnClickListener {
                val bundle = Bundle()
                bundle.putInt("currentCount", 0)
                val imageList = ArrayList<String>().apply {
                    add(list[position].labourerFaceImg!!)
                }

                bundle.putStringArrayList("imageList", imageList)
                val intent = Intent(context, ImageViewPagerPop::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
            // This list always hides the audit icon, so recycled cards never show it.
            holder.img_audit_status.visibility = View.GONE

            holder.tv_gongzhong_labourer.text = "工种：${list[position].labourerWorkType}"
            holder.tv_name_labourer.text = "姓名：${list[position].labourerName}"
            holder.tv_banzhu_labourer.text = "班组：${list[position].gangerName}"
            holder.tv_phone_labourer.text = "联系方式：${list[position].labourerPhone}"
            holder.tv_punch_status_labourer.setTextColor(context.resources.getColor(R.color.colorTextSelect))
            // characters 11..16 of the timestamp hold the HH:mm part
            if(list[position].inTime !=null&&list[position].inTime!=""){
                holder.tv_punch_status_labourer.text = "("+list[position].inTime?.substring(11,16)+" - "
            }else{
                holder.tv_punch_status_labourer.text = "(?-"
            }
            if(list[position].outTime !=null&&list[position].outTime!=""){
                holder.tv_punch_status_labourer.append("${list[position].outTime?.substring(11,16)})")
            }else{
                holder.tv_punch_status_labourer.append("?)")
            }

            holder.tv_JB_punch_status_labourer.setTextColor(context.resources.getColor(R.color.colorTextSelect))

            // The overtime row is visible only when overinTime is present, even if overoutTime is
            // set. Both branches set visibility because views are recycled.
            if(list[position].overinTime != ""&&list[position].overinTime != null){
                holder.ll_JB.visibility = View.VISIBLE
                holder.tv_JB_punch_status_labourer.text = "(" + list[position].overinTime?.substring(11,16) + " - "
            }else{
                holder.ll_JB.visibility = View.GONE
                holder.tv_JB_punch_status_labourer.text = "(?-"
            }
            // The end time is appended even while ll_JB is hidden.
            if(list[position].overoutTime != ""&&list[position].overoutTime !=null){
                holder.tv_JB_punch_status_labourer.append("${list[position].overoutTime?.substring(11,16)})")
            }else{
                holder.tv_JB_punch_status_labourer.append("?)")
            }

        }
    }

}
