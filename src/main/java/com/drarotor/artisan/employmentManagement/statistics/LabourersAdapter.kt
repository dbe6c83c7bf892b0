/*
 * Shows LabourerBean.Row items as item_labourer rows, using the onMyCreateViewHolder and
 * onMyBindViewHolder hooks of BaseRecyclerAdapter. Each bind reads the row at the given position
 * from the inherited list and fills a labourersViewHolder with the face image, an audit icon, work
 * types, name, team, phone and punch times. Tapping the avatar opens ImageViewPagerPop with that
 * single image. Exceptions raised while binding are logged, not rethrown.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.LabourerBean
import com.drarotor.artisan.employmentManagement.view.labourersViewHolder
import com.drarotor.artisan.pop.ImageViewPagerPop
import com.orhanobut.logger.Logger
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.ImageLoaderUtil

/**
 * 工人视图适配器
 */
class LabourersAdapter(context: Context) : BaseRecyclerAdapter<LabourerBean.Row>(context){

    /**
     * Inflates with attachToRoot false, so the RecyclerView attaches the row view itself.
     */
    override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(context)
                .inflate(R.layout.item_labourer, parent, false)
        return labourersViewHolder(v)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any exception below is logged at the end, so one failing row leaves its views as far as
        // they were filled and does not stop the list.
        try {
            if (holder is labourersViewHolder) {
                // A row with no labourer returns here, and none of this holder's views are updated
                // for this position.
                if (list[position].labourer == null) return

                //头像
                try {
                    // The !! on faceImg throws when it is null; the nested catch logs that, so the
                    // fields below are still filled.
                    ImageLoaderUtil.getInstance(context).loadingImage(UrlForOkhttp.getImageURL(list[position].labourer.faceImg!!), holder.img_hd_labourer)
                    // The listener reads list[position] only when tapped, so it uses whatever the
                    // list holds at that index at that moment.
                    holder.img_hd_labourer.setOnClickListener {
                        val b = Bundle()
                        b.putInt("currentCount", 0)
                        // Passes a one-item image list with currentCount 0, so the pager opens on
                        // that image.
                        val imageList = arrayListOf(list[position].labourer.faceImg!!)
                        b.putStringArrayList("imageList", imageList)
                        val intent1 = Intent(context, ImageViewPagerPop::class.java)
                        intent1.putExtras(b)
                        context.startActivity(intent1)
                    }
                }catch (e:Exception){
                    Logger.e(e, "ImageLoaderUtil Exception")
                }

                //审核状态
                when(list[position].checkStatus){
                    "0"-> holder.img_audit_status.setImageResource(R.mipmap.icon_wait)
                    "1"-> holder.img_audit_status.setImageResource(R.mipmap.icon_pass)
                    "2"-> holder.img_audit_status.setImageResource(R.mipmap.icon_refuse)
                }

                //工种&&姓名
                var workType = ""
                // Work type names are joined with no separator: ["A", "B"] gives "AB". A null or
                // empty list leaves the text as "工种：" alone.
                if(list[position].labourer.workType!=null && !list[position].labourer.workType.isEmpty()) {
                    val lastIndex = list[position].labourer.workType.size - 1
                    if (lastIndex >= 0) {
                        for (i in 0..lastIndex) {
                            workType += list[position].labourer.workType[i].name
                            if (i == lastIndex) {
                                break
                            }
                        }
                    }
                }
                holder.tv_gongzhong_labourer.text = "工种：" + workType

                holder.tv_name_labourer.text = "姓名：" + if (TextUtils.isEmpty(list[position].labourer.name)) "" else list[position].labourer.name!!

                //班组
                if(list[position].ganger!=null){
                    // Without a ganger the team shows "-". Name and phone show an empty value
                    // instead.
                    holder.tv_banzhu_labourer.text = "班组：" + list[position].ganger!!.name
                }else{
                    holder.tv_banzhu_labourer.text = "班组：-"
                }

                //手机号
                holder.tv_phone_labourer.text = "电话：" + if (TextUtils.isEmpty(list[position].labourer.phone)) "" else list[position].labourer.phone!!

                // registStatus "9" shows the red "已离职" label and hides tv_daka and the overtime
                // row. Every branch sets these views' visibility itself because holders are
                // reused.
                if ("9"== list[position].registStatus) {
                    holder.tv_daka.visibility = View.GONE
                    holder.tv_punch_status_labourer.setTextColor(context.resources.getColor(R.color.red))
                    holder.tv_punch_status_labourer.text = "已离职"
                    holder.ll_JB.visibility = View.GONE
                } else {

                    if (list[position].labourer.onlineLabourer != null) {
                        val labA = list[position].labourer.onlineLabourer

                        holder.tv_daka.visibility = View.VISIBLE
                        holder.tv_punch_status_labourer.setTextColor(context.resources.getColor(R.color.colorTextSelect))
                        // Each time shows the characters at indexes 11 to 15. A missing or empty
                        // time shows "?". A shorter, non-empty string throws, and the outer catch
                        // logs it.
                        holder.tv_punch_status_labourer.text = "(" + (if(labA.inTime!=null && labA.inTime!="") labA.inTime!!.substring(11, 16) else "?") + " - " + (if(labA.outTime!=null && labA.outTime!="") labA.outTime!!.substring(11, 16)+")" else "?)")

                        //加班
                        if(labA.overinTime!=null && labA.overinTime!=""){
                            holder.ll_JB.visibility = View.VISIBLE
                            holder.tv_JB_punch_status_labourer.setTextColor(context.resources.getColor(R.color.colorTextSelect))
                            holder.tv_JB_punch_status_labourer.text = "(" + (if(labA.overinTime!=null && labA.overinTime!="") labA.overinTime!!.substring(11, 16) else "?") + " - " + (if(labA.overoutTime!=null && labA.overoutTime!="") labA.overoutTime!!.substring(11, 16)+")" else "?)")
                        }else{
                            holder.ll_JB.visibility = View.GONE
                        }
                    } else {
                        // No onlineLabourer record for a labourer still employed shows "未打卡" in
                        // red and hides the overtime row.
                        holder.tv_punch_status_labourer.setTextColor(context.resources.getColor(R.color.red))
                        holder.tv_daka.visibility = View.VISIBLE
                        holder.tv_punch_status_labourer.text = "未打卡"
                        holder.ll_JB.visibility = View.GONE
                    }
                }
            }
        }catch (e:Exception){
            // Logs the exception together with its stack trace and ends the bind for this row.
            Logger.e(e, "onMyBindViewHolder Exception")
        }
    }
}
