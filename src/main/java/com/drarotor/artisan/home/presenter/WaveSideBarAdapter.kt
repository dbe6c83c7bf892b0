/*
 * Lists BaseSelectPBean contacts grouped by firstLetter. A letter header shows only on the first
 * row of each run of equal letters, and a selection icon follows each bean's isSelect. The caller
 * supplies the row layout, which must contain tv_index, tv_name and ivSelect. SelectType decides
 * whether the icon is shown at all. The adapter only reads isSelect and never changes it.
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.BaseSelectPBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class WaveSideBarAdapter(private val layoutId:Int,context: Context) : BaseRecyclerAdapter<BaseSelectPBean>(context) {
    companion object {
        val TYPE_SINGLE =1//单选
        val TYPE_MANY =2//多选
    }
    /**
     * Set this before binding or refreshing; any value other than the two constants leaves the
     * icon's visibility as the recycled view had it.
     */
    var SelectType =TYPE_SINGLE
    inner class ContactsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvIndex:TextView
        var tvName:TextView
        var ivSelect:ImageView
        init {
           tvIndex = itemView.findViewById(R.id.tv_index)
            tvName = itemView.findViewById(R.id.tv_name)
            ivSelect = itemView.findViewById(R.id.ivSelect)

        }
    }

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(context).inflate(layoutId, parent, false)
        return ContactsViewHolder(inflate)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContactsViewHolder) {
            val itemViewHolder=holder
            val contact = list[position]

            // The labelled return@run skips the code that shows the header once it has been
            // hidden. With letters A, A, B, row 0 shows "A", row 1 hides its header, and row 2
            // shows "B". Each letter gets a single header only when the list is ordered by
            // firstLetter.
            run {
                if (position != 0) {
                    val preFirstLetter = list[position - 1].firstLetter
                    if (preFirstLetter == contact.firstLetter) {
                        itemViewHolder.tvIndex.visibility = View.GONE
                        return@run
                    }

                }
                itemViewHolder.tvIndex.visibility = View.VISIBLE
                itemViewHolder.tvIndex.text = contact.firstLetter
            }
            itemViewHolder.tvName.text = contact.name
            // Both states set an image, because a recycled row may still carry the other one.
            if (list[position].isSelect) {
                holder.ivSelect.setBackgroundResource(R.mipmap.btn_choose_selected_tan)
            }
            else
            {
                holder.ivSelect.setBackgroundResource(R.mipmap.btn_choose_normal_tan)
            }
            // In single mode the icon is hidden, even though its image was already set from
            // isSelect above.
            if (SelectType== TYPE_SINGLE) {

                holder.ivSelect.visibility=View.GONE
            } else if (SelectType== TYPE_MANY) {
                holder.ivSelect.visibility=View.VISIBLE
            }

        }
    }
}
