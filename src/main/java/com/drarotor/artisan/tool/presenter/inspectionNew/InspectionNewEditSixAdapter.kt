/*
 * Shows an editable list of float measurements, one row per entry labelled with its 1-based point
 * number, and writes each edit back into the adapter's list. Each bind swaps out the row's text
 * watcher, which is kept in the EditText tag, so a recycled row never writes into the slot of its
 * previous position.
 */
package com.drarotor.artisan.tool.presenter.inspectionNew

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.drarotor.artisan.R
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class InspectionNewEditSixAdapter(context: Context) : BaseRecyclerAdapter<Float>(context) {

    override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_ins_edit_sixpoint, parent, false);
        return InspectionSaleViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is InspectionSaleViewHolder) {
            // A null entry skips binding, so the row keeps whatever it last showed.
            list[position]?.let {
                holder.tv.text = "测量点${position + 1}"
                // The old watcher must go before setText, or setText would fire it and overwrite
                // the previous position's value.
                if (holder.editEnd.tag != null && holder.editEnd.tag is TextWatcher) {
                    holder.editEnd.removeTextChangedListener(holder.editEnd.tag as TextWatcher)
                }
                // Zero is shown as an empty field, so a stored 0f and a blank entry look the same;
                // 2.5f shows as "2.5".
                if (it == 0f) {
                    holder.editEnd.setText("")
                } else {
                    holder.editEnd.setText("$it")
                }
                val watcher = object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        try {
                            // Empty or non-numeric text such as "" or "-" fails to parse and
                            // stores 0f; position is the one captured at bind time.
                            list[position] = holder.editEnd.text.toString().toFloat()
                        } catch (e: Exception) {
                            list[position] = 0f
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?, start: Int, count: Int, after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?, start: Int, before: Int, count: Int
                    ) {
                    }
                }
                holder.editEnd.addTextChangedListener(watcher)
                // 给EditText设置新的TextWatcher，随着recycleView的复用，这里面的内容也需要随着修改
                holder.editEnd.tag = watcher
            }
        }
    }

    inner class InspectionSaleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val editEnd: EditText = itemView.findViewById(R.id.editEnd)
        val tv: TextView = itemView.findViewById(R.id.tv)
    }
}
