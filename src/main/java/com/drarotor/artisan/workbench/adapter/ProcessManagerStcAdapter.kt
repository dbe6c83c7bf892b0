/*
 * Shows one legend entry per document statistics category: a coloured dot followed by the
 * category's parent name. onMyCreateViewHolder inflates a small icon-and-text item, and
 * onMyBindViewHolder reads the colour string and the name from each row.
 */
package com.drarotor.artisan.workbench.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.view.DotsView
import com.drarotor.artisan.workbench.bean.DocumentStatisticBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class ProcessManagerStcAdapter(context: Context): BaseRecyclerAdapter<DocumentStatisticBean.DataBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_icon_and_text, parent, false)
        return ProcessManagerStcViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProcessManagerStcViewHolder) {
            val thisHolder = holder
            list[position]?.let {
                it-> thisHolder.apply {
                // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException for an unknown colour; nothing here catches that
                // exception, so a bad colour stops the bind.
                dotsView.init(Color.parseColor(it.color))
                tv.text = it.parentName
            }
            }
        }
    }

    /**
     * Keeps the dot view and the label from the inflated item so binding never searches for them
     * again.
     */
    inner class ProcessManagerStcViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val dotsView: DotsView = view.findViewById(R.id.dotsView)
        val tv: TextView = view.findViewById(R.id.tv)
    }
}
