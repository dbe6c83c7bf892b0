/*
 * Lists the materials of an acceptance contract, one row per material. Each row shows the name,
 * the unit price and the total amount in 元, plus a running number. Rows with no name show an empty
 * name; missing prices and totals show "0".
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.AcceptanceDetailBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class GZAdapter(context: Context) : BaseRecyclerAdapter<AcceptanceDetailBean.DataBean.ContractBean.MaterialListBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_acceptance_gzinfo, parent, false)
        return GZViewHolder(itemView)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GZViewHolder) {
            val bean = list[position]
            bean?.apply {
                holder.tvName.text = "材料名称：${bean?.name ?: ""}"
                holder.tvMaterialPrice.text = "材料单价：${bean?.moneyTax ?: "0"}元"
                holder.tvMaterialTotalPrice.text = "材料总额：${bean?.total ?: "0"}元"
                // The number shown is position + 1, so the first row reads "1".
                holder.iconOrd.text = "${position + 1}"
            }
        }
    }


    /**
     * Keeps the four text views of a material row found once when the holder is created.
     */
    inner class GZViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName = view.findViewById<TextView>(R.id.tvName)
        val tvMaterialPrice = view.findViewById<TextView>(R.id.tvMaterialPrice)
        val tvMaterialTotalPrice = view.findViewById<TextView>(R.id.tvMaterialTotalPrice)
        val iconOrd = view.findViewById<TextView>(R.id.iconOrd)
    }

}
