/*
 * Shows one room per cell: the room number and, when the room has planned processes, the first
 * process's start and end times on a second line. That first process's programSummaryStatus picks
 * the cell's background color. Status "0", a missing status or any unlisted code keeps the
 * layout's default background. Holders are recycled, so each bind first restores a fresh copy of
 * the default background, which is saved when the holder is created.
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.PlanBuildStatisticBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

/**
 * 房间
 */
class BuildViewRoomAdapter(context: Context) :
    BaseRecyclerAdapter<PlanBuildStatisticBean.DataBean.UnitListBean.FloorListBean.RoomListBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_buildview_room, parent, false)
        return BuildViewRoomViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BuildViewRoomViewHolder) {
            val listBeans = list[position]
            listBeans?.let {
                // planFloorProcessesItemList must not be null here or the !! throws; only its
                // first entry is ever read.
                it.planFloorProcessesItemList!!.let { planList ->
                    var programSummaryStatus = ""
                    // Reset before any color is applied, so a cell recycled from a colored room
                    // does not keep that color when this room gets no color.
                    holder.tvContent.background = holder.defaultBackground?.newDrawable()
                    if (planList.isEmpty()) {
                        holder.tvContent.text = listBeans.roomNumber.toString()
                    }else{
                        // Each time drops its first five characters through substring(5, length),
                        // so both times need at least five characters; a 10-character value keeps
                        // its last five.
                        holder.tvContent.text = listBeans.roomNumber.toString() + "\n" +
                                (listBeans.planFloorProcessesItemList?.get(0)?.startTime?.substring(5, listBeans.planFloorProcessesItemList?.get(0)?.startTime?.length
                                ?: 0)
                                    ?: "") + "至" + (listBeans.planFloorProcessesItemList?.get(0)?.endTime?.substring(5, listBeans.planFloorProcessesItemList?.get(0)?.endTime?.length ?: 0)
                            ?: "")
                        // A null status falls back to "0", which matches a branch that changes
                        // nothing.
                        programSummaryStatus =
                                (listBeans.planFloorProcessesItemList?.get(0)?.programSummaryStatus)
                                    ?: "0"
                        when (programSummaryStatus) {
                            "0" -> {//未开始
                            }
                            "1" -> { //施工中
                                holder.tvContent.setBackgroundColor(Color.parseColor("#FACC14"))
                            }
                            "2" -> { //完工
                                holder.tvContent.setBackgroundColor(Color.parseColor("#FF7A45"))

                            }
                            "3" -> { //延期
                                holder.tvContent.setBackgroundColor(Color.parseColor("#FF3133"))
                            }
                            "4" -> { //工序停工
                                holder.tvContent.setBackgroundColor(Color.parseColor("#40A9FF"))
                            }
                            "5" -> { //项目停工
                                holder.tvContent.setBackgroundColor(Color.parseColor("#73D13D"))
                            }

                        }
                    }

                }
            }

        }

    }


    inner class BuildViewRoomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvContent: TextView = view.findViewById(R.id.tvContent);
        /**
         * Saved once per holder, before any bind changes the background; it is null when the
         * layout gives tvContent no background, and then the reset on bind leaves the cell with no
         * background.
         */
        val defaultBackground = tvContent.background?.constantState
    }
}
