/*
 * Binds a list of MaterialCreateBean items to expandable rows where the user enters a count, a
 * remark and a date, and either a total price or a derived total, depending on the report type.
 * onMyBindViewHolder fills a recycled MaterialCreateViewHolder from the bean. It then attaches
 * text watchers that write edits back into the beans held in the adapter's list. Each watcher is
 * kept in its EditText's tag so the next bind of that holder can detach it before new text is set;
 * otherwise setText would fire the old watcher against the previous row's bean. For report type
 * "1" the unit price is derived from the total divided by the count, and for other types the total
 * is derived from the unit price times the count.
 */
package com.drarotor.artisan.tool.presenter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.pop.DateSelectPop
import com.drarotor.artisan.tool.bean.MaterialCreateBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.CommonUtil
import com.wusy.wusylibrary.view.FullyGridLayoutManager

class MaterialCreateAdapter(context: Context) : BaseRecyclerAdapter<MaterialCreateBean>(context) {
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row is inflated with attachToRoot false so that RecyclerView attaches the view
        // itself.
        return MaterialCreateViewHolder(LayoutInflater.from(context).inflate(R.layout.item_material_create, parent, false))
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MaterialCreateViewHolder) {
            val bean = list[position]
            // A null bean gets no field values and no count or total watchers, but the remark
            // watcher and the date picker below are still attached.
            if (bean != null) {
                // Tapping the title collapses or expands the content area and swaps the arrow icon
                // to match; the expanded state is held only in the view, not in the bean.
                holder.rlTitle.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (holder.llContent.visibility == View.VISIBLE) {
                            holder.iconToRight.setImageResource(R.mipmap.icon_gengduo_normal)
                            holder.llContent.visibility = View.GONE
                        } else {
                            holder.iconToRight.setImageResource(R.mipmap.gengduo_close_spotcheck)
                            holder.llContent.visibility = View.VISIBLE
                        }
                    }
                })
                holder.tvName.setText(bean.name)//name
                holder.tvToRight.setText(bean.unit)
                // The row number is one-based, so position 0 shows "1".
                holder.iconOrd.setText((position + 1).toString())
                holder.tvDateCount.setText(bean.date)
                //先移除上一次绑定的备注、数量、总价监听，再填入本条的值
                if (holder.edBZ.getTag() is TextWatcher) holder.edBZ.removeTextChangedListener(holder.edBZ.getTag() as TextWatcher)
                if (holder.edCount.getTag() is TextWatcher) holder.edCount.removeTextChangedListener(holder.edCount.getTag() as TextWatcher)
                if (holder.edTotalMoney.getTag() is TextWatcher) holder.edTotalMoney.removeTextChangedListener(holder.edTotalMoney.getTag() as TextWatcher)
                holder.edBZ.setText(bean.bz)
                holder.edCount.setText(bean.count)
                // A new three-column grid manager is set on every bind, and each bean supplies its
                // own image adapter, so pictures stay with their item across recycling.
                holder.recyclerView.layoutManager = FullyGridLayoutManager(context, 3)
                holder.recyclerView.adapter = bean.getImgAdapter()
                if (bean.reportType == "1") { //如果是1，总价可编辑，单价可显示，
                    // Both focus flags are set again because a recycled holder may have been made
                    // unfocusable by the else branch.
                    holder.edTotalMoney.setFocusable(true)
                    holder.edTotalMoney.setFocusableInTouchMode(true)
                    // Restores the layout's original background saved in the holder, replacing the
                    // white one that the else branch may have set on this recycled view.
                    holder.edTotalMoney.background = holder.totalMoneyBg
                    // The text is set before the watchers are added further down, so it does not
                    // trigger a recomputation.
                    holder.edTotalMoney.setText(bean.allMoney)
                    holder.tvMoney.setText("单价:     0" + " 元/" + bean.unit)
                } else {//否则总价不可编辑
                    holder.edTotalMoney.setFocusable(false)
                    holder.edTotalMoney.setBackgroundColor(Color.WHITE)
                    holder.tvMoney.setText("单价:     " + bean.moneyTax + " 元/" + bean.unit)
                    // If moneyTax or the count text is not a number, for example an empty count,
                    // toFloat throws, the total is cleared and bean.allMoney keeps its old value.
                    // With moneyTax "2.5" and count "4", the field shows "10.0 元/" plus the unit,
                    // and allMoney becomes "10.0".
                    try {
                        holder.edTotalMoney.setText((bean.moneyTax.toFloat() * holder.edCount.text.toString().toFloat()).toString() + " 元/" + bean.unit)
                        bean.allMoney = (bean.moneyTax.toFloat() * holder.edCount.text.toString().toFloat()).toString()
                    } catch (e: Exception) {
                        holder.edTotalMoney.setText("")
                    }
                }
                //添加总价监听
                val watcherTotoalMoney: TextWatcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                    // Acts only for type "1": the total divided by the count becomes the unit
                    // price, which is shown and stored in moneyTax, and allMoney is saved again
                    // from the parsed total. For example, a total of "100" and a count of "4" give
                    // 25, which is then passed to CommonUtil.formatPoint. Unparsable input is
                    // ignored and leaves the bean unchanged.
                    override fun afterTextChanged(s: Editable?) {
                        try {
                            if (bean.reportType == "1") { //如果是1，总价可编辑，单价可显示，
                                val totalMoney: Float = holder.edTotalMoney.text.toString().toFloat()

                                val peopleNum: Float = holder.edCount.text.toString().toFloat()

                                val dj: String = CommonUtil.formatPoint(totalMoney / peopleNum)

                                holder.tvMoney.setText("单价:     " + dj + " 元/" + bean.unit)
                                bean.moneyTax = dj
                                bean.allMoney = totalMoney.toString()
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
                holder.edTotalMoney.addTextChangedListener(watcherTotoalMoney)
                holder.edTotalMoney.setTag(watcherTotoalMoney)
                //添加数量监听
                val watcherCount: TextWatcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    // The count is stored in the list entry first, so it is kept even when the
                    // price calculation below fails to parse.
                    override fun afterTextChanged(s: Editable?) {
                        try {
                            list[position].count = holder.edCount.text.toString()
                            if (bean.reportType == "1") { //如果是1，总价可编辑，单价可显示，
                                val totalMoney: Float = holder.edTotalMoney.text.toString().toFloat()
                                val peopleNum: Float = holder.edCount.text.toString().toFloat()
                                val dj: String = CommonUtil.formatPoint(totalMoney / peopleNum)
                                holder.tvMoney.setText("单价:     " + dj + " 元/" + bean.unit)
                                bean.moneyTax = dj
                                bean.allMoney = totalMoney.toString()
                            } else {//否则按单价计算总价
                                // Setting the total text here fires the total watcher, which does
                                // nothing for this report type.
                                val peopleNum: Float = holder.edCount.text.toString().toFloat()
                                holder.edTotalMoney.setText((bean.moneyTax.toFloat() * peopleNum).toString())
                                bean.allMoney = (bean.moneyTax.toFloat() * peopleNum).toString()
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
                holder.edCount.addTextChangedListener(watcherCount)
                holder.edCount.setTag(watcherCount)
            }
            // Copies every remark edit into the row's bean; any exception, for example from a
            // missing entry, is swallowed.
            val watcherBz: TextWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    try {
                        list[position].bz = holder.edBZ.text.toString()
                    } catch (e: Exception) {
                    }
                }
            }
            holder.edBZ.addTextChangedListener(watcherBz)
            holder.edBZ.setTag(watcherBz)
            // A new date popup is built on every bind, and its confirm listener copies pop.date
            // into both the label and the bean before closing it.
            val pop = DateSelectPop(context)
            pop.init(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    holder.tvDateCount.setText(pop.date)
                    list[position].date = pop.date
                    pop.dismiss()
                }
            })
            holder.tvDateCount.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    pop.showPopupWindow()
                }
            })
        }
    }

    /**
     * Looks up the row's views once, when the holder is created, so binds only reuse them.
     */
    inner class MaterialCreateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvDateCount: TextView = view.findViewById(R.id.tvDateCount)
        val iconOrd: TextView = view.findViewById(R.id.iconOrd)//序号
        val tvName: TextView = view.findViewById(R.id.tvName)//名称
        val edCount: EditText = view.findViewById(R.id.edCount)//数量
        val edBZ: EditText = view.findViewById(R.id.edBZ)//备注
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView) //图片list
        val rlTitle: RelativeLayout = view.findViewById(R.id.rlTitle)
        val llContent: LinearLayout = view.findViewById(R.id.llContent) //内容区域
        val iconToRight: ImageView = view.findViewById(R.id.iconToRight) //右侧指示icon
        val tvToRight: TextView = view.findViewById(R.id.tvToRight) //右侧单位
        val edTotalMoney: EditText = view.findViewById(R.id.edTotalMoney) //总价
        /**
         * Captures the total field's background from the layout before any bind changes it, so
         * type "1" rows can restore it after other rows have set it to white.
         */
        val totalMoneyBg = edTotalMoney.background
        val tvMoney: TextView = view.findViewById(R.id.tvMoney) //单价
    }
}
