/*
 * Supplies RecyclerView rows for ActualMeaSearchInfoBean report entries. onMyCreateViewHolder
 * inflates item_actualmea_search and wraps it in ActualMeaSearchViewHolder, which finds its two
 * RelativeLayouts, three TextViews and one ImageView once when the row is created.
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.ActualMeaSearchInfoBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class ActualMeaSearchAdapter(context: Context) : BaseRecyclerAdapter<ActualMeaSearchInfoBean.DataBeanX.ReportListBean>(context) {
    /**
     * Unlike AcmWarnAdapter, parent and holder are declared non-null here, so the overrides rely
     * on the base class never passing null.
     */
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_actualmea_search, parent, false)
        return ActualMeaSearchViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, realPosition: Int) {

        if (holder is ActualMeaSearchViewHolder) {
        }
    }

    /**
     * Declared inner, so each holder keeps a reference to its enclosing adapter instance. All six
     * view lookups run when the holder is built.
     */
    inner class ActualMeaSearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rlFirst: RelativeLayout = itemView.findViewById(R.id.rlFirst)
        val rlSec: RelativeLayout = itemView.findViewById(R.id.rlSec)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvHGL: TextView = itemView.findViewById(R.id.tvHGL)
        val tvSecTitle: TextView = itemView.findViewById(R.id.tvSecTitle)
        val ivFirst: ImageView = itemView.findViewById(R.id.ivFirst)
    }
}
