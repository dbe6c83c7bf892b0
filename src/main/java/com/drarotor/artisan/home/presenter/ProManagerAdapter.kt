/*
 * Shows a list of ProManagerBean items, each with a name and an icon. It reuses
 * ProManagerViewHolder from the view package instead of defining an inner holder.
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.ProManagerBean
import com.drarotor.artisan.home.view.ProManagerViewHolder
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class ProManagerAdapter(context: Context) : BaseRecyclerAdapter<ProManagerBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_promanager, parent, false)
        return ProManagerViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProManagerViewHolder) {
            val thisHolder = holder
            // The name is written to the holder's text view as it stands.
            thisHolder.tv.text = list[position].name
            // When imgResources is null, the item shows the btn_material_project mipmap, so every
            // item always has an icon.
            thisHolder.iv.setImageResource(list[position].imgResources ?: R.mipmap.btn_material_project)
        }
    }
}
