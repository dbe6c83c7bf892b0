/*
 * Shows the result value of each check item in its own row, with no click handling. Rows are
 * inflated from item_ins_new_bd, and binding writes only the count text. The holder can also
 * collapse a row to zero size and margins so that it takes no space while keeping its position.
 */
package com.drarotor.artisan.tool.presenter.inspectionNew

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.tool.bean.inspectionNew.InsNewSalesBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class InsNewBDAdapter(context: Context) : BaseRecyclerAdapter<InsNewSalesBean.DataBean.MouldListBean.ResultListBean.ResultCheckListBean>(context) {


    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return InsNewBDViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ins_new_bd, parent, false))
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is InsNewBDViewHolder) {
            val thisHolder = holder
            // The row comes from the base adapter's list, and a null entry leaves the holder's
            // previous text in place.
            val bean = list[position]
            bean?.let {
                // The string template turns result into text, so setText receives a String and
                // never an Int that it would read as a resource id.
                thisHolder.tvCount.text = "${it.result}"
            }
        }
    }

    /**
     * Looks up tvCount once per holder, so binding does not search the view tree again.
     */
    inner class InsNewBDViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvCount: TextView = itemView.findViewById(R.id.tvCount)

        // Hidden items also get zero size and margins so they take no space in the list
        fun setVisibility(visibility: Int) {
            itemView.visibility = visibility
            // The cast assumes a RecyclerView parent; margins are raw pixels.
            val params: RecyclerView.LayoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            if (visibility == View.VISIBLE) {
                params.width = RecyclerView.LayoutParams.MATCH_PARENT
                params.height = RecyclerView.LayoutParams.WRAP_CONTENT
                params.topMargin = 20
                params.bottomMargin = 20
            } else {
                params.width = 0
                params.height = 0
                params.topMargin = 0
                params.bottomMargin = 0
            }
            itemView.layoutParams = params
        }
    }
}
