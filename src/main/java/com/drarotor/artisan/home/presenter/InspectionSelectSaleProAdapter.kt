/*
 * Turns each inspection row into one list item. The row's warningLevel picks the icon, the risk
 * label and its colour, and the rest of the item shows the site name, inspection name, score and
 * start time. onMyCreateViewHolder inflates item_inspction_salepro into an
 * InspectionSelectSalesProViewHolder, and onMyBindViewHolder fills it from the row at the same
 * position in list.
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.InspectionSelectSalesProBean
import com.drarotor.artisan.home.view.InspectionSelectSalesProViewHolder
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class InspectionSelectSaleProAdapter(context: Context) : BaseRecyclerAdapter<InspectionSelectSalesProBean.DataBean.RowsBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(context).inflate(R.layout.item_inspction_salepro, parent, false);
        return InspectionSelectSalesProViewHolder(view);
    }

    /**
     * Holders of any other type fall through the when block untouched.
     */
    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is InspectionSelectSalesProViewHolder -> {
                // Levels are compared as strings, and "2" is checked first. Any other value,
                // including null, goes to the completed branch.
                if (list[position].warningLevel == "2") {
                    holder.ivIcon.setImageResource(R.mipmap.icon_dangerous_quality)
                    holder.tvRisk.text = "(风险极高)"
                    holder.tvRisk.setTextColor(context.resources.getColor(R.color.red))
                } else if (list[position].warningLevel == "1") {
                    holder.ivIcon.setImageResource(R.mipmap.icon_dangerous1_quality)
                    holder.tvRisk.text = "(风险高)"
                    holder.tvRisk.setTextColor(context.resources.getColor(R.color.yellow))
                } else {
                    // In the completed branch, checkStatus "0" picks one label and every other
                    // value picks the second label; both share the check icon and the #56d7be
                    // colour.
                    if (list[position].checkStatus == "0"){
                        holder.tvRisk.text = "(整改完成)"
                    }else{
                        holder.tvRisk.text = "(已完成)"
                    }
                    holder.ivIcon.setImageResource(R.mipmap.btn_compete_gouxuan)
                    holder.tvRisk.setTextColor(Color.parseColor("#56d7be"))
                }
                //获取工地信息
                val location = list.get(position)?.program?.locationName?.split(",") ?: ArrayList();
                // Only the second comma part is used: "a,b,c" gives "b", followed by partyaName
                // and programName. With fewer than two parts, tvProName is not set on this bind.
                if (location.size > 1)
                holder.tvProName.text = location?.get(1) +list.get(position)?.program?.partyaName + list.get(position)?.program?.programName
                holder.tvTable.text = "安全检测: " + list[position]?.name
                // A null totalScore shows as 0.0.
                holder.tvScore.text = "检测得分：" + (list[position]?.totalScore?.toFloat() ?: 0f)
                holder.tvTime.text = "检测时间：" + list[position]?.startTime
            }
        }
    }
}
