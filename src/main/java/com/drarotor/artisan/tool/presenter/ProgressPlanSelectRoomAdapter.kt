/*
 * Shows one row per floor, with a title built from the building, unit and floor numbers and a
 * nested list of that floor's rooms. Each row builds its own ProgressPlanSelectRoomNestedAdapter
 * from the bean's planFloorRoomList and passes the current navigate value down to it. The bean's
 * isSelect flag holds whether a row is expanded. Binding reads that flag, and tapping the row
 * flips it, so the state survives when views are recycled.
 */
package com.drarotor.artisan.tool.presenter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.tool.bean.ProgressPlanSelectRoomBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.FullyLinearLayoutManager

class ProgressPlanSelectRoomAdapter(context: Context) :
    BaseRecyclerAdapter<ProgressPlanSelectRoomBean.DataBean>(context) {

    /**
     * Copied into each nested adapter when its row is bound, so set it before the list binds. A
     * later change reaches only rows bound after it.
     */
    var navigate=""

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_progress_plan_floor, parent, false)
        return ProgressPlanSelectRoomViewHolder(view)
    }


    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProgressPlanSelectRoomViewHolder) {
            val item = list[position]
            item?.let {
                // A non-empty buildingAlias replaces the building number and its suffix. With an
                // empty alias, building 3, unit 2 and floor 5 give "3栋2单元5层".
                holder.tvTitle.text =
                    "${
                    if (it.buildingAlias != "") {
                        it.buildingAlias
                    } else {
                        "${it.buildingNumber}栋"
                    }
                    }${it.unitNumber}单元${it.floorNumber}层"
                holder.roomRecyclerView.layoutManager = FullyLinearLayoutManager(context)

                // A fresh nested adapter is made on every bind, so a recycled holder never shows
                // another floor's rooms.
                val adapter = ProgressPlanSelectRoomNestedAdapter(context).apply {
                    setList(item.planFloorRoomList)
                    navigateNested = navigate
                }

                holder.roomRecyclerView.adapter = adapter

                // The expanded state is restored from the bean because holder views are reused
                // across positions.
                if (item.isSelect) {
                    holder.roomRecyclerView.visibility = View.VISIBLE
                    holder.ivSelect.setImageResource(R.mipmap.icon_gengduo_selected)
                } else {
                    holder.roomRecyclerView.visibility = View.GONE
                    holder.ivSelect.setImageResource(R.mipmap.icon_gengduo_normal)
                }

                // Expand or collapse the room list of this floor
                holder.llTotal.setOnClickListener {
                    // The views change directly, without notifying the adapter. The flag is stored
                    // on the bean so the next bind at this position shows the same state.
                    if (!item.isSelect) {
                        holder.roomRecyclerView.visibility = View.VISIBLE
                        holder.ivSelect.setImageResource(R.mipmap.icon_gengduo_selected)
                        item.isSelect = true
                    } else {
                        holder.roomRecyclerView.visibility = View.GONE
                        holder.ivSelect.setImageResource(R.mipmap.icon_gengduo_normal)
                        item.isSelect = false
                    }
                }
            }
        }
    }

    /**
     * Looks up the row's views once, when the holder is created.
     */
    inner class ProgressPlanSelectRoomViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val ivSelect: ImageView = view.findViewById(R.id.ivSelect)
        val roomRecyclerView: RecyclerView = view.findViewById(R.id.roomRecyclerView)
        val llTotal: LinearLayout = view.findViewById(R.id.llTotal)

    }
}
