/*
 * Shows EmploymentManagementBean items in a RecyclerView through BaseRecyclerAdapter's hooks:
 * onMyCreateViewHolder inflates item_employment_management into an EmploymentManagementViewHolder,
 * and onMyBindViewHolder writes the item's name into it.
 */
package com.drarotor.artisan.employmentManagement.presenter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.EmploymentManagementBean
import com.drarotor.artisan.employmentManagement.view.EmploymentManagementViewHolder
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class EmploymentManagementAdapter(context: Context) : BaseRecyclerAdapter<EmploymentManagementBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_employment_management, parent, false)
        return EmploymentManagementViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only EmploymentManagementViewHolder instances are filled; any other holder is left as
        // created, and tv_name is asserted non-null before its text is set.
        if (holder is EmploymentManagementViewHolder) {
            holder.tv_name!!.text = list[position].name
        }

    }
}
