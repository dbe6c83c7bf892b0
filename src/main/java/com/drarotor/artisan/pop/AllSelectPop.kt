/*
 * Shows a list of text rows with selectable tick icons in a blurred popup at the bottom of the
 * screen, returning the ticked rows when OK is pressed. The caller fills it through init, and both
 * the adapter and the buttons read and change the isSelect flag on those same beans. A row tap
 * flips one bean, the all button sets every bean, and OK collects the beans whose flag is set,
 * hands them to the listener, then closes the popup.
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
import android.widget.RelativeLayout
import android.widget.TextView
import com.drarotor.artisan.R
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import razerdp.basepopup.BasePopupWindow

class AllSelectPop(context: Context) : BasePopupWindow(context) {

    var recyclerView: RecyclerView
    var tvTitle: TextView
    var ivCancel: ImageView
    var ivAll: ImageView
    var btnOk: TextView

    /**
     * Each press of ivAll flips this and writes it into every bean: with three beans and one
     * ticked, the first press ticks all three and the second clears all three.
     */
    var isSelectAll = false
    var adapter: AllSelectPopAdapter
    var listener: AllSelectPop.OnItemClickListener? = null

    init {
        // These lookups run in the constructor, so the pop_all_select layout from
        // onCreateContentView must already be inflated into contentView.
        recyclerView = contentView.findViewById(R.id.recyclerView)
        tvTitle = contentView.findViewById(R.id.tvTitle)
        btnOk = contentView.findViewById(R.id.btnOk)
        ivCancel = contentView.findViewById(R.id.ivCancel)
        ivAll = contentView.findViewById(R.id.ivAll)
        setBlurBackgroundEnable(true)
        setPopupGravity(Gravity.BOTTOM)
        adapter = AllSelectPopAdapter(context)
        recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AllSelectPop.adapter
        }
        ivCancel.setOnClickListener { dismiss() }
        ivAll.setOnClickListener {
            isSelectAll = !isSelectAll
            if (isSelectAll) {
                ivAll.setBackgroundResource(R.mipmap.btn_choose_selected_tan)
            } else {
                ivAll.setBackgroundResource(R.mipmap.btn_choose_normal_tan)
            }
            // The loop changes the beans themselves, so notifyDataSetChanged is needed for visible
            // rows to redraw their icons.
            for (i in adapter.list) {
                i.isSelect = isSelectAll
            }
            adapter.notifyDataSetChanged()
        }
        btnOk.setOnClickListener {
            // Keeps adapter order; if nothing is ticked an empty list is still delivered, and the
            // popup closes even when no listener is set.
            var selectList = ArrayList<AllSelectPopBean>()
            adapter.list.forEach {
                if (it.isSelect) {
                    selectList.add(it)
                }
            }
            listener?.onItemClick(selectList)
            dismiss()
        }
    }

    /**
     * Replaces the adapter's rows and redraws them; call it before showing so the list has
     * content.
     */
    fun init(list: ArrayList<AllSelectPopBean>) {
        adapter.list = list
        adapter.notifyDataSetChanged()
    }

    class AllSelectPopBean {
        var text = ""
        var isSelect = false
    }

    inner class AllSelectPopAdapter(context: Context) : BaseRecyclerAdapter<AllSelectPopBean>(context) {

        override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            var view = LayoutInflater.from(context).inflate(R.layout.item_pop_all_select, parent, false)
            return AllSelectViewHolder(view)
        }

        override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is AllSelectViewHolder) {
                // The row click changes the bean and swaps only this holder's icon without
                // notifying the adapter, so the bean stays the value used when the row is rebound.
                list[position]?.let { bean ->
                    if (bean.isSelect) {
                        holder.iv.setBackgroundResource(R.mipmap.btn_choose_selected_tan)
                    } else {
                        holder.iv.setBackgroundResource(R.mipmap.btn_choose_normal_tan)
                    }
                    holder.rl.setOnClickListener {
                        bean.isSelect = !bean.isSelect
                        if (bean.isSelect) {
                            holder.iv.setBackgroundResource(R.mipmap.btn_choose_selected_tan)
                        } else {
                            holder.iv.setBackgroundResource(R.mipmap.btn_choose_normal_tan)
                        }
                    }
                    holder.tv.text = bean.text
                }
            }
        }
    }

    inner class AllSelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv = itemView.findViewById<TextView>(R.id.tv)
        var iv = itemView.findViewById<ImageView>(R.id.iv)
        var rl = itemView.findViewById<RelativeLayout>(R.id.rl)
    }

    /**
     * Moves from 1f to 0f over 250 ms, so the panel slides up into place; the dismiss animation
     * runs the reverse.
     */
    override fun onCreateShowAnimation(): Animation {
        return getTranslateVerticalAnimation(1f, 0f, 250)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getTranslateVerticalAnimation(0f, 1f, 250)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_all_select)
    }

    /**
     * 点击确定后回调已选中的条目
     */
    interface OnItemClickListener {
        fun onItemClick(select: ArrayList<AllSelectPopBean>)
    }

}
