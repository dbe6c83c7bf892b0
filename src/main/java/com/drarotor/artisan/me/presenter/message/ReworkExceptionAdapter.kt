/*
 * Fills a RecyclerView list of return-trip exception records, one row per item in the base
 * adapter's list. onMyCreateViewHolder inflates item_msg_rework into a holder that caches its
 * views, then onMyBindViewHolder writes the worker's face image, name, return date and travel
 * details for the given position. Null nested fields fall back to empty text.
 */
package com.drarotor.artisan.me.presenter.message

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.me.bean.ReworExceptionBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.ImageLoaderUtil

class ReworkExceptionAdapter(context: Context) : BaseRecyclerAdapter<ReworExceptionBean.DataBean.RowsBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReworkExceptionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_rework, parent, false))
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReworkExceptionViewHolder) {
            holder.apply {
                ImageLoaderUtil.getInstance(context).loadingImage(UrlForOkhttp.getImageURL(list[position].exceptionSignLabourer?.faceImg ?: ""), img)
                tvName.text = "姓名：${list[position].exceptionSignLabourer?.name ?: ""}"
                tvDate.text = "返程日期：${list[position].groupTime}"

                // Both fields are cleared first because holders are recycled. A null backType, or
                // one outside 1 to 4, matches no branch and would otherwise keep the previous
                // row's text.
                tvMethod.text = ""
                tvBC.text = ""
                // backType codes choose the label. Codes 3 and 4 also show backShifts, 2 leaves
                // the second line empty, and 1 shows the waypoint line, which reads 无 while v is
                // empty.
                when (list[position].labourerHealth?.backType ?: "") {
                    "1" -> {
                        tvMethod.text = "返程方式：自驾"
                        val v = "" //此处可设置途经点数据
                        tvBC.text = "途经点:${if (v == "") "无" else v}"
                    }
                    "2" -> {
                        tvMethod.text = "返程方式：汽车"
                    }
                    "3" -> {
                        tvMethod.text = "返程方式：火车"
                        tvBC.text = "班次:${list[position].labourerHealth?.backShifts ?: ""}"
                    }
                    "4" -> {
                        tvMethod.text = "返程方式：飞机"
                        tvBC.text = "班次:${list[position].labourerHealth?.backShifts ?: ""}"
                    }
                }
            }
        }
    }

    /**
     * Finds the row views once per holder so each bind reuses them. Each cast throws if the id is
     * missing from the layout or belongs to another view type.
     */
    class ReworkExceptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var img = itemView.findViewById(R.id.img) as ImageView
        var tvName = itemView.findViewById(R.id.tvName) as TextView
        var tvMethod = itemView.findViewById(R.id.tvMethod) as TextView
        var tvBC = itemView.findViewById(R.id.tvBC) as TextView
        var tvDate = itemView.findViewById(R.id.tvDate) as TextView

    }
}
