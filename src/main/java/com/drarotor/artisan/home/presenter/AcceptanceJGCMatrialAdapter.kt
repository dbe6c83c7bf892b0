/*
 * Lists the materials of an acceptance detail, one numbered row per MaterialListBean with its name
 * and total count, inflated from item_jgc_detail_acceptance and cached in
 * ActualMeaSearchViewHolder.
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.AcceptanceJGCDetailBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

/**       材料
 */
class AcceptanceJGCMatrialAdapter(context: Context):BaseRecyclerAdapter<AcceptanceJGCDetailBean.DataBean.MaterialListBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_jgc_detail_acceptance, parent, false)
        return ActualMeaSearchViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ActualMeaSearchViewHolder) {
            val bean = list[position]
            if (bean != null) {
                // Each label is followed by the raw value, so a totalCount of 5 shows "材料数量：5".
                holder.tvName.text = "材料名称：" + bean.materialName
                // The row number is the adapter position plus one, so position 0 shows "1", and
                // numbers change only when rows are bound again.
                holder.tvIcon.text = (position + 1).toString()
                holder.tvCountName.text = "材料数量：" + bean.totalCount
            }

        }
    }

    inner class ActualMeaSearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName=itemView.findViewById<TextView>(R.id.tvName)
        val tvCountName=itemView.findViewById<TextView>(R.id.tvCountName)
        val tvIcon=itemView.findViewById<TextView>(R.id.tvIcon)
    }
}
