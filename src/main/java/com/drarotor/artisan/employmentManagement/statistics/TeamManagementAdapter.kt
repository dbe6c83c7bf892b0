/*
 * Binds each team entry to an item_ganger row, showing labelled text for name, leader, work type,
 * head count and creation time. Each row also gets a rounded background tinted with the work
 * type's colour. Tapping the row's "more" view opens TeamDetailsActivity, passing the already
 * labelled display strings plus the raw id, comId and programId. The activity fills and refreshes
 * the list, so rows are rebound after every reload.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.utils.ConfigUtils
import com.drarotor.artisan.employmentManagement.view.TeamManagementViewHolder
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.drarotor.artisan.employmentManagement.bean.TeamManagementBean

class TeamManagementAdapter(context: Context) : BaseRecyclerAdapter<TeamManagementBean.DataBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return TeamManagementViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ganger,parent,false))
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is TeamManagementViewHolder){
            holder.tv_item_ganger_name.text = "班组名称：${list[position].name}"
            // A missing leader still shows the label, with nothing after it.
            if(list[position].gangerLabourer!=null) {
                holder.tv_item_ganger_name_banzhu.text = "班主：${list[position].gangerLabourer.name}"
            } else {
                holder.tv_item_ganger_name_banzhu.text = "班主："
            }
            // A null workType or null name both give an empty work-type value.
            var gongzhong = list[position].workType?.name?:""
            holder.tv_item_ganger_gongzhong.text = "工种：${gongzhong}"
            holder.tv_item_ganger_name_renshu.text = "人数：${list[position].labourerCount}"
            // A new drawable is built on each bind so that every row has its own colour instance.
            // The corner radius of 4 is in pixels.
            val gd = GradientDrawable()//创建drawable
            gd.shape = GradientDrawable.RECTANGLE
            gd.gradientType = GradientDrawable.RECTANGLE
            gd.cornerRadius = 4f
            // Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException
            // on malformed text. A null colour falls back to white.
            gd.setColor(Color.parseColor(list[position].workType?.color ?: "#FFFFFF"))
            holder.view.background = gd
            // createTime is a string converted to epoch milliseconds. Non-numeric text makes
            // toLong throw NumberFormatException.
            holder.tv_item_ganger_time.text = "创建于：${ConfigUtils.sdf_ymdhms.format(list[position].createTime.toLong())}"
            // The click reads list[position] using the position from this bind. This stays valid
            // because the activity calls notifyDataSetChanged after replacing the list.
            holder.tv_item_ganger_more.setOnClickListener {
                val u = Intent(context,TeamDetailsActivity::class.java)
                // These extras are the TextViews' labelled CharSequences, so the details screen
                // receives the prefixed display text, not raw field values.
                u.putExtra("name", holder.tv_item_ganger_name.text)
                u.putExtra("banzhu", holder.tv_item_ganger_name_banzhu.text)
                u.putExtra("gongzhong", holder.tv_item_ganger_gongzhong.text)
                u.putExtra("renshu", holder.tv_item_ganger_name_renshu.text)
                u.putExtra("time",holder.tv_item_ganger_time.text )
                u.putExtra("id", list[position].id)
                u.putExtra("comId",list[position].comId)
                u.putExtra("title", "班组详情")
                u.putExtra("programId",list[position].programId)//父id
                context.startActivity(u)
            }
        }
    }
}
