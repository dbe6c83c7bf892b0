/*
 * Binds editable inspection items, one row per item in the adapter's list. Each row shows a
 * numbered title, its score, a checkbox that adds the score to a running deduction capped by
 * totalScore, a photo grid built from the item's shared images plus a trailing add entry, and a
 * rectification text box written back to the item. Rows with deductRepeat "1" that were not added
 * locally show an add button, which inserts a copy below them. Listeners capture the bound
 * position and read or write list at event time, and notifyDataSetChanged rebinds rows so those
 * positions stay current.
 */
package com.drarotor.artisan.tool.presenter

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.drarotor.artisan.R
import com.drarotor.artisan.app.CameraUtil
import com.drarotor.artisan.tool.bean.ImageRecBean
import com.drarotor.artisan.tool.bean.InspectionTableBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.FullyGridLayoutManager

import java.util.ArrayList

class InspectionEditAdapter(context: Context) : BaseRecyclerAdapter<InspectionTableBean.DataBean.RowsBean.ItemListBean.ModelListBean>(context) {

    /**
     * The upper bound for DeductionScore; while it stays 0.0, checking any item with a positive
     * score is rejected.
     */
    var totalScore = 0.00//检查项总扣分分数
    /**
     * Changed only step by step in the checkbox listener, never summed again from the list.
     */
    var DeductionScore = 0.00//累计选中扣分分数
    /**
     * Set with clickPosition by goto_, recording which row's photo grid last asked to capture.
     */
    var clickAdapter: ImageRecAdapter? = null
    var clickPosition = 0
    var thisActivity: Activity? = null
    /**
     * The prefix for row numbers: with titleCount "3", the row at position 0 reads "3.1、" followed
     * by the name.
     */
    var titleCount = "0"

    override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_inspection_update, parent, false)
        return InspectionEidtViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is InspectionEidtViewHolder) {
            var thisHolder = holder
            var model = list[position]
            if (model != null) {
                // isAdd!! throws if isAdd is null; copies made by ivAdd set it true, so they never
                // show their own add button.
                if (model.deductRepeat == "1" && !model.isAdd!!) {
                    thisHolder.llAddView.visibility = View.VISIBLE
                } else {
                    thisHolder.llAddView.visibility = View.GONE
                }
                thisHolder.tvAddTitle.text = "${titleCount}.${position + 1}、${model.name}"//这里要用title序号
                thisHolder.tvTitle.text = "${titleCount}.${position + 1}、${model.name}"//这里要用title序号
                thisHolder.tvScore.text = "扣分：${model.score}分"
                if (model.isAdd!!)//判断是否是本地添加的条目，如果是显示移除图标
                    thisHolder.ivRemove.visibility = View.VISIBLE
                else
                    thisHolder.ivRemove.visibility = View.GONE
                //初始化照片列表
                var adapter = ImageRecAdapter(context)
                // Fresh ImageRecBean copies keep the grid's list apart from imgListShare, in the
                // same order.
                var imageList = ArrayList<ImageRecBean>()
                if (model.imgListShare.size >= 0) {
                    for (item in model.imgListShare!!) {
                        var bean = ImageRecBean()
                        bean.isDefault = item.isDefault
                        bean.file = item.file
                        imageList.add(bean)
                    }
                }
                // The default entry goes last, so grid indices 0..n-1 line up with imgListShare
                // indices.
                var defaultImage = ImageRecBean()
                defaultImage.isDefault = true
                imageList.add(defaultImage)
                adapter.activity = thisActivity
                adapter.setList(imageList)
                adapter.setUtil(CameraUtil(context));
                //点击列表中添加按钮拍照
                adapter.setListener(object : ImageRecAdapter.onGotoCaptureRawListener {
                    // Removes from imgListShare at the grid's index, which is valid because the
                    // copies keep order and the default entry is last.
                    override fun remove(index: Int) {
                        list[position].imgListShare.removeAt(index)
                    }

                    override fun goto_(adapter: ImageRecAdapter) {
                        clickAdapter = adapter
                        clickPosition = position
                    }
                })
                thisHolder.imgRecyclerView.layoutManager = FullyGridLayoutManager(context, 3)
                thisHolder.imgRecyclerView.adapter = adapter

                //判断勾选框
                thisHolder.checkbox.setOnCheckedChangeListener(null)
                // The listener was cleared just before this, so restoring isChecked from the model
                // on a recycled holder does not run the deduction logic.
                thisHolder.checkbox.isChecked = model.isChecked!!
                thisHolder.checkbox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
                    override fun onCheckedChanged(p0: CompoundButton?, p1: Boolean) {
                        if (p1) {
                            //累积加扣分
                            DeductionScore += if (list[position].score != null) java.lang.Double.parseDouble(list[position].score) else 0.0
                            // Example: totalScore 10, DeductionScore 8 and score "3" give 11 > 10,
                            // so a toast shows, the sum goes back to 8 and the box is unchecked.
                            if (DeductionScore > totalScore) {
                                Toast.makeText(context, "扣除分数不能大于总分", Toast.LENGTH_SHORT).show()
                                //在回调中取消勾选不会再次回调本方法，在此回退扣分
                                DeductionScore -= if (list[position].score != null) java.lang.Double.parseDouble(list[position].score) else 0.0
                                thisHolder.checkbox.isChecked = false
                            } else {
                                list[position].isChecked = p1
                                // deductionScore keeps the parsed score of the checked item.
                                list[position].deductionScore = if (list[position].score != null) java.lang.Double.parseDouble(list[position].score) else 0.0//赋值当前扣分分数
                            }
                        } else {
                            DeductionScore -= if (list[position].score != null) java.lang.Double.parseDouble(list[position].score) else 0.0
                            list[position].isChecked = p1
                        }
                    }
                })

                //多个添加按钮
                thisHolder.ivAdd.setOnClickListener {
                    // The copy takes name, score, deductRepeat, ids and status, but no photos or
                    // rectification text, and starts unchecked.
                    var newDataBean = InspectionTableBean.DataBean.RowsBean.ItemListBean.ModelListBean()
                    newDataBean.name = list[position].name
                    newDataBean.score = list[position].score
                    newDataBean.deductRepeat = list[position].deductRepeat
                    newDataBean.isChecked = false
                    newDataBean.id = list[position].id
                    newDataBean.itemId = list[position].itemId
                    newDataBean.status = list[position].status
                    newDataBean.isAdd = true
                    // The copy is inserted directly below its source, and the full refresh rebinds
                    // every row so captured positions shift with it.
                    list.add(position + 1, newDataBean)
                    notifyDataSetChanged()
                }
                //移除
                thisHolder.ivRemove.setOnClickListener {
                    // Removes the first element equal to the item at this position, then rebinds
                    // so later rows pick up their new positions.
                    list.remove(list[position])
                    notifyDataSetChanged()
                }
                (thisHolder.edNeed.tag as? TextWatcher)?.let { thisHolder.edNeed.removeTextChangedListener(it) }
                thisHolder.edNeed.setText(list[position].rectificationText ?: "")
                val needWatcher = object : TextWatcher {
                    override fun afterTextChanged(p0: Editable?) {
                        // Saves the text on every edit, so it survives recycling and is restored
                        // by setText on the next bind.
                        list[position].rectificationText = thisHolder.edNeed.text.toString()
                    }

                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                }
                thisHolder.edNeed.addTextChangedListener(needWatcher)
                thisHolder.edNeed.tag = needWatcher

            }
        }
    }

    /**
     * Looks up each view once per holder, so binding only sets values and listeners.
     */
    inner class InspectionEidtViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val llAddView = itemView.findViewById<View>(R.id.llAddView) as LinearLayout
        val ivAdd = itemView.findViewById<View>(R.id.ivAdd) as ImageView
        val tvAddTitle = itemView.findViewById<View>(R.id.tvAddTitle) as TextView//添加项标题
        val tvTotalScore = itemView.findViewById<View>(R.id.tvTotalScore) as TextView//总分
        val checkbox = itemView.findViewById<View>(R.id.checkbox) as CheckBox//多选框
        val tvTitle = itemView.findViewById<View>(R.id.tvTitle) as TextView//标题
        val tvScore = itemView.findViewById<View>(R.id.tvScore) as TextView//扣分
        val imgRecyclerView = itemView.findViewById<View>(R.id.imgRecyclerView) as RecyclerView//照片展示
        val ivRemove = itemView.findViewById<View>(R.id.ivRemove) as ImageView//移除图标
        val edNeed = itemView.findViewById<View>(R.id.edNeed) as EditText//需改进

    }
}
