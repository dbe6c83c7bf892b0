/*
 * Shows inspection result items, one row each, with a title, remark, four-column image grid, score
 * and checkbox image. Rows are grouped into tables by batchMouldId. Only rows matching
 * curTableModelId get full size; all others collapse, so switching tables means setting that id
 * and rebinding. Tapping an unsold row's checkbox collects the following unsold rows of that table
 * and hands them to the activity's pop.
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
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.drarotor.artisan.R
import com.drarotor.artisan.home.presenter.ImageAdapter
import com.drarotor.artisan.pop.ImageViewPagerPop
import com.drarotor.artisan.tool.bean.inspectionNew.InsNewSalesBean
import com.drarotor.artisan.tool.view.InspectionNew.InspectionNewSalesActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

/**
 * mA supplies the pop that receives the collected items and the toast used when nothing is found.
 */
class InspectionSaleAdapter(context: Context, var mA: InspectionNewSalesActivity) : BaseRecyclerAdapter<InsNewSalesBean.DataBean.MouldListBean.ResultListBean>(context) {


    /**
     * Binding compares this value with each row's batchMouldId to decide visibility and to bound
     * the checkbox scan. It must be set, and the list rebound, before rows appear.
     */
    var curTableModelId = ""
    @JvmName("setCurTableModelIdFun") fun setCurTableModelId(curTableModelId: String) { this.curTableModelId = curTableModelId }
    override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(getContext()).inflate(R.layout.item_inp_new_sale, parent, false)
        val viewHolder = InspectionSaleViewHolder(view)
        return viewHolder
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is InspectionSaleViewHolder) {
            val viewHolder = holder
            val resultBean = list[position]
            if (resultBean != null) {
                viewHolder.tvTitle.text = resultBean.qualityCheckItemModel?.name ?: ""

                viewHolder.tvRemarks.text = "备注：${resultBean.remark ?: ""}"

                // A new grid manager and image adapter are built on every bind, replacing those
                // left from the row's previous item.
                viewHolder.recyclerView.layoutManager = GridLayoutManager(context, 4)

                val adapter = ImageAdapter(context)
                val imglist = ArrayList<String>()
                adapter.isShowEmptyView = false
                // A null filePath is kept as an empty entry so grid indices stay aligned with
                // fileList. A null fileList yields an empty grid.
                resultBean?.fileList?.forEach {
                    imglist.add(it.filePath ?: "")
                }
                adapter.list = imglist
                adapter.onRecyclerItemClickLitener = object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
                    // Here position is the tapped image's index in the inner grid, not the row's
                    // index. The viewer receives the whole path list and opens at that index.
                    override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                        val intent = Intent()
                        intent.setClass(adapter.context, ImageViewPagerPop::class.java)
                        val bundle = Bundle()
                        bundle.putStringArrayList("imageList", imglist)
                        bundle.putInt("currentCount", position)
                        intent.putExtras(bundle)
                        adapter.context.startActivity(intent)
                    }

                    override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {

                    }
                }
                viewHolder.recyclerView.adapter = adapter

                viewHolder.tvCount.text = "${resultBean.score}分"


                // The bean itself is marked selected once salesStatus is "1". This bind never
                // clears isSelect, so the item stays checked on every later bind.
                if (resultBean.salesStatus == "1") {
                    resultBean.isSelect = true
                }

                if (resultBean.isSelect) {
                    viewHolder.ivCheckBox.setImageResource(R.mipmap.icon_choose_selected_spotcheck)
                } else {
                    viewHolder.ivCheckBox.setImageResource(R.mipmap.icon_choose_spotcheck)
                }

                viewHolder.ivCheckBox.setOnClickListener {
                    if (resultBean.salesStatus == "1") {
                        Toast.makeText(context, "已销项，无法继续操作", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }

                    // Collect the following unsold items of the current table, stopping at the first item of another table
                    val thisList = ArrayList<InsNewSalesBean.DataBean.MouldListBean.ResultListBean>()
                    // Sold items are skipped without ending the scan, whatever their table.
                    // Example, with curTableModelId A and rows from position being (A unsold), (A
                    // sold), (B sold), (A unsold), (B unsold): the first and fourth rows are kept,
                    // and the scan stops at the fifth.
                    for (i in position until list.size) {

                        if (list[i].salesStatus != "1") {

                            if (curTableModelId == list[i].batchMouldId) {
                                thisList.add(list[i])
                            } else {
                                break
                            }
                        }
                    }

                    // The tapped row already passed the sold check, so this list is empty only
                    // when that row's batchMouldId differs from curTableModelId.
                    if (thisList.size > 0) {
                        // init must receive the items before showPopupWindow displays them.
                        mA.pop.init(thisList)
                        mA.pop.showPopupWindow()
                    } else {
                        mA.showToast("没有需要销项的检查项")
                    }

                }
                if (curTableModelId == resultBean.batchMouldId) {
                    viewHolder.setVisibility(View.VISIBLE)
                } else {
                    viewHolder.setVisibility(View.GONE)
                }
            }

        }
    }

    inner class InspectionSaleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCheckBox: ImageView = itemView.findViewById(R.id.ivCheckBox)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvCount: TextView = itemView.findViewById(R.id.tvCount)
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
        val tvRemarks: TextView = itemView.findViewById(R.id.tvRemarks)
        /**
         * Besides setting visibility, the hidden branch zeroes the size and both margins so a
         * collapsed row takes no space. The visible branch restores wrap-content height, full
         * width and 20-pixel top and bottom margins.
         */
        fun setVisibility(visible: Int) {
            itemView.visibility = visible
            val param = itemView.layoutParams as RecyclerView.LayoutParams
            if (visible == View.VISIBLE) {
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT
                param.width = ViewGroup.LayoutParams.MATCH_PARENT
                param.topMargin = 20
                param.bottomMargin = 20
            } else {
                param.height = 0
                param.width = 0
                param.topMargin = 0
                param.bottomMargin = 0
            }
            // Assigning the params back makes the view request a new layout, so the size change
            // takes effect.
            itemView.layoutParams = param
        }
    }
}
