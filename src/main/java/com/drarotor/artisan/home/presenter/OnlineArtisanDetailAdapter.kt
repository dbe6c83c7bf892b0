/*
 * Binds worker attendance rows to RecyclerView items. Creating a holder inflates the item layout
 * and caches its views, and binding fills those views from the row at that position. Tapping the
 * face image opens ImageViewPagerPop with a one-image list. The attendance and overtime lines show
 * a time range only when the matching in-time is non-empty. getTime cuts each timestamp down to
 * hours and minutes.
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.OnlineArtisanDetailBean
import com.drarotor.artisan.pop.ImageViewPagerPop
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.ImageLoaderUtil

class OnlineArtisanDetailAdapter(context: Context) : BaseRecyclerAdapter<OnlineArtisanDetailBean.DataBean.RowsBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing parent with attachToRoot false lets the item pick up the RecyclerView's layout
        // params without being added to the RecyclerView twice.
        val view = LayoutInflater.from(context).inflate(R.layout.item_onlin_artisan_detail, parent, false)
        return OnlineArtisanDetailViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OnlineArtisanDetailViewHolder) {
            val thisHolder = holder
            // The row can be null, and a null row skips the whole bind, so the holder keeps the
            // values it showed before.
            val row=list[position]
            row?.let {
                // UrlForOkhttp turns the stored face path into a full image URL before
                // ImageLoaderUtil loads it into the view.
                ImageLoaderUtil.getInstance(context).loadingImage(UrlForOkhttp.getImageURL(row.labourerFaceImg), thisHolder.ivDeadIcon)
                thisHolder.ivDeadIcon.setOnClickListener {
                    context.startActivity(
                            Intent().apply {
                                putExtras(Bundle().apply {
                                    // A null image path becomes an empty string, so the list
                                    // always has exactly one entry; currentCount 0 selects that
                                    // entry.
                                    putStringArrayList("imageList", ArrayList<String>().apply { add(row.labourerFaceImg?:"") })
                                    putInt("currentCount", 0)
                                })
                                setClass(context, ImageViewPagerPop::class.java)
                            }
                    )
                }
                // Text fields that are null show as an empty string after their label. tvName has
                // no such guard and gets its value as it is.
                thisHolder.tvName.text = "姓名：" + row.labourerName
                thisHolder.tvUnit.text = "工种：" + (row.labourerWorkType ?: "")
                thisHolder.tvPhone.text = "联系方式：" + (row.labourerPhone ?: "")

                // Both branches set the visibility of the time view, so a recycled holder never
                // keeps the state of an earlier row. A missing out time leaves the range open, for
                // example "(08:30 - )".
                if (row.inTime != null && row.inTime!!.isNotEmpty()) {
                    thisHolder.tvTodaySign.text = "今日打卡：已打卡"
                    thisHolder.tvTodaySignTime.text = "(${getTime(row.inTime ?: "")} - ${getTime(row.outTime ?: "")})"
                    thisHolder.tvTodaySignTime.visibility = View.VISIBLE
                } else {
                    thisHolder.tvTodaySign.text = "今日打卡：未打卡"
                    thisHolder.tvTodaySignTime.visibility = View.GONE
                }

                if (row.overinTime != null && row.overinTime!!.isNotEmpty()) {
                    thisHolder.tvOverSign.visibility = View.VISIBLE
                    thisHolder.tvOverSign.text = "加班打卡：已打卡"
                    thisHolder.tvOverSignTime.text = "(${getTime(row.overinTime ?: "")} - ${getTime(row.overoutTime ?: "")})"
                    thisHolder.tvOverSignTime.visibility = View.VISIBLE
                } else {
                    // INVISIBLE keeps the overtime label's space in the layout, while GONE on the
                    // time view removes its space.
                    thisHolder.tvOverSign.visibility = View.INVISIBLE

                    thisHolder.tvOverSignTime.visibility = View.GONE
                }


                thisHolder.tvGroup.text = "班组：" + (row.gangerName ?: "")
                thisHolder.tvManager.text = "班主：" + (row.gangerLabourer ?: "")
            }
        }
    }

    // Takes "date hh:mm:ss" and returns "hh:mm", or "" if the format does not match
    fun getTime(time: String): String {
        try {
            // For "d 08:30:15", splitting on the space gives "08:30:15", and splitting that on ':'
            // gives "08" and "30", so the result is "08:30". Input with no space or no colon
            // throws an index exception, which the catch swallows.
            var str1 = time.split(" ")[1].split(":")[0]
            var str2 = time.split(" ")[1].split(":")[1]
            return  "$str1:$str2"

        } catch (e: Exception) {
        }
        return ""
    }

    /**
     * Each view is looked up once here, so binding does not call findViewById again on every
     * scroll.
     */
    inner class OnlineArtisanDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivDeadIcon: ImageView = itemView.findViewById(R.id.ivDeadIcon)
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val tvUnit: TextView = itemView.findViewById(R.id.tvUnit)
        val tvPhone: TextView = itemView.findViewById(R.id.tvPhone)
        val tvTodaySign: TextView = itemView.findViewById(R.id.tvTodaySign)
        val tvTodaySignTime: TextView = itemView.findViewById(R.id.tvTodaySignTime)
        val tvOverSign: TextView = itemView.findViewById(R.id.tvOverSign)
        val tvOverSignTime: TextView = itemView.findViewById(R.id.tvOverSignTime)
        val tvGroup: TextView = itemView.findViewById(R.id.tvGroup)
        val tvManager: TextView = itemView.findViewById(R.id.tvManager)
    }
}
