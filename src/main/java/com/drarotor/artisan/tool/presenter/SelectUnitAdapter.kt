/*
 * Fills a list with one text line per unit, made from a building label followed by the unit number
 * and "单元". Each row is inflated from a generic item layout and bound from the base adapter's
 * `list`.
 */
package com.drarotor.artisan.tool.presenter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.BuildingListBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class SelectUnitAdapter(context: Context) :
    BaseRecyclerAdapter<BuildingListBean.DataBean.UnitListBean>(context) {

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_base_recycler, parent, false)
        return ProgressPlanUpdateViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProgressPlanUpdateViewHolder) {
            val bean = list[position]
            if (bean != null) {
                // A non-empty alias is used as the building label. When the alias equals "", the
                // label is the build number plus "栋"; for example, build number "5" and unit
                // number "2" give "5栋2单元".
                holder.tvText.text = if (bean.buildingAlias != "") {
                    bean.buildingAlias.toString()
                } else {
                    bean.buildNumber + "栋"
                } + bean.unitNumber + "单元"
            }
        }
    }

    inner class ProgressPlanUpdateViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val tvText: TextView = view.findViewById(R.id.tvText)
        val rlText: RelativeLayout = view.findViewById(R.id.rlText)
    }
}
