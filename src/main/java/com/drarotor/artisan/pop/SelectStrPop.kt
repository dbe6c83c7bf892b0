/*
 * Shows a centered popup over a blurred background that lists string choices in a vertical
 * RecyclerView. Tapping a row passes that row's bean to the listener and then dismisses the popup;
 * tapping llCancel only dismisses it. The constructor wires the adapter and the cancel click.
 * init(list) must then be called to attach the row-click handler and load the data. The popup
 * fades in when shown and fades out when dismissed.
 */
package com.drarotor.artisan.pop

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.TextView

import com.cat.cc.taglibrary.view.ImageDotLayout
import com.drarotor.artisan.R
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

import razerdp.basepopup.BasePopupWindow

class SelectStrPop(context: Context) : BasePopupWindow(context) {

    /**
     * These views are looked up in the pop_selectstr layout returned by onCreateContentView.
     */
    var recyclerView: RecyclerView = contentView.findViewById(R.id.recyclerView)
    var tvTitle: TextView = contentView.findViewById(R.id.tvTitle)
    var llCancel: LinearLayout = contentView.findViewById(R.id.llCancel)

    var listener: OnItemClickListener? = null
    /**
     * The JvmName keeps this from clashing with the setter generated for the listener property,
     * which has the same JVM signature.
     */
    @JvmName("setListenerFun") fun setListener(listener: OnItemClickListener?) { this.listener = listener }

    lateinit var adapter: SelectSrAdapter

    init {
        isBlurBackgroundEnable = true
        popupGravity = Gravity.CENTER
        adapter = SelectSrAdapter(context)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        llCancel.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Each call replaces the row-click handler and the adapter's list, so calling it again before
     * showing refreshes the choices.
     */
    fun init(list: ArrayList<SelectStrPopBean>) {

        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {
            }

            // The position indexes the adapter's current list, so the callback gets the same bean
            // the tapped row displays.
            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                // With no listener set, the tap still closes the popup.
                listener?.run {
                    onItemClick(adapter.getList()[position])
                }
                dismiss()
            }
        })
        adapter.setList(list)
        adapter.notifyDataSetChanged()
    }

    override fun onCreateShowAnimation(): Animation {
        return getDefaultAlphaAnimation(true)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getDefaultAlphaAnimation(false)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_selectstr)
    }

    inner class SelectSrAdapter(context: Context) : BaseRecyclerAdapter<SelectStrPopBean>(context) {

        override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_base_recycler, parent, false)
            return SelectRadioViewHolder(view)
        }

        /**
         * Only the bean's name is bound; id, type and iconBean never reach the row.
         */
        override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is SelectRadioViewHolder) {
                val item = list[position]
                if (item != null) {
                    holder.tvText.text = item!!.name
                }
            }
        }

    }

    inner class SelectRadioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvText: TextView = itemView.findViewById(R.id.tvText)
    }

    interface OnItemClickListener {
        fun onItemClick(bean: SelectStrPopBean)
    }

    /**
     * The named setters turn a null name or id into an empty string, so these fields never hold
     * null; type has no such setter.
     */
    class SelectStrPopBean() {
        var name: String = ""
        var iconBean: ImageDotLayout.IconBean? = null
        var id: String = ""
        var type: String = ""
        @JvmName("setNameFun") fun setName(name: String?) { this.name = name ?: "" }
        @JvmName("setIconBeanFun") fun setIconBean(iconBean: ImageDotLayout.IconBean?) { this.iconBean = iconBean }
        @JvmName("setIdFun") fun setId(id: String?) { this.id = id ?: "" }
    }
}
