/*
 * Binds inspection records to rows of item_inspection_new_main in a RecyclerView list. Each row
 * shows a title and icon chosen from the record's check type, a formatted creation date, the
 * employee name and the score. Creating a row inflates the layout into a holder that looks up its
 * five views once. Binding then fills those views from the list entry at the given position.
 */
package com.drarotor.artisan.tool.presenter.inspectionNew

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.tool.bean.InspctionNewMainListBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

import java.text.SimpleDateFormat

class InspectionNewMainAdapter(context: Context) : BaseRecyclerAdapter<InspctionNewMainListBean.DataBean.RowsBean>(context) {


    /**
     * Inflating with the parent but attachToRoot false gives the row layout params from the
     * RecyclerView, while the RecyclerView itself adds the view.
     */
    override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(getContext()).inflate(R.layout.item_inspection_new_main, parent, false)
        val viewHolder = InspectionNewMainViewHolder(view)
        return viewHolder
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // Only holders of this adapter's own type are filled. A null entry leaves the recycled row
        // showing whatever it was last bound with.
        if (holder is InspectionNewMainViewHolder) {
            val viewHolder = holder
            val rowsBean = list[position]
            if (rowsBean != null) {

                // Only a checkType exactly equal to "1" picks 飞检 and the fly-check icon. Every
                // other value, null included, falls through to 普检.
                if (rowsBean.checkType == "1") {
                    viewHolder.tvTitle.text = "飞检"
                    viewHolder.ivIcon.setImageResource(R.mipmap.icon_flycheck)
                } else {
                    viewHolder.tvTitle.text = "普检"
                    viewHolder.ivIcon.setImageResource(R.mipmap.icon_normalcheck)
                }

                // DateFormat.format accepts only a Date or a Number of epoch milliseconds and
                // throws IllegalArgumentException for anything else. The day is computed in the
                // device's default time zone.
                viewHolder.tvDate.text = SimpleDateFormat("yyyy-MM-dd").format(rowsBean.createTime)

                viewHolder.tvName.text = rowsBean.employeeName
                // The string template calls toString on the score, so a null score would appear as
                // the text "null".
                viewHolder.tvFraction.text = "${rowsBean.score}"
            }
        }
    }

    inner class InspectionNewMainViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivIcon: ImageView = itemView.findViewById(R.id.ivIcon)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvDate: TextView = itemView.findViewById(R.id.tvDate)
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val tvFraction: TextView = itemView.findViewById(R.id.tvFraction)
        fun setVisibility(visible: Int) {
            itemView.visibility = visible
            val param = itemView.layoutParams as RecyclerView.LayoutParams
            if (visible == View.VISIBLE) {
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT
                param.width = ViewGroup.LayoutParams.MATCH_PARENT
                param.topMargin = 20
                param.bottomMargin = 20
            } else {
                param.height = 0
                param.width = 0
                param.topMargin = 0
                param.bottomMargin = 0
            }
            itemView.layoutParams = param
        }
    }
}
