/*
 * Shows project rows in a RecyclerView by inflating item_selectpro for each row and filling its
 * one text view with a location-party-program label.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurement

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.drarotor.artisan.R
import com.drarotor.artisan.tool.bean.ActualMeasurement.ActualMeasurementSelectProBean
import com.drarotor.artisan.tool.view.ActualMeasurement.ActualMeasurementSelectProViewHolder
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class ActualMeasurementSelectProAdapter(context: Context) : BaseRecyclerAdapter<ActualMeasurementSelectProBean.DataBean.RowsBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_selectpro, parent, false)
        return ActualMeasurementSelectProViewHolder(inflate)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ActualMeasurementSelectProViewHolder) {
            // The label takes the second comma-separated piece of locationName, so "A,B,C" yields
            // "B-partyaName-programName"; when locationName is null or has no comma, the string
            // template prints "null" in that slot.
            holder.tv.text = "${list[position].locationName?.split(",")?.getOrNull(1)}-${list[position].partyaName}-${list[position].programName}"
        }
    }

}
