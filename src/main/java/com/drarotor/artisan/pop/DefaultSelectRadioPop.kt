/*
 * Shows a popup list that acts like a radio group: tapping a row selects it, tells the listener
 * and closes the popup at once. Unlike the popup with an OK button, it sets no gravity of its own,
 * so placement is left to BasePopupWindow's defaults. The constructor links the adapter to the
 * RecyclerView, and init must then supply the items and the click handling. As in the other popup,
 * the selection is kept in each bean's isSelect flag.
 */
package com.drarotor.artisan.pop

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import com.drarotor.artisan.R
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import java.util.ArrayList
import razerdp.basepopup.BasePopupWindow

class DefaultSelectRadioPop(context: Context) : BasePopupWindow(context) {
    var recyclerView: RecyclerView = contentView!!.findViewById(R.id.recyclerView)
    var adapter: SelectRadioAdapter
    var listener: OnItemClickListener? = null

    /**
     * The JvmName is required because the public listener property already produces a JVM setter
     * named setListener with the same parameter type, and the two would clash.
     */
    @JvmName("setListenerFun") fun setListener(listener: OnItemClickListener?) { this.listener = listener }

    init {
        isBlurBackgroundEnable = true
        adapter = SelectRadioAdapter(context)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    /**
     * Call this before showing the popup. It installs the tap handling and replaces the displayed
     * list.
     */
    fun init(list: ArrayList<DefaultSelectRadioPopBean>) {
        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder, position: Int) {
                // Every flag is cleared first, so after a tap exactly the tapped row is selected.
                for (i in adapter.list) {
                    if (i.isSelect) {
                        i.isSelect = false
                    }
                }
                adapter.list[position].isSelect = true
                listener?.run {
                    // The listener gets both the bean and its index, before the popup closes.
                    onItemClick(adapter.list[position], position)
                }
                adapter.notifyDataSetChanged()
                // Dismissal comes after the refresh, so a popup that is shown again shows the new
                // selection.
                dismiss()
            }

            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder, position: Int) {

            }
        })
        adapter.list = list
        adapter.notifyDataSetChanged()
    }


    override fun onCreateShowAnimation(): Animation {
        return getDefaultAlphaAnimation(true)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getDefaultAlphaAnimation(false)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_selectbuild_radio)
    }

    inner class SelectRadioAdapter(context: Context) : BaseRecyclerAdapter<DefaultSelectRadioPopBean>(context) {
        override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return DefaultSelectRadioPopViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pop_selectbuild_radio, parent, false))
        }

        /**
         * The icon reflects isSelect, and the text comes from the bean.
         */
        override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is DefaultSelectRadioPopViewHolder) {
                val h = holder
                val bean = list[position]
                bean?.let {
                    if (it.isSelect) {
                        h.iv.setBackgroundResource(R.mipmap.btn_choose_selected_tan)
                    } else {
                        h.iv.setBackgroundResource(R.mipmap.btn_choose_normal_tan)
                    }
                    h.tv.text = it.text
                }
            }
        }
    }

    inner class DefaultSelectRadioPopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv: TextView
        var iv: ImageView

        init {
            tv = itemView.findViewById(R.id.tv)
            iv = itemView.findViewById(R.id.iv)
        }
    }

    /**
     * Row model. isSelect is the only selection state the popup keeps.
     */
    class DefaultSelectRadioPopBean {
        var text = ""
        var isSelect = false
    }

    interface OnItemClickListener {
        fun onItemClick(bean: DefaultSelectRadioPopBean, position: Int)
    }
}
