/*
 * Lists the rooms of one floor as rows labelled floor-room and hides the divider under the last
 * row. Tapping a row opens ProgressPlanUpdateView. The intent carries the room's id and a
 * breadcrumb string made from navigateNested followed by the room's building, unit, floor and
 * room.
 */
package com.drarotor.artisan.tool.presenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.drarotor.artisan.R
import com.drarotor.artisan.tool.bean.ProgressPlanSelectRoomBean
import com.drarotor.artisan.tool.view.ProgressPlanUpdateView
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class ProgressPlanSelectRoomNestedAdapter(context: Context): BaseRecyclerAdapter<ProgressPlanSelectRoomBean.DataBean.PlanFloorRoomListBean>(context){

    /**
     * The click listener reads this when a row is tapped, not when it is bound. A value set after
     * binding is therefore still used by rows already on screen.
     */
    var navigateNested:String = ""

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val  itemView= LayoutInflater.from(context).inflate(R.layout.item_progress_plan_room,parent,false)
        return ProgressPlanSelectRoomNestedViewHolder(itemView)
    }


    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ProgressPlanSelectRoomNestedViewHolder)
            return

        val bean = list[position]


        bean?.let {
            holder.tvTitle.setText("${bean.floorNumber}-${bean.roomNumber}")

            // Holders are recycled, so every other row sets the divider back to VISIBLE. Without
            // that, a holder reused from the last position would keep its divider hidden.
            if (position == list.size - 1){
                holder.viewDivLine.setVisibility(View.GONE)
            }else{
                holder.viewDivLine.setVisibility(View.VISIBLE)
            }

            holder.llTotal.setOnClickListener {
                val intent = Intent()
                intent.setClass(context, ProgressPlanUpdateView::class.java)
                val bundle=Bundle()
                bundle.putString("id",bean.id)
                // For example, prefix "A" with building 3, unit 2, floor 5 and room 502 gives
                // "A>3栋2单元5层>502".
                bundle.putString("navigate",navigateNested+">${bean.buildingNumber}栋${bean.unitNumber}单元${bean.floorNumber}层>${bean.roomNumber}")
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        }
    }


    inner class ProgressPlanSelectRoomNestedViewHolder(view: View) : RecyclerView.ViewHolder(view){
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val viewDivLine: View = view.findViewById(R.id.viewDivLine)
        val llTotal: LinearLayout =view.findViewById(R.id.llTotal)

    }

}
