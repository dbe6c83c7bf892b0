/*
 * Shows each worker group as a colour swatch beside a line with its name, head count and share.
 * Rows and context come from BaseRecyclerAdapter. Creating a view inflates item_worker_proprotion,
 * and binding formats the row into it.
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.WorkerProprotionBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

import java.text.DecimalFormat

class WorkerProprotionAdapter(context: Context) : BaseRecyclerAdapter<WorkerProprotionBean>(context){
    /**
     * The "0.00" pattern always gives two decimals, e.g. 12.5 becomes "12.50" and 3.456 becomes
     * "3.46".
     */
    var decimalFormat= DecimalFormat("0.00")

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =  LayoutInflater.from(context).inflate(R.layout.item_worker_proprotion,
                parent, false)
        return WorkerProprotionViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WorkerProprotionViewHolder) {
            val thisHolder = holder
            val row=list[position]
            // A null row is skipped, so a recycled holder keeps the text and colour of the row it
            // last showed.
            if (row!=null){
                // No separator goes between name and count, e.g. name "A", count 3 and proportion
                // 12.5 give "A3 人(12.50%)".
                thisHolder.tv.text="${row.name}${row.count} 人(${decimalFormat.format(row.proprotion)}%)"
                // Color.parseColor throws IllegalArgumentException unless the string is a
                // "#RRGGBB"/"#AARRGGBB" value or a supported colour name.
                thisHolder.iv.setBackgroundColor(Color.parseColor(row.color))
            }
        }
    }

    inner class WorkerProprotionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv: ImageView = itemView.findViewById(R.id.iv)
        val tv: TextView = itemView.findViewById(R.id.tv)


    }

}
