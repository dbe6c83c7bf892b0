/*
 * Binds rectification records into RecyclerView rows, each showing an employee name, a creation
 * date, remarks and a three-column grid of attached images. Every bind builds a fresh nested image
 * adapter from the record's file paths. Tapping an image opens ImageViewPagerPop with the row's
 * whole path list and the tapped index.
 */
package com.drarotor.artisan.tool.presenter.inspectionNew

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.home.presenter.ImageAdapter
import com.drarotor.artisan.pop.ImageViewPagerPop
import com.drarotor.artisan.tool.bean.inspectionNew.InsNewSalesBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

import java.text.SimpleDateFormat

class InsNewRectificationRecodingAdapter(context: Context) : BaseRecyclerAdapter<InsNewSalesBean.DataBean.MouldListBean.ResultListBean.ResultSalesListBean>(
        context) {

    /**
     * attachToRoot is false so that the RecyclerView, not the inflater, adds the row to its
     * parent.
     */
    override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_ins_new_rectification_recoding, parent, false)

        return InsNewRectificationRecodingViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is InsNewRectificationRecodingViewHolder) {
            val holder = holder
            // A null entry returns early, so that row keeps whatever text and images the recycled
            // holder showed before.
            val resultSales = list[position] ?: return

            holder.tvTitle.text = resultSales.employeeName ?: ""
            // Only the date part of createTime is shown; a new formatter is created on every bind.
            holder.tvDate.text = SimpleDateFormat("yyyy-MM-dd").format(resultSales.createTime)
            holder.tvRemarks.text = resultSales.content ?: ""

            val imgRecyclerView = holder.imgRecyclerView
            // A new layout manager and adapter replace the old ones on each bind, so a recycled
            // row never keeps another record's images.
            imgRecyclerView.layoutManager = GridLayoutManager(context, 3)
            val adapter = ImageAdapter(context)
            val imglist = arrayListOf<String>()
            adapter.isShowEmptyView = false
            resultSales.fileList?.forEach {
                // A file with a null path still takes a grid slot as an empty string, so the grid
                // positions stay aligned with the fileList order.
                imglist.add(it.filePath ?: "")
            }
            adapter.setList(imglist)
            // The listener captures imglist, so the pager receives exactly the paths shown in this
            // row.
            adapter.setOnRecyclerItemClickLitener(object : onRecyclerItemClickLitener {

                override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {}
                override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                    val intent = Intent()
                    intent.setClass(adapter.context, ImageViewPagerPop::class.java) //设置跳转到指定界面
                    val bundle = Bundle()
                    //可以传递复杂数据
                    bundle.putStringArrayList("imageList", imglist)
                    // This position shadows the outer one and is the tapped index inside the image
                    // grid, not the row index.
                    bundle.putInt("currentCount", position)
                    intent.putExtras(bundle)
                    adapter.context.startActivity(intent)
                }
            })
            imgRecyclerView.adapter = adapter

        }
    }

    /**
     * Looks up the four views once per holder, so each bind reuses them.
     */
    inner class InsNewRectificationRecodingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvRemarks: TextView = itemView.findViewById(R.id.tvRemarks)
        val tvDate: TextView = itemView.findViewById(R.id.tvDate)
        val imgRecyclerView: RecyclerView = itemView.findViewById(R.id.imgRecyclerView)
    }

}
