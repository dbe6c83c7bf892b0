/*
 * Binds statistics rows into StatisticsViewHolder. Position 0 is the header row that the reply
 * handler inserts, so it shows labels, not numbers. Type controls whether the image stays visible.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.StatisticsKaoQinBean
import com.drarotor.artisan.employmentManagement.view.StatisticsViewHolder
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import java.text.DecimalFormat

class StatisticsAdapter(context: Context,var type:String) : BaseRecyclerAdapter<StatisticsKaoQinBean.DataBean.ListBean>(context) {

    override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return StatisticsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_statistics,parent,false))
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is StatisticsViewHolder){
            holder.tv_time.text = list[position].groupTime
            holder.tv_renshu.text = list[position].first
            // Only data rows with type "3" leave img untouched. Every other row hides it.
            if(position !=0 && type == "3"){

            }else{
                holder.img.visibility = View.GONE
            }

            // An empty or null second hides both the second column and the image, for the header
            // and for the data rows alike.
            if(TextUtils.isEmpty(list[position].second)){
                holder.tv_gongshi.visibility = View.GONE
                holder.img.visibility = View.GONE
            }else{
                // "0.##" keeps at most two decimals and drops trailing zeros: "8.50" gives 8.5,
                // "3.456" gives 3.46, and "4.0" gives 4.
                val df = DecimalFormat("0.##")
                // The header's second is a text label, so it is shown as is. Passing it to toFloat
                // would throw NumberFormatException.
                if(position == 0) {
                    holder.tv_gongshi.text = list[position].second
                }else{
                    holder.tv_gongshi.text = df.format(list[position].second.toFloat())
                }
            }
        }
    }
}
