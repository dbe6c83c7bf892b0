/*
 * Shows a list of plan process items, one row per process, each labelled with its floor and room,
 * a process name, a time range, a coloured status label and a selection icon. Binding reads the
 * base adapter's list and also looks at the next item, so that consecutive processes of the same
 * room are grouped under one divider. Selection state lives in each item's isSelect flag. Row and
 * icon clicks toggle the flag for a single row, while selectAll sets every flag and then redraws
 * the list.
 */
package com.drarotor.artisan.tool.presenter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.tool.bean.ProgressPlanDealListBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class ProgressPlanDealAdapter(context: Context) :
    BaseRecyclerAdapter<ProgressPlanDealListBean.DataBean.PlanFloorRoomListBean.PlanFloorProcessesItemListBean>(context) {


    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Passing parent with attachToRoot false gives the inflated row layout parameters from the
        // RecyclerView without adding it, because the RecyclerView attaches rows itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_plan_wait_deal, parent, false)
        return ProgressPlanDealViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is ProgressPlanDealViewHolder) {
            val item = list[position]
            item?.let {
                holder.tvTitle.text =
                    "${it.floorNumber}-${it.roomNumber}"

                holder.tvProcessName.text = it.item?.name

                // Small divider between processes of the same room, big divider at a room change and after the last item
                if (position == list.size - 1) {
                    holder.viewDivLineSmall.visibility = View.GONE
                    holder.viewDivLineBig.visibility = View.VISIBLE
                } else {
                    // Rows are grouped by comparing the floor-room key of the next item with this
                    // one's. For example, current 3-201 followed by 3-201 gets the small divider,
                    // while 3-201 followed by 3-202 gets the big one. This only groups correctly
                    // if the list is ordered by room.
                    if (list[position + 1].floorNumber + "-" + list[position + 1].roomNumber == it.floorNumber + "-" + it.roomNumber) {
                        holder.viewDivLineSmall.visibility = View.VISIBLE
                        holder.viewDivLineBig.visibility = View.GONE
                    } else {
                        holder.viewDivLineSmall.visibility = View.GONE
                        holder.viewDivLineBig.visibility = View.VISIBLE
                    }
                }

                holder.tvTime.text = "${it.startTime} 至 ${it.endTime}"


                // Only the codes "1", "2" and "3" set a label and colour here.
                when (it.programOnhandStatus) {
                    "1" -> {
                        holder.tvStatus.text = "（即将开始）"
                        holder.tvStatus.setTextColor(Color.parseColor("#56D7BE"))
                    }
                    "2" -> {
                        holder.tvStatus.text = "（即将结束）"
                        holder.tvStatus.setTextColor(Color.parseColor("#CE3A00"))
                    }
                    "3" -> {
                        // Under code "3", a programStatus of "0" picks the not-started wording,
                        // and any other value picks the not-completed wording.
                        if(it.programStatus=="0"){
                            holder.tvStatus.text = "（超时未开始）"
                        }else{
                            holder.tvStatus.text = "（超时未完成）"
                        }

                        holder.tvStatus.setTextColor(Color.parseColor("#FF3133"))
                    }
                }

                // The icon is set from the item's flag on every bind, so a recycled view shows the
                // state of its new item and not its previous one.
                if (it.isSelect) {
                    holder.ivSelect.setImageResource(R.mipmap.btn_choose_selected_tan)
                } else {
                    holder.ivSelect.setImageResource(R.mipmap.btn_choose_normal_tan)
                }

                // A click flips the item's flag and swaps the icon in place without notifying the
                // adapter, so only this row changes. The icon listener below repeats the same
                // logic, so clicks on either the row or the icon behave the same.
                holder.rlItem.setOnClickListener {
                    if (item.isSelect) {
                        holder.ivSelect.setImageResource(R.mipmap.btn_choose_normal_tan)
                        item.isSelect = false
                    } else {
                        holder.ivSelect.setImageResource(R.mipmap.btn_choose_selected_tan)
                        item.isSelect = true
                    }
                }


                holder.ivSelect.setOnClickListener {
                    if (item.isSelect) {
                        holder.ivSelect.setImageResource(R.mipmap.btn_choose_normal_tan)
                        item.isSelect = false
                    } else {
                        holder.ivSelect.setImageResource(R.mipmap.btn_choose_selected_tan)
                        item.isSelect = true
                    }
                }
            }


        }

    }

    /**
     * Every item's flag is overwritten, and notifyDataSetChanged then re-binds the visible rows so
     * their icons match the new flags.
     */
    fun selectAll(isSelect: Boolean) {
        list.forEach {
            it.isSelect = isSelect
        }
        notifyDataSetChanged()
    }


    /**
     * Looks up the child views once per inflated row, so binding does not search the view tree
     * again.
     */
    inner class ProgressPlanDealViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val tvProcessName: TextView = view.findViewById(R.id.tvProcessName)
        val tvStatus: TextView = view.findViewById(R.id.tvStatus)
        val ivSelect: ImageView = view.findViewById(R.id.ivSelect)
        val tvTime: TextView = view.findViewById(R.id.tvTime)
        val viewDivLineSmall: View = view.findViewById(R.id.viewDivLineSmall)
        val viewDivLineBig: View = view.findViewById(R.id.viewDivLineBig)
        val rlItem: RelativeLayout = view.findViewById(R.id.rlItem)
        val llTotal: LinearLayout = view.findViewById(R.id.llTotal)

    }

}
