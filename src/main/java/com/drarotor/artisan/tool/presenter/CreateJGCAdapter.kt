/*
 * Recycler adapter for materials added in a supplied-material acceptance. Each row binds a
 * CreateJGCBean's name and count text from the base adapter's list. Its delete icon removes that
 * item from the same list and redraws every row.
 */
package com.drarotor.artisan.tool.presenter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.drarotor.artisan.R
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

/**
 * 甲供材验收中已添加的材料：名称、数量，可删除
 */
class CreateJGCAdapter(context: Context) : BaseRecyclerAdapter<CreateJGCAdapter.CreateJGCBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CreateJGCViewHolder(LayoutInflater.from(context).inflate(R.layout.item_jgc_material, parent, false))
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CreateJGCViewHolder) {
            holder.tvName.text = list[position].getName()
            holder.tvCount.text = list[position].getCount()
            holder.ivDelete.setOnClickListener {
                // Reads the holder's adapter position at click time, because the position captured
                // at bind can be stale once other rows have been removed.
                list.removeAt(holder.adapterPosition)
                notifyDataSetChanged()
            }
        }
    }

    class CreateJGCViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tvName)
        val tvCount: TextView = view.findViewById(R.id.tvCount)
        val ivDelete: ImageView = view.findViewById(R.id.ivDelete)
    }

    /**
     * Holds display text only; count is a String and is shown as-is in tvCount.
     */
    class CreateJGCBean {
        private var name = ""
        private var count = ""
        fun getName() = name
        fun setName(name: String) { this.name = name }
        fun getCount() = count
        fun setCount(count: String) { this.count = count }
    }
}
