/*
 * Shows a centred popup, with a blurred background, that holds a title, a content text, a
 * single-choice list, an OK button and a close icon. The constructor links the adapter to the
 * RecyclerView, and then init must be called to supply the items and the OK handler. Tapping a row
 * clears every item's isSelect flag, marks the tapped item, reports it to listener and redraws the
 * list. The selection lives in the beans' isSelect flags, and getSelectPosition reads it back from
 * them.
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
import android.widget.ImageView
import android.widget.TextView
import com.drarotor.artisan.R
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import java.util.ArrayList
import razerdp.basepopup.BasePopupWindow

class DefaultSelectPop(context: Context) : BasePopupWindow(context) {
    /**
     * These initializers run during construction and dereference contentView with !!, so they
     * throw if the base class has not yet created the view from onCreateContentView.
     */
    var recyclerView: RecyclerView = contentView!!.findViewById(R.id.recyclerView)
    var btnOk: TextView = contentView!!.findViewById(R.id.btnOk)
    var tvTitle: TextView = contentView!!.findViewById(R.id.tvTitle)
    var tvContent: TextView = contentView!!.findViewById(R.id.tvContent)
    var ivDismiss: ImageView = contentView!!.findViewById(R.id.ivDismiss)
    var adapter: DefaultSelectPopAdapter
    var listener: OnItemClickListener? = null

    init {
        isBlurBackgroundEnable = true
        popupGravity = Gravity.CENTER
        adapter = DefaultSelectPopAdapter(context)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    /**
     * Call this before showing the popup. Calling it again replaces the click handler, the OK
     * handler and the list.
     */
    fun init(list: ArrayList<DefaultSelectPopBean>, click: View.OnClickListener) {
        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder, position: Int) {
                // Clearing every flag before setting one keeps at most one item selected after any
                // tap, even if the supplied list arrived with several flags set.
                for (i in adapter.list) {
                    if (i.isSelect) {
                        i.isSelect = false
                    }
                }
                // With items A, B, C and B selected, tapping C leaves B false and C true.
                adapter.list[position].isSelect = true
                // The listener runs after the flags change, so the bean it receives already has
                // isSelect true.
                listener?.run {
                    onItemClick(adapter.list[position])
                }
                // A full refresh is used because two rows change at once, the old selection and
                // the new one.
                adapter.notifyDataSetChanged()
            }

            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder, position: Int) {

            }
        })
        btnOk.setOnClickListener(click)
        ivDismiss.setOnClickListener {
            dismiss()
        }
        // The list is set after the click handler, so no tap can reach an adapter that has no
        // handler.
        adapter.list = list
        adapter.notifyDataSetChanged()
    }

    /**
     * 获取已选择的下标
     */
    fun getSelectPosition(): Int? {
        // Returns the index of the first selected item, or null when nothing is selected or the
        // list is empty.
        val l = adapter.list.size
        for (i in 0 until l) {
            if (adapter.list[i].isSelect) {
                return i
            }
        }
        return null
    }

    fun setTitle(title: String) {
        tvTitle.text = title
    }
    fun setContent(content: String){
        tvContent.text = content
    }

    override fun onCreateShowAnimation(): Animation {
        return getDefaultAlphaAnimation(true)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getDefaultAlphaAnimation(false)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_default_select)
    }

    inner class DefaultSelectPopAdapter(context: Context) : BaseRecyclerAdapter<DefaultSelectPopBean>(context) {
        override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return DefaultSelectPopViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pop_default_select, parent, false))
        }

        /**
         * Only the isSelect flag decides which icon a row shows, so changing a flag has no visible
         * effect until the adapter is notified.
         */
        override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is DefaultSelectPopViewHolder) {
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

    inner class DefaultSelectPopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv: TextView
        var iv: ImageView

        init {
            tv = itemView.findViewById(R.id.tv)
            iv = itemView.findViewById(R.id.iv)
        }
    }

    /**
     * Row model: text is the label, and isSelect marks the chosen row.
     */
    class DefaultSelectPopBean {
        var text = ""
        var isSelect = false
    }

    interface OnItemClickListener {
        fun onItemClick(bean: DefaultSelectPopBean)
    }
}
