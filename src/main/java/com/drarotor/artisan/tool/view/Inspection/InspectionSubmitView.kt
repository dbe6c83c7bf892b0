/*
 * Shows a submit screen for one inspection table, held in the shared
 * Contants.mInspectionSubmitView, and posts the table as a JSON report. init stores the table from
 * the intent extras, fills the header and wires the date picker and the submit button. onStart
 * calls initList, which rebuilds the list each time the screen becomes visible. initList groups
 * the check items into colored sections and numbers them across all groups. Tapping an item opens
 * InspectionDetailEditView with that item. The list, the score sums and the JSON all read the same
 * shared table.
 */
package com.drarotor.artisan.tool.view.Inspection

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.pop.DateSelectPop
import com.drarotor.artisan.tool.bean.InspectionTableBean
import com.drarotor.artisan.tool.model.InspectionModel
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.TitleView

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONArray
import org.json.JSONObject

/**
 * 检查表提交的视图
 */
class InspectionSubmitView : BaseActivity() {

    /**
     * Created in init; its confirm handler writes the chosen date into tvRectificationTimeClick,
     * and that text is later sent as endTime.
     */
    private lateinit var dateSelectPop: DateSelectPop

    override fun getContentViewId(): Int {
        return R.layout.activity_inspection_submit
    }

    override fun findView() {

    }

    /**
     * One colored section. colorStr is the group key matched by getLayoutIndexByColor.
     * linearLayoutTotal is the horizontal row that receives the colorLine strip and the vertical
     * linearLayoutList of item views, but only at the end of initList.
     */
    inner class ItemBean {
        var colorStr: String? = null
        var linearLayoutTotal: LinearLayout? = null
        var colorLine: View? = null
        var linearLayoutList: LinearLayout? = null
    }

    /**
     * Sections in display order, cleared and rebuilt on every initList; the "NONE" default group
     * stays last because color groups are always inserted at index 0.
     */
    private val layoutList: java.util.ArrayList<ItemBean> = java.util.ArrayList()
    lateinit var model: InspectionModel
    lateinit var loginBeanUtil: LoginBeanUtil

    /**
     * Requires the "tableBean" extra to be a RowsBean; the non-nullable cast fails if it is
     * missing or of another type. initTitle must run after that assignment because it reads the
     * table name.
     */
    override fun init() {

        findViewById<TitleView>(R.id.titleView).setTitle("安全检测").showBackButton(true, this).build()

        this.model = InspectionModel()
        this.loginBeanUtil = LoginBeanUtil(this)
        this.dateSelectPop = DateSelectPop(this)
        // The confirm handler copies the picker's date into the text view and closes the popup.
        dateSelectPop.init(View.OnClickListener {
            this.findViewById<TextView>(R.id.tvRectificationTimeClick).text =
                dateSelectPop.getDate()
            dateSelectPop.dismiss()
        })
        findViewById<TextView>(R.id.tvRectificationTimeClick).setOnClickListener { dateSelectPop.showPopupWindow() }

        // 设置当前表格对象
        Contants.mInspectionSubmitView = intent.extras?.getSerializable("tableBean") as InspectionTableBean.DataBean.RowsBean

        initTitle()

        findViewById<Button>(R.id.btnCheck).setOnClickListener {
            // The placeholder text doubles as the "no date chosen" marker, so submitting is
            // refused until the picker has replaced it.
            if (findViewById<TextView>(R.id.tvRectificationTimeClick).text == "选择整改截止日期") {
                showToast("请选择结束时间")
                return@setOnClickListener
            }
            // 组装JSon数据
            val jo = JSONObject()

            // Employee fields fall back to empty strings when the login bean or a nested value is
            // null.
            jo.put("comId", loginBeanUtil.getEmployeeBean()?.comId ?: "")// 公司Id
            jo.put("employeeId", loginBeanUtil.getEmployeeBean()?.id ?: "")// 当前人员Id
            jo.put("employeeName", loginBeanUtil.getEmployeeBean()?.userName ?: "")// 当前人员名称
            jo.put("depName", loginBeanUtil.getEmployeeBean()?.dept?.deptName ?: "")// 当前部门名称
            jo.put("name", Contants.mInspectionSubmitView?.name ?: "")// 检测表名称
            jo.put("period", "2")
            // These extras may be null; Android's JSONObject.put with a null value removes the
            // key, so a missing extra leaves the field out of the payload.
            jo.put("programId", intent.extras?.getString("proId"))
            jo.put("programName", intent.extras?.getString("programName"))
            jo.put("inspectionId", Contants.mInspectionSubmitView?.id ?: "")
            // totalScore is the earned score (maximums minus deductions); allTotalScore is the sum
            // of the maximums.
            jo.put("totalScore", getSore())
            jo.put("allTotalScore", getTotalSore())
            jo.put("endTime", findViewById<TextView>(R.id.tvRectificationTimeClick).text)

            // One object per check item; each carries a reportModelList that holds checked models
            // only.
            val jaItem = JSONArray()
            // 遍历当前表格的全部检查项
            for (item in Contants.mInspectionSubmitView?.itemList ?: arrayListOf<InspectionTableBean.DataBean.RowsBean.ItemListBean>()) {
                val joItem = JSONObject()
                joItem.put("id", item.id)
                joItem.put("name", item.name)
                joItem.put("totalScore", item.totalScore)
                joItem.put("inspectionItemTypeId", item.inspectionItemTypeId ?: "")
                val jaModel = JSONArray()
                // 模板集合
                for (model in item.modelList ?: arrayListOf<InspectionTableBean.DataBean.RowsBean.ItemListBean.ModelListBean>()) {
                    // Unchecked models are left out entirely.
                    if (model.isChecked) {
                        // 当选中时
                        if (model.isAdd) {
                            // 如果是追加的内容
                            val joContent = JSONObject()
                            joContent.put("content", model.rectificationText ?: "")
                            joContent.put("modelId", model.id ?: "")
                            val array = JSONArray()
                            // Each shared image becomes an object holding only its imgUrl.
                            for (imgeSter in model.imgListShare) {
                                val imgObject = JSONObject()
                                imgObject.put("imgUrl", imgeSter.imgUrl)
                                array.put(imgObject)
                            }
                            joContent.put("fileList", array)

                            // 因为是追加的,所以放到最后一个模板的内容列表中
                            if (jaModel.getJSONObject(jaModel.length() - 1).getJSONArray("contentList")
                                    .getJSONObject(0).getString("modelId") == model.id
                            ) {
                                jaModel.getJSONObject(jaModel.length() - 1)
                                    .getJSONArray("contentList").put(
                                        joContent
                                    )
                            }
                        } else {
                            // 如果是新的模板
                            val joModel = JSONObject()
                            joModel.put("name", model.name)
                            joModel.put("reportitemId", model.itemId)
                            joModel.put("score", model.deductionScore)
                            val jaContent = JSONArray()
                            val joContent = JSONObject()
                            joContent.put("content", model.rectificationText ?: "")// 文字
                            joContent.put("modelId", model.id ?: "")
                            val array = JSONArray()
                            for (imgeSter in model.imgListShare) {
                                val imgObject = JSONObject()
                                imgObject.put("imgUrl", imgeSter.imgUrl)
                                array.put(imgObject)
                            }
                            joContent.put("fileList", array)// 图片
                            jaContent.put(joContent)
                            joModel.put("contentList", jaContent)
                            jaModel.put(joModel)
                        }
                    }
                }
                joItem.put("reportModelList", jaModel)
                jaItem.put(joItem)
            }
            jo.put("reportItemList", jaItem)

            // Sends the whole report as one serialized JSON string.
            model.requestInspectionAddAndUpdate(this, jo.toString())
        }
    }



    /**
     * Rebuilding in onStart runs both on first display and after returning from the detail screen;
     * initList clears the old views first, so nothing is duplicated.
     */
    override fun onStart() {
        super.onStart()
        initList()
    }

    /**
     * 初始化提交界面的头部人员
     */
    private fun initTitle() {

        this.findViewById<TextView>(R.id.tvTitle).text = Contants.mInspectionSubmitView?.name ?: ""

        val d = Date()
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        findViewById<TextView>(R.id.tvTime).text = "检查时间： ${sdf.format(d)}"
        //人员
        this.findViewById<TextView>(R.id.tvPerson).text = "检查人员： ${loginBeanUtil?.getEmployeeBean()?.dept?.deptName ?: ""} ${loginBeanUtil?.getEmployeeBean()?.userName ?: ""}"

    }

    /**
     * 初始化列表的数据
     */
    private fun initList() {
        // 每次初始化数据之前都把数据清空
        layoutList.clear()
        // Removing the old section views keeps each rebuild from stacking on the previous one.
        findViewById<LinearLayout>(R.id.llList).removeAllViews()

        // The default group collects items whose inspectionItemType is null. Its color strip is
        // GONE, so it shows no colored bar.
        layoutList.add(ItemBean().apply {
            this.colorStr = "NONE"
            this.linearLayoutTotal = LinearLayout(this@InspectionSubmitView).apply {
                this.orientation = LinearLayout.HORIZONTAL
                this.setBackgroundResource(R.drawable.corners_5)

            }
            this.colorLine = View(this@InspectionSubmitView).apply {
                this.visibility = View.GONE
            }
            this.linearLayoutList = LinearLayout(this@InspectionSubmitView).apply {
                this.orientation = LinearLayout.VERTICAL
            }

        })

        var index: Int
        var layout: LinearLayout?
        var param: ViewGroup.LayoutParams

        // Untyped items go to the default group; typed items go to the group with their color, and
        // a missing color counts as "#FFFFFF".
        for (item in Contants.mInspectionSubmitView?.itemList ?: arrayListOf<InspectionTableBean.DataBean.RowsBean.ItemListBean>()) {
            // 如果类型对象为空，则添加到默认分组
            if (item.inspectionItemType == null) {
                param = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // size - 1 is the default group, because new color groups are only ever inserted
                // in front of it.
                layoutList[layoutList.size - 1].linearLayoutList?.addView(createItemView(item), param)
                continue
            }

            // 看当前的颜色是否在列表中存在
            index = getLayoutIndexByColor(item.inspectionItemType!!.color ?: "#FFFFFF")
            // 根据 index 来判断是否需要添加Total 布局
            if (index == -1) {
                // New groups go to index 0, so a color seen later appears above earlier ones.
                // Example: items typed red, blue, red, then untyped give [blue, red, NONE], with
                // red holding two items.
                layoutList.add(0, ItemBean().apply {
                    this.colorStr = item.inspectionItemType!!.color ?: "#FFFFFF"
                    this.linearLayoutTotal = LinearLayout(this@InspectionSubmitView).apply {
                        this.orientation = LinearLayout.HORIZONTAL
                        this.setBackgroundResource(R.drawable.corners_5)
                    }
                    this.colorLine = View(this@InspectionSubmitView).apply {

                        val drawable = GradientDrawable()
                        // Color.parseColor throws IllegalArgumentException when the color string
                        // cannot be parsed, so type colors must be in a format it accepts.
                        drawable.setColor(Color.parseColor(item.inspectionItemType?.color ?: "#FFFFFF"))
                        drawable.cornerRadius = 10.0f
                        background = drawable
                    }
                    param = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    this.linearLayoutList = LinearLayout(this@InspectionSubmitView).apply {
                        this.orientation = LinearLayout.VERTICAL
                        this.addView(createItemView(item), param)
                    }
                })
                continue
            }
            param = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            layout = layoutList[index].linearLayoutList
            layout?.addView(createItemView(item), param)
        }

        // 在最后添加序号的时候进行处理
        var count = 0
        // Numbers the items in display order by prefixing each tvTitle with a running count. The
        // range 0..childCount runs one past the end, where getChildAt returns null and the safe
        // call skips it. Example: groups of 2 and 1 items give titles "1、", "2、" and "3、".
        for (item in layoutList) {
            for (index in 0..(item.linearLayoutList?.childCount ?: 0)) {
                item.linearLayoutList?.getChildAt(index)?.findViewById<TextView>(R.id.tvTitle)
                    ?.let {
                        count++
                        it.text = "$count、${it.text}"
                    }
            }
        }

        // The same count is shown as the total number of items.
        this.findViewById<TextView>(R.id.tvKindCount).text = "($count)"
        // Each section row gets a 10px color strip, then the item column, and is added to llList
        // with a 30px top margin.
        for (item in layoutList) {
            param = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            var paramLin = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            var paramColorLine = LinearLayout.LayoutParams(10, ViewGroup.LayoutParams.MATCH_PARENT)

            (param as LinearLayout.LayoutParams).topMargin = 30
            item.linearLayoutTotal?.addView(item.colorLine, paramColorLine)
            item.linearLayoutTotal?.addView(item.linearLayoutList, paramLin)

            this@InspectionSubmitView.findViewById<LinearLayout>(R.id.llList)
                .addView(item.linearLayoutTotal, param)
        }

        // Shows the same getSore value that submit sends as totalScore.
        this.findViewById<TextView>(R.id.tvAllScore).text = "本次得分：${getSore()}分"
    }

    /**
     * 根据颜色得到分组下标，不存在时返回 -1
     */
    private fun getLayoutIndexByColor(color: String): Int {
        val size = layoutList.size
        for (index in 0 until size) {
            if (color == layoutList[index].colorStr) return index
        }
        return -1
    }

    /**
     * 创建项目
     */
    private fun createItemView(bean: InspectionTableBean.DataBean.RowsBean.ItemListBean): View {
        val view = LayoutInflater.from(this).inflate(R.layout.item_inspection_list, null)

        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = bean.name
        val tvCount = view.findViewById<TextView>(R.id.tvCount)
        tvCount.text = "(${bean.modelList?.size ?: 0})"
        val tvScore = view.findViewById<TextView>(R.id.tvScore)
        tvScore.text = "得分：${(bean.totalScore?.toDouble() ?: 0.0) - bean.deductionScore}分"

        view.setOnClickListener {
            navigateTo(
                InspectionDetailEditView::class.java, Bundle().apply {
                    putSerializable("itemBean", bean as Serializable)
                    putString("title", tvTitle.text.toString())
                }
            )
        }
        return view
    }

    /**
     * Sums totalScore minus deductionScore over all items; a null totalScore counts as 0, and a
     * null or empty list gives 0.0. Example: items (10, deduction 2) and (5, deduction 0) give
     * 13.0.
     */
    private fun getSore(): Double {
        var count = 0.0
        val itemList = Contants.mInspectionSubmitView?.itemList ?: arrayListOf<InspectionTableBean.DataBean.RowsBean.ItemListBean>()

        for (item in itemList) {
            count += (item.totalScore?.toDouble() ?: 0.0) - item.deductionScore
        }

        return count
    }

    /**
     * Sums only the totalScore maximums; with the example above this gives 15.0.
     */
    private fun getTotalSore(): Double {
        var count = 0.0
        val itemList = Contants.mInspectionSubmitView?.itemList ?: arrayListOf<InspectionTableBean.DataBean.RowsBean.ItemListBean>()

        for (item in itemList) {
            count += item.totalScore?.toDouble() ?: 0.0
        }

        return count
    }

}
