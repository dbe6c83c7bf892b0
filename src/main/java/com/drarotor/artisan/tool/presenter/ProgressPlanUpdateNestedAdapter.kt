/*
 * Shows the work items of one plan stage as numbered rows with a date range, a coloured status
 * label and a tappable select icon. `onMyCreateViewHolder` inflates each row and wraps it in the
 * holder, which looks up its views once. `onMyBindViewHolder` reads the bean at that position from
 * the base adapter's `list` and fills those views. Set `nestedPostion` before the rows are bound,
 * because every title is built from it. The selected state is kept on each bean's `isSelect`, not
 * in the adapter, so a recycled row is drawn again from its bean.
 */
package com.drarotor.artisan.tool.presenter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.tool.bean.PlanFloorRoomInfoBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class ProgressPlanUpdateNestedAdapter(context: Context) :
    BaseRecyclerAdapter<PlanFloorRoomInfoBean.DataBean.PlanProcessesListBean.ItemListBean>(context) {

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_plan_update_nested, parent, false)
        return ProgressPlanUpdateNestedViewHolder(view)
    }

    /**
     * Number placed before every title in this adapter, defaulting to 0; for example, 3 gives the
     * titles "3.1 …", "3.2 …" and so on.
     */
    var nestedPostion = 0

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProgressPlanUpdateNestedViewHolder) {
            val bean = list[position]
            if (bean != null) {
                // The title is the prefix, a dot, the 1-based position, a space and the item name;
                // with nestedPostion 2, position 0 and the name "A" it reads "2.1 A". A null item
                // or name is shown as the text "null".
                holder.tvTitle.text = nestedPostion.toString() + "." + (position + 1) + " " + bean.item?.name
                // The icon is set on every bind so that a recycled holder never keeps the previous
                // row's icon.
                if (bean.isSelect) {
                    holder.ivSelect.setImageResource(R.mipmap.btn_choose_selected_tan)
                } else {
                    holder.ivSelect.setImageResource(R.mipmap.btn_choose_normal_tan)
                }
                // The listener captures this row's bean, flips its flag and swaps the icon in
                // place without calling any notify method.
                holder.rlItem.setOnClickListener {
                    if (bean.isSelect) {
                        holder.ivSelect.setImageResource(R.mipmap.btn_choose_normal_tan)
                        bean.isSelect = false
                    } else {
                        holder.ivSelect.setImageResource(R.mipmap.btn_choose_selected_tan)
                        bean.isSelect = true
                    }
                }
                // A missing start or end time is shown as "?" on its side of the range.
                holder.tvTime.text =
                    (bean.floorProcessesItem?.startTime ?: "?") + " 至 " + (bean.floorProcessesItem?.endTime
                        ?: "?")
                // Cleared first, so a status code other than "0" to "5" shows no label.
                holder.tvStatus.text = ""
                // A null status counts as "0". Codes "0" to "3" keep the select icon visible, and
                // "4" and "5" hide it.
                when (bean.floorProcessesItem?.programSummaryStatus ?: "0") {
                    "0" -> {
                        holder.tvStatus.text = ""
                        holder.ivSelect.visibility = View.VISIBLE
                    }
                    "1" -> {
                        holder.tvStatus.text = "(进行中)"
                        holder.tvStatus.setTextColor(Color.parseColor("#FACC14"))
                        holder.ivSelect.visibility = View.VISIBLE
                    }
                    "2" -> {
                        holder.tvStatus.text = "(滞后开始)"
                        holder.tvStatus.setTextColor(Color.parseColor("#FF7A45"))
                        holder.ivSelect.visibility = View.VISIBLE
                    }
                    "3" -> {
                        holder.tvStatus.text = "(超时)"
                        holder.tvStatus.setTextColor(Color.parseColor("#FF3133"))
                        holder.ivSelect.visibility = View.VISIBLE
                    }
                    "4" -> {
                        holder.tvStatus.text = "(超时完成)"
                        holder.tvStatus.setTextColor(Color.parseColor("#40A9FF"))
                        holder.ivSelect.visibility = View.GONE
                    }
                    "5" -> {
                        holder.tvStatus.text = "(完成)"
                        holder.tvStatus.setTextColor(Color.parseColor("#73D13D"))
                        holder.ivSelect.visibility = View.GONE
                    }
                }
                // Only the last row hides its divider. Every other row sets it visible explicitly,
                // because holders are reused.
                if (position == list.size - 1) {
                    holder.viewDivLine.visibility = View.GONE
                } else {
                    holder.viewDivLine.visibility = View.VISIBLE
                }
            }
        }
    }

    inner class ProgressPlanUpdateNestedViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val tvStatus: TextView = view.findViewById(R.id.tvStatus)
        val tvTime: TextView = view.findViewById(R.id.tvTime)
        val ivSelect: ImageView = view.findViewById(R.id.ivSelect)
        val viewDivLine: View = view.findViewById(R.id.viewDivLine)
        val rlItem: RelativeLayout = view.findViewById(R.id.rlItem)
    }
}
