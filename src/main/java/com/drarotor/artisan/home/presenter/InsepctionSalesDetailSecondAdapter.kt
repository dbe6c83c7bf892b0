/*
 * Lists the rectification items of an inspection report as collapsible rows: a title with the
 * creation date and an expand icon, over a content area with the requirement text and a
 * three-column grid of attached images. Whether a row is expanded is stored on the bean in isOpen,
 * so bind restores it when a holder is reused, and a title click updates both the views and that
 * flag. The image grid gets a fresh ItemImageAdapter, filled from the bean's file list, on every
 * bind.
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.InspectionSalesDetailBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.FullyGridLayoutManager

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class InsepctionSalesDetailSecondAdapter(context: Context) : BaseRecyclerAdapter<InspectionSalesDetailBean.DataBean.ReportItemListBean.ReportModelListBean.ContentListBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_inspection_salesdetail_second,parent,false)
        return InspectionSalesDetailViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is InspectionSalesDetailViewHolder){
            val bean = list[position]
            if (bean != null){
                // createTime is read as milliseconds since the epoch, as Date(long) expects, and
                // formatted in the device's default time zone; for example, 0 gives 1970-01-01 in
                // UTC.
                holder.tvTime.text = SimpleDateFormat("yyyy-MM-dd").format(Date(bean.createTime))
                // Both visibility and icon are set on every bind, since a recycled holder may
                // still show another row's state.
                if (bean.isOpen){
                    holder.rlContent.visibility = View.VISIBLE
                    holder.ivGengdou.setImageResource(R.mipmap.icon_gengduo_selected)
                }else{
                    holder.rlContent.visibility = View.GONE
                    holder.ivGengdou.setImageResource(R.mipmap.icon_gengduo_normal)
                }
                // The listener captures this bean and branches on the old isOpen before flipping
                // it, so the views and the flag stay in step and the next bind reads the new
                // value.
                holder.rlTitle.setOnClickListener {
                    if (bean.isOpen){
                        holder.rlContent.visibility = View.GONE
                        holder.ivGengdou.setImageResource(R.mipmap.icon_gengduo_normal)
                    }else{
                        holder.rlContent.visibility = View.VISIBLE
                        holder.ivGengdou.setImageResource(R.mipmap.icon_gengduo_selected)
                    }
                    bean.isOpen = !bean.isOpen
                }
                holder.tvClaim.text = "整改要求："+bean.content
                // A new layout manager and adapter are attached on each bind, replacing those left
                // by the holder's previous row.
                holder.imgRecyclerView.layoutManager = FullyGridLayoutManager(context,3)
                holder.imgRecyclerView.adapter = ItemImageAdapter(context).apply {
                    val imgList = ArrayList<String>()
                    (bean.fileList?:ArrayList<InspectionSalesDetailBean.DataBean.ReportItemListBean.ReportModelListBean.ContentListBean.FileListBean>()).forEach {
                        imgList.add(it.imgUrl?:"")
                    }
                    // The grid is hidden only when the bean has no files at all.
                    if (imgList.size == 0){
                        holder.imgRecyclerView.visibility = View.GONE
                    }else{
                        holder.imgRecyclerView.visibility = View.VISIBLE
                    }
                    // setList runs inside apply, before the adapter is assigned to the
                    // RecyclerView.
                    this.setList(imgList)
                }
            }
        }
    }
    /**
     * Not inner, so the holder keeps no reference to the adapter; its views are looked up once per
     * holder.
     */
    class InspectionSalesDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val rlTitle : RelativeLayout = itemView.findViewById(R.id.rlTitle)
        val tvTime : TextView = itemView.findViewById(R.id.tvTime)
        val ivGengdou : ImageView = itemView.findViewById(R.id.ivGengdou)
        val rlContent : RelativeLayout = itemView.findViewById(R.id.rlContent)
        val tvClaim : TextView = itemView.findViewById(R.id.tvClaim)
        val imgRecyclerView : RecyclerView = itemView.findViewById(R.id.imgRecyclerView)
    }
}
