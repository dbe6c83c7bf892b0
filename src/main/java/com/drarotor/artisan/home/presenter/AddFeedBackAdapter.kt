/*
 * Binds each ModuleViewBean to an editable row: the title fills the label, and earlier readings
 * held in the bean's index are listed in red. Whatever the user types is written back into that
 * same index field. Index is both input (a list of point readings) and output (the typed string or
 * null), so once the user types, a rebind of that row shows no readings. A TextWatcher stored in
 * the EditText's tag is replaced on every bind.
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.ActualMeasurementsSalesDetailBean
import com.drarotor.artisan.tool.view.ActualMeasurement.EdModelViewHolder
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.CommonUtil
import com.wusy.wusylibrary.view.moduleComponents.ModuleViewBean

class AddFeedBackAdapter(context: Context) : BaseRecyclerAdapter<ModuleViewBean>(context) {
    var roomName: String = ""
    @JvmName("getRoomNameFun") fun getRoomName() = roomName
    @JvmName("setRoomNameFun") fun setRoomName(name: String) { roomName = name }
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_edmodel, parent, false)
        val holder = EdModelViewHolder(view)
        return holder
    }

    /**
     * Clears oldData first because a recycled holder still carries the rows added for the item it
     * showed before.
     */
    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EdModelViewHolder) {
            holder.tv.text = list[position].title
            holder.oldData.removeAllViews()
            // Readings are shown only while index holds a list; after the user has typed, index
            // holds a String or null and this block is skipped.
            if (list[position].index is ArrayList<*>) {
                val olds = list[position].index as ArrayList<ActualMeasurementsSalesDetailBean.DataBeanX.ReportListBean.ReportArticleListBean.ReportItemListBean.ReportModelListBean.AllPositionListBean.DataBean.PointListBean>
                val count = olds!!.size
                // Walks the list backwards so the last reading is on top: with three readings, i =
                // 0, 1, 2 picks positions 2, 1, 0. Each row is 60 pixels high.
                for (i in 0..count - 1) {
                    val bean = olds!![olds!!.size - 1 - i]
                    val tvParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 60)
                    tvParam.gravity = Gravity.CENTER_VERTICAL
                    holder.oldData.addView(
                        createOldText(bean.groupTime + "检测结果： " + bean.result + "mm"),
                        tvParam
                    )
                }

            }
            // Captures the position from this bind; input that CommonUtil.isNull treats as empty
            // stores null instead of the text.
            val textWatcher1 = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    if (CommonUtil.isNull(holder.ed.text.toString())) {
                        list[position].index = null
                    } else {
                        list[position].index = holder.ed.text.toString()

                    }
                }
            }
            (holder.ed.tag as? TextWatcher)?.let { holder.ed.removeTextChangedListener(it) }
            // The earlier watcher, found in the tag, is removed just before this; without that, a
            // recycled EditText would keep writing edits into the row it showed before as well.
            holder.ed.addTextChangedListener(textWatcher1)
            holder.ed.tag = textWatcher1
        }
    }

    /**
     * Builds one 12sp red label for a previous reading; the caller supplies its layout params.
     */
    fun createOldText(text: String): TextView {
        val tv = TextView(context)
        tv.textSize = 12f
        tv.setTextColor(Color.RED)
        tv.text = text
        return tv
    }

}
