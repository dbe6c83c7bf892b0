/*
 * Shows a flat list of selectable entries as text rows and reports clicks through
 * onExpendListener. When curParentId is set, only rows whose parentId matches it take up space.
 * Rows of type "single" act as a radio group: a click clears isSelect on every entry, marks the
 * clicked one and redraws the whole list. Rows of type "multiple" toggle their own flag and icon.
 * The list from BaseRecyclerAdapter, curParentId and each bean's isSelect flag are the state
 * shared across binds.
 */
package com.drarotor.artisan.tool.presenter.ProcessManagerment

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.drarotor.artisan.R
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class SelectFileFolderAdapter(context: Context) : BaseRecyclerAdapter<SelectFileFolderAdapter.SelectFileFolderBean>(context) {
    /**
     * Called after a click has updated isSelect, with the position captured when the row was
     * bound.
     */
    var listener: onExpendListener? = null
    /**
     * An empty value shows every row. Changing it does not refresh the list, so the caller must
     * notify the adapter before rows re-filter.
     */
    var curParentId: String = ""
    /**
     * The JvmName avoids a JVM signature clash with the setter generated for the listener
     * property; the same applies to setCurParentIdFun.
     */
    @JvmName("setListenerFun") fun setListener(listener: onExpendListener?) { this.listener = listener }
    @JvmName("setCurParentIdFun") fun setCurParentId(curParentId: String) { this.curParentId = curParentId }

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SelectFileFolderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text_vertical, parent, false))
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SelectFileFolderViewHolder) {
            val thisHolder = holder
            val bean = list[position]
            bean?.let {
                // The label gets a suffix for its level, e.g. title "3" with buildType "unit" is
                // shown as "3单元"; "room" and unknown types show the bare title.
                when (it.buildType) {
                    "build" -> thisHolder.tv.text = "${it.title}栋"
                    "unit" -> thisHolder.tv.text = "${it.title}单元"
                    "floor" -> thisHolder.tv.text = "${it.title}层"
                    "room" -> thisHolder.tv.text = it.title
                    else -> thisHolder.tv.text = it.title
                }
                // Rows are collapsed rather than removed, so positions stay aligned with list
                // indices.
                if (curParentId == ""){
                    thisHolder.setVisibility(View.VISIBLE)
                }else if(curParentId == it.parentId){
                    thisHolder.setVisibility(View.VISIBLE)
                }else {
                    thisHolder.setVisibility(View.GONE)
                }
                // Only "single" and "multiple" rows set a click listener and icon state here.
                if ("single" == it.type) {
                    thisHolder.iv.visibility = View.GONE
                    if (it.isSelect) {
                        thisHolder.tv.setTextColor(Color.parseColor("#56D7BE"))
                    } else {
                        thisHolder.tv.setTextColor(Color.parseColor("#333333"))
                    }
                    // Clearing every flag before setting this one keeps at most one entry
                    // selected; notifyDataSetChanged then rebinds all rows so the old selection's
                    // colour resets.
                    thisHolder.itemView.setOnClickListener {
                        for (bean1 in list) {
                            bean1.isSelect = false
                        }
                        bean.isSelect = true
                        this.notifyDataSetChanged()
                        listener?.toExpend(position)
                    }
                } else if ("multiple" == it.type) {
                    thisHolder.iv.visibility = View.VISIBLE
                    if (it.isSelect) {
                        thisHolder.iv.setImageResource(R.mipmap.btn_choose_selected_tan)
                    } else {
                        thisHolder.iv.setImageResource(R.mipmap.btn_choose_normal_tan)
                    }
                    // Only this row's icon is updated in place, so other rows are not rebound and
                    // their selections are kept.
                    thisHolder.itemView.setOnClickListener {
                        bean.isSelect = !bean.isSelect
                        if (bean.isSelect) {
                            thisHolder.iv.setImageResource(R.mipmap.btn_choose_selected_tan)
                        } else {
                            thisHolder.iv.setImageResource(R.mipmap.btn_choose_normal_tan)
                        }
                        listener?.toExpend(position)
                    }
                }
            }
        }
    }

    inner class SelectFileFolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv: TextView = itemView.findViewById(R.id.tv)
        val iv: ImageView = itemView.findViewById(R.id.iv)

        // Hidden items also get zero size and margins so they take no space in the list
        fun setVisibility(visibility: Int) {
            itemView.visibility = visibility
            // The cast assumes the row sits in a RecyclerView. The margin values are raw pixels.
            val params: RecyclerView.LayoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            if (visibility == View.VISIBLE) {
                params.width = RecyclerView.LayoutParams.MATCH_PARENT
                params.height = RecyclerView.LayoutParams.WRAP_CONTENT
                params.topMargin = 20
                params.bottomMargin = 20
            } else {
                params.width = 0
                params.height = 0
                params.topMargin = 0
                params.bottomMargin = 0
            }
            itemView.layoutParams = params
        }
    }


    /**
     * One entry of the list: isSelect drives colour or icon, type picks the click behaviour and
     * parentId drives filtering.
     */
    class SelectFileFolderBean {
        var title: String = ""//标题
        var isSelect: Boolean = false
        /**
         * The JvmName keeps this explicit setter from clashing with the one generated for
         * isSelect.
         */
        @JvmName("setSelectFun") fun setSelect(isSelect: Boolean) { this.isSelect = isSelect }
        // single 单选，multiple 多选
        var type: String = "single"
        var buildType: String = "" //build,unit,floor,room
        var id: String = ""
        var parentId: String = ""
    }

    /**
     * The callback receives the adapter position of the clicked row.
     */
    interface onExpendListener {
        fun toExpend(position: Int)
    }
}
