package com.drarotor.artisan.home.presenter

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.PlanBuildStatisticBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.FullyLinearLayoutManager

/**
 * 楼层
 */
class BuildViewFloorAdapter(context: Context) :
    BaseRecyclerAdapter<PlanBuildStatisticBean.DataBean.UnitListBean.FloorListBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_buildview_floor, parent, false)
        return BuildViewFloorViewHolder(view)
    }

    /**
     * Binds one floor: its number goes into the label and its rooms into a nested horizontal list.
     */
    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BuildViewFloorViewHolder) {
            // A null entry at this position skips binding, so a recycled holder keeps whatever
            // floor it showed before.
            list[position]?.let { floorListBean ->
                holder.tvFloor.text = floorListBean.floorNumber
                // A new layout manager and room adapter are built on every bind, so scrolling back
                // to a floor rebuilds its room row from the bean.
                holder.floorRecyclerView.layoutManager = FullyLinearLayoutManager(context).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }
                holder.floorRecyclerView.adapter = BuildViewRoomAdapter(context).apply {
                    // The room adapter gets the bean's room list directly.
                    list = floorListBean.roomList
                }
            }
        }
    }


    inner class BuildViewFloorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once per holder and reused on each later bind.
         */
        val tvFloor: TextView = view.findViewById(R.id.tvFloor);
        val floorRecyclerView: RecyclerView = view.findViewById(R.id.floorRecyclerView);
    }
}
