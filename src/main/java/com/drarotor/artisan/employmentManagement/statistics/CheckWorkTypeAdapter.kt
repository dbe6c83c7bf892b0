/*
 * Shows LabourerBean.WorkType entries as RecyclerView rows, each with the type's name, highlighted
 * when its isChecked flag is set. Rows are inflated in onMyCreateViewHolder, and
 * onMyBindViewHolder fills them from list by position.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.LabourerBean
import com.drarotor.artisan.employmentManagement.view.CheckWorkTypeViewHolder
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class CheckWorkTypeAdapter(context: Context) :BaseRecyclerAdapter<LabourerBean.WorkType>(context){
    override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // Passing parent with attachToRoot false lets the row take its layout params without being
        // added twice, because RecyclerView attaches it itself.
        return CheckWorkTypeViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_check_work_type, parent, false))

    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // Any other holder type is left unbound.
        if (holder is CheckWorkTypeViewHolder) {
            holder.tv_name.text=list[position].name
            // Both branches set background and text colour, so a reused row never keeps the
            // highlight from a previous position.
            if (list[position].isChecked) {
                holder.tv_name.setBackgroundColor(context.resources.getColor(R.color.selectColor))
                holder.tv_name.setTextColor(context.resources.getColor(R.color.white))
            } else {
                holder.tv_name.setBackgroundColor(context.resources.getColor(R.color.white))
                holder.tv_name.setTextColor(context.resources.getColor(R.color.colorText))
            }

        }
    }
}
