/*
 * Binds GroupByGangerBean row entries into item_sign_statiscs_group_artisan cards:
 * onMyCreateViewHolder inflates the layout and wraps it in SignStatiscsSecondViewHolder, which
 * looks up its six views once, and onMyBindViewHolder fills them from list[position]. The face
 * image path goes through UrlForOkhttp.getImageURL before ImageLoaderUtil loads it into ivHeader,
 * and the name, counts and hours are shown after fixed labels.
 */
package com.drarotor.artisan.employmentManagement.presenter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.GroupByGangerBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.ImageLoaderUtil

class SignStatiscsSecondAdapter(context: Context) : BaseRecyclerAdapter<GroupByGangerBean.DataBean.RowsBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_sign_statiscs_group_artisan, parent, false)
        return SignStatiscsSecondViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SignStatiscsSecondViewHolder) {
            val thisHolder = holder
            val rowsBean = list[position]
            ImageLoaderUtil.getInstance(context)
                    .loadingImage(UrlForOkhttp.getImageURL(rowsBean.faceImg), thisHolder.ivHeader)
            // String concatenation prints each value with its toString, so a normalTime of 7.5
            // shows as 7.5, a whole 8 hours shows as 8.0, and a null labourerName prints as null.
            thisHolder.tvName.text = "姓名：" + rowsBean.labourerName
            thisHolder.tvMonthNoSign.text = "补卡：" + rowsBean.patchCount
            thisHolder.tvSignTime.text = "打卡工时：" + rowsBean.normalTime
            thisHolder.tvOverTime.text = "加班工时：" + rowsBean.overTime
            thisHolder.tvNoSign.text = "未打卡：" + rowsBean.noSignCount
        }
    }

    /**
     * Holds the view lookups made once when the row is created, so rebinding a recycled row does
     * not call findViewById again.
     */
    class SignStatiscsSecondViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ivHeader: ImageView = itemView.findViewById(R.id.ivHeader)
        var tvName: TextView = itemView.findViewById(R.id.tvName)
        var tvMonthNoSign: TextView = itemView.findViewById(R.id.tvMonthNoSign)
        var tvSignTime: TextView = itemView.findViewById(R.id.tvSignTime)
        var tvOverTime: TextView = itemView.findViewById(R.id.tvOverTime)
        var tvNoSign: TextView = itemView.findViewById(R.id.tvNoSign)
    }
}
