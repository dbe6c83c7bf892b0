/*
 * Shows a popup with a blurred background and fade animations that lists unit entries, each with a
 * single-choice marker. The constructor attaches a vertical list to the inner adapter. Callers
 * must then call init with the data, which also installs the tap handler. A tap clears every
 * selected flag, marks the tapped entry, passes it to the listener, redraws the list and closes
 * the popup.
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
import com.drarotor.artisan.home.bean.BuildingListBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

import razerdp.basepopup.BasePopupWindow

class SelectRadioPop(context: Context) : BasePopupWindow(context) {


    /**
     * Property initializers and init blocks run in declaration order, so this lookup has already
     * happened when the init block below attaches the layout manager and adapter.
     */
    var recyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerView)
    var adapter: SelectRadioAdapter
    var listener: OnItemClickListener? = null
    /**
     * The JvmName is needed because the var above already generates a JVM method setListener with
     * the same signature.
     */
    @JvmName("setListenerFun") fun setListener(listener: OnItemClickListener?) { this.listener = listener }
    interface OnItemClickListener {
        fun onItemClick(bean: BuildingListBean.DataBean.UnitListBean)
    }
    init {
        setBlurBackgroundEnable(true)
        adapter = SelectRadioAdapter(context)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }




    /**
     * Each call registers a new click handler and swaps the adapter's list, so init can be called
     * again with fresh data.
     */
    fun init(list: ArrayList<BuildingListBean.DataBean.UnitListBean>) {
        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {

            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                // Clearing every flag first leaves at most one entry selected. For example, with
                // entry 0 selected, tapping entry 2 sets entry 0 to false and entry 2 to true.
                adapter.list.forEach {
                    if (it.isSelect){
                        it.isSelect = false
                    }
                }
                adapter.list[position].isSelect = true
                // The listener runs before the redraw and dismiss, and it receives the entry with
                // its flag already set to true.
                listener?.onItemClick(adapter.list[position])
                adapter.notifyDataSetChanged()
                dismiss()
            }

            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {
            }
        })
        adapter.list =list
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

    inner class SelectRadioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv = itemView.findViewById<TextView>(R.id.tv)
        var iv = itemView.findViewById<ImageView>(R.id.iv)
    }

    inner class SelectRadioAdapter(context: Context) :
        BaseRecyclerAdapter<BuildingListBean.DataBean.UnitListBean>(context) {
        override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            var view =
                LayoutInflater.from(context).inflate(R.layout.item_pop_selectbuild_radio, parent, false)
            return SelectRadioViewHolder(view)
        }

        override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            when (holder) {
                is SelectRadioViewHolder -> {
                    var bean = list[position]
                    // A null entry skips binding, so a recycled row keeps its previous icon and
                    // text.
                    bean?.let { node ->
                        if (node.isSelect){
                            holder.iv.setBackgroundResource(R.mipmap.btn_choose_selected_tan)
                        }else{
                            holder.iv.setBackgroundResource(R.mipmap.btn_choose_normal_tan)
                        }
                        holder.tv.text = node.text
                    }
                }
            }
        }
    }

}
