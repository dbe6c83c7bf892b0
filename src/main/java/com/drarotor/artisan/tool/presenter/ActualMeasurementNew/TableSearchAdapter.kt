/*
 * Binds a list of QYMSItemBean search results to RecyclerView rows built from the
 * item_acm_downtable layout. Rows are created in onMyCreateViewHolder as TableSearchHolder, which
 * caches the row's views, and onMyBindViewHolder then fills each one from the bean at that
 * position.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.drarotor.artisan.R
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class TableSearchAdapter(context: Context) : BaseRecyclerAdapter<TableSearchAdapter.QYMSItemBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing the parent with attachToRoot false keeps the layout params without adding the
        // row, since RecyclerView attaches it.
        val view = LayoutInflater.from(context).inflate(R.layout.item_acm_downtable, parent, false)
        return TableSearchHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left untouched.
        if(holder is TableSearchHolder){
            val thisHolder=holder
            val item=list[position]
            if(item!=null){
                // These three views are hidden on every bind, so each row shows only the name and
                // the count.
                thisHolder.tvSync.visibility=View.GONE
                thisHolder.tvTime.visibility=View.GONE
                thisHolder.ivIcon.visibility=View.GONE
                thisHolder.tvName.text=item.name
                // The count is appended to a fixed label; for example, a bdCount of 3 shows the
                // label followed by 3.
                thisHolder.tvCount.text="待修复爆点数量："+item.bdCount
            }
        }
    }

    inner class TableSearchHolder(view:View):RecyclerView.ViewHolder(view){
        val tvName=view.findViewById<TextView>(R.id.tvName)
        val tvCount=view.findViewById<TextView>(R.id.tvCount)
        val tvSync=view.findViewById<TextView>(R.id.tvSync)
        val tvTime=view.findViewById<TextView>(R.id.tvTime)
        val ivIcon=view.findViewById<ImageView>(R.id.ivIcon)
    }

    /**
     * Fields default to an empty string or zero, so a bean whose fields were never set still binds
     * without null checks. findType, buildingId and unitId are not read by this adapter.
     */
    class QYMSItemBean{
        var id:String=""
        var bdCount=0
        var name:String=""

        var findType:String=""
        var buildingId:String=""
        var unitId:String=""
    }
}
