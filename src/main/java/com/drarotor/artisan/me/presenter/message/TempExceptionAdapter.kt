/*
 * Fills a RecyclerView list of temperature exception records from the base adapter's list. Each
 * holder caches its row views once. Each bind then reads the worker, work types and program
 * through the item's applyLink and joins them into labelled text. A null link or field leaves just
 * the label or an empty value.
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
import com.drarotor.artisan.me.bean.TempExceptionBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.ImageLoaderUtil

class TempExceptionAdapter(context: Context) : BaseRecyclerAdapter<TempExceptionBean.DataBean.RowsBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TempExceptionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_temp_message, parent, false))
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TempExceptionViewHolder) {
            holder.apply {
                ImageLoaderUtil.getInstance(context).loadingImage(UrlForOkhttp.getImageURL(list[position].applyLink?.labourer?.faceImg ?: ""), img)
                tvName.text = "姓名：${list[position].applyLink?.labourer?.name ?: ""}"
                tvUnit.text = "工种："
                list[position].applyLink?.labourer?.workType?.forEach {
                    tvUnit.text = tvUnit.text.toString() + it.name
                }
                // Only the second comma-separated part of locationName is shown, followed directly
                // by partyaName and programName. For example, "X,Y" with names P and Q gives
                // 项目：YPQ. A null or single-part location gives the bare label.
                val ditch = list[position].applyLink?.program?.locationName?.split(",") ?: emptyList()
                if (ditch.size > 1) tvPro.text = "项目：${ditch[1]}${list[position].applyLink?.program?.partyaName ?: ""}${list[position].applyLink?.program?.programName ?: ""}" else tvPro.text = "项目："
                tvPhone.text = "联系方式：${list[position].applyLink?.labourer?.phone ?: ""}"
                // content is appended to the label with no unit or separator, and groupTime on the
                // next line is shown raw.
                tvTempCount.text = "今日体温${list[position].content}"
                tvDate.text = list[position].groupTime
            }
        }
    }

    /**
     * Looks up the six row views once per holder. Each cast throws if the id is missing from
     * item_temp_message or is another view type.
     */
    class TempExceptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var img = itemView.findViewById(R.id.img) as ImageView
        var tvName = itemView.findViewById(R.id.tvName) as TextView
        var tvUnit = itemView.findViewById(R.id.tvUnit) as TextView
        var tvPhone = itemView.findViewById(R.id.tvPhone) as TextView
        var tvPro = itemView.findViewById(R.id.tvPro) as TextView
        var tvTempCount = itemView.findViewById(R.id.tvTempCount) as TextView
        var tvDate = itemView.findViewById(R.id.tvDate) as TextView

    }
}
