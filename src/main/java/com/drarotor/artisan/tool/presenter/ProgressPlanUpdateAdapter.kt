/*
 * Shows each process of a room as a numbered row with a select-all icon above an inner list of its
 * items, which ProgressPlanUpdateNestedAdapter draws. Tapping a row flips the process bean's
 * isSelect, then copies that state to the process's items, and finally redraws the inner list.
 * Selection is stored on the bean objects themselves. The adapter's list is therefore both the
 * display source and the record of what was picked.
 */
package com.drarotor.artisan.tool.presenter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.drarotor.artisan.R
import com.drarotor.artisan.tool.bean.PlanFloorRoomInfoBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.FullyLinearLayoutManager

class ProgressPlanUpdateAdapter(context: Context): BaseRecyclerAdapter<PlanFloorRoomInfoBean.DataBean.PlanProcessesListBean>(context) {

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val  itemView= LayoutInflater.from(context).inflate(R.layout.item_plan_update,parent,false)
        return ProgressPlanUpdateViewHolder(itemView)
    }


    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ProgressPlanUpdateViewHolder)
            return

        val bean = list[position]


        bean?.let {
            // Row numbers start at 1, so position 0 is shown as "1、 " followed by the process
            // name.
            holder.tvTitle.setText(""+(position+1) +"、 "+bean.processes?.name)

            if (bean.isSelect){
                holder.ivSelectAll.setImageResource(R.mipmap.btn_choose_selected_tan)
            }else{
                holder.ivSelectAll.setImageResource(R.mipmap.btn_choose_normal_tan)
            }


            // The listener swaps the icon directly instead of rebinding the row. It also stores
            // the new state in bean.isSelect, so a later bind draws the same icon.
            holder.rlItem.setOnClickListener {
                if (bean.isSelect){
                    holder.ivSelectAll.setImageResource(R.mipmap.btn_choose_normal_tan)
                    bean.isSelect = false
                }else{
                    holder.ivSelectAll.setImageResource(R.mipmap.btn_choose_selected_tan)
                    bean.isSelect = true
                }

                // When itemList is null, a new empty list is passed in, so the loop has nothing to
                // change.
                changeItemSelect(bean.isSelect,bean.itemList?: ArrayList<PlanFloorRoomInfoBean.DataBean.PlanProcessesListBean.ItemListBean>())
                // This redraws the inner rows so they show the isSelect values that
                // changeItemSelect just wrote.
                holder.recyclerView.adapter?.notifyDataSetChanged()
            }

            // A fresh layout manager and nested adapter are made on every bind. This way a
            // recycled holder never shows the items of the process it was bound to before.
            holder.recyclerView.layoutManager = FullyLinearLayoutManager(context)

            val nestedAdapter = ProgressPlanUpdateNestedAdapter(context)
            nestedAdapter.list = bean.itemList
            // This passes on the same 1-based number that the title shows for this row.
            nestedAdapter.nestedPostion = position+1

            holder.recyclerView.adapter = nestedAdapter
        }
    }


    inner class ProgressPlanUpdateViewHolder(view: View) : RecyclerView.ViewHolder(view){
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val ivSelectAll: ImageView = view.findViewById(R.id.ivSelectAll)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        val rlItem: RelativeLayout = view.findViewById(R.id.rlItem)

    }

    // Items whose program status is "2" keep their selection state
    internal fun changeItemSelect(isSelect:Boolean, itemList:ArrayList<PlanFloorRoomInfoBean.DataBean.PlanProcessesListBean.ItemListBean>){
        // For example, with isSelect true and item statuses "1", "2" and null, the first and third
        // items become selected. The second keeps whatever state it had.
        for (item in itemList){
            if (item.floorProcessesItem?.programStatus == "2"){
                continue
            }
            item.isSelect = isSelect
        }
    }

}
