/*
 * Shows a feedback form for one report item and, on submit, grades the entered values and stores
 * them as a dated result group. `init` looks up the item by the intent id through `findBeanById`,
 * then `createView` builds one `ModuleView` per data entry of the first position group and fills
 * `modules` in that order. The submit handler walks `modules` by index and pairs each view with
 * the data entry at the same index, so the two must stay aligned. Results are written into the
 * looked-up bean's `allPositionList`, and the activity then finishes with `setResult(-1)`.
 */
package com.drarotor.artisan.home.view

import android.graphics.Color
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.drarotor.artisan.R
import com.drarotor.artisan.app.Contants
import com.drarotor.artisan.home.bean.ActualMeasurementsSalesDetailBean.DataBeanX.ReportListBean
import com.drarotor.artisan.home.bean.ActualMeasurementsSalesDetailBean.DataBeanX.ReportListBean.ReportArticleListBean
import com.drarotor.artisan.home.bean.ActualMeasurementsSalesDetailBean.DataBeanX.ReportListBean.ReportArticleListBean.ReportItemListBean
import com.drarotor.artisan.home.bean.ActualMeasurementsSalesDetailBean.DataBeanX.ReportListBean.ReportArticleListBean.ReportItemListBean.ReportModelListBean
import com.drarotor.artisan.home.bean.ActualMeasurementsSalesDetailBean.DataBeanX.ReportListBean.ReportArticleListBean.ReportItemListBean.ReportModelListBean.AllPositionListBean
import com.drarotor.artisan.home.bean.ActualMeasurementsSalesDetailBean.DataBeanX.ReportListBean.ReportArticleListBean.ReportItemListBean.ReportModelListBean.AllPositionListBean.DataBean
import com.drarotor.artisan.home.bean.ActualMeasurementsSalesDetailBean.DataBeanX.ReportListBean.ReportArticleListBean.ReportItemListBean.ReportModelListBean.AllPositionListBean.DataBean.PointListBean
import com.drarotor.artisan.home.presenter.AddFeedBackAdapter
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.FullyLinearLayoutManager
import com.wusy.wusylibrary.view.TitleView
import com.wusy.wusylibrary.view.moduleComponents.ModuleView
import com.wusy.wusylibrary.view.moduleComponents.ModuleViewBean
import jaydenxiao.com.expandabletextview.ExpandableTextView
import java.text.SimpleDateFormat
import java.util.Date

class AddFeedBackActivity : BaseActivity() {

    /**
     * One view per data entry of the first position group, in data-index order; the submit handler
     * reads `modules[i]` together with `data[i]`.
     */
    var modules = ArrayList<ModuleView>()
    /**
     * Report item matching the intent id; when no item matches it stays null, and no module views
     * are built.
     */
    var bean: ReportItemListBean? = null
    override fun findView() {
    }

    override fun init() {
        var titleView = findViewById<TitleView>(R.id.titleView)
        titleView.setTitle("添加反馈").showBackButton(true, this).build()
        var id = intent.getStringExtra("reportItemListBeanId")
        bean = findBeanById(id)
        bean?.let {
            // Only the first model in `reportModelList` is displayed, and submit reads only that
            // model.
            createView(it.reportModelList!!.get(0))
        }
        findViewById<Button>(R.id.btnSubmit).setOnClickListener {

            val modelList = ArrayList<DataBean>()
            for (i in 0 until modules.size) {
                val modelBean = DataBean()
                val moduleView = modules[i]
                val adapter = moduleView.recyclerView.adapter as AddFeedBackAdapter
                modelBean.name = adapter.getRoomName()
                // Status, ids and times are copied from the data entry at the same index `i` in
                // the first position group, not from the adapter.
                val dataListBean = this.bean!!.reportModelList?.get(0)!!.allPositionList!!.get(0)?.data?.get(i)
                modelBean.status = dataListBean?.status
                modelBean.id = dataListBean?.id
                modelBean.modelId = dataListBean?.modelId
                modelBean.createTime = dataListBean!!.createTime!!
                modelBean.updateTime = dataListBean!!.updateTime!!
                modelBean.groupTime = dataListBean!!.groupTime
                val pointList = ArrayList<PointListBean>()
                // Counts this module's points whose value falls inside the criteria range.
                var trueCount = 0f
                for (i1 in 0 until adapter.list.size) {
                    // `createView` sets each row's `index` to a list of earlier points, so only a
                    // value the adapter has replaced with a String is graded here.
                    val index = (adapter.list[i1] as ModuleViewBean).index
                    val pointListBean = PointListBean()
                    // Each of the three lookups falls back to "" when the source point at `i1` is
                    // missing or null.
                    try {
                        pointListBean.name = dataListBean!!.pointList?.get(i1)!!.name
                    } catch (e: Exception) {
                        pointListBean.name = ""
                    }
                    try {
                        pointListBean.positionId = dataListBean!!.pointList?.get(i1)!!.positionId
                    } catch (e: Exception) {
                        pointListBean.positionId = ""
                    }
                    try {
                        pointListBean.id = dataListBean!!.pointList?.get(i1)!!.id
                    } catch (e: Exception) {
                        pointListBean.id = ""
                    }
                    // Only a String value is graded; null or any other type is saved as an empty,
                    // unqualified result.
                    if (index != null) {
                        if (index is String) {
                            pointListBean.result = index.toString()
                            val criteria = this.bean!!.reportModelList?.get(0)!!.criteria
                            // Criteria holds two integers separated by a full-width comma, e.g.
                            // "0，5" gives bounds 0 and 5, so "3.5" is qualified and "6" is not;
                            // both ends are inclusive.
                            val split = criteria!!.split("，")
                            val start = split[0].toInt()
                            val end = split[1].toInt()
                            if (index.toString().toFloat() in start.toFloat()..end.toFloat()) {
                                pointListBean.qualifiedStatus = "1"
                                trueCount++
                            } else {
                                pointListBean.qualifiedStatus = "0"
                            }
                        } else {
                            pointListBean.result = ""
                            pointListBean.qualifiedStatus = "0"
                        }
                    } else {
                        pointListBean.result = ""
                        pointListBean.qualifiedStatus = "0"
                    }
                    pointList.add(pointListBean)
                }
                modelBean.pointList = pointList
                // Stored as a fraction, not a percent: 3 of 4 points in range gives "0.75"; with
                // no rows, 0/0 gives "NaN".
                modelBean.qualifiedPercent = (trueCount / adapter.list.size).toString()
                modelList.add(modelBean)
            }
            val allPositionList = this.bean!!.reportModelList?.get(0)!!.allPositionList
            var allPositionListBean: AllPositionListBean

            // If the last group is dated today, its data is replaced, so a second submit on the
            // same day overwrites the first; otherwise a new group dated today is appended.
            if (allPositionList!![allPositionList!!.size - 1].groupTime==getToday()) {
                allPositionListBean = allPositionList!![allPositionList!!.size - 1]
                allPositionListBean.data = modelList
            } else {
                allPositionListBean = AllPositionListBean()
                allPositionListBean.groupTime = getToday()
                allPositionListBean.data = modelList
                allPositionList!!.add(allPositionListBean)
            }
            // Pooled over all points of all modules, not averaged per module: modules at 2/2 and
            // 1/4 give 3/6 = 0.5.
            allPositionListBean.qualifiedPercent = (calculationQualifiedPercent(modelList)).toString()

            // -1 is the value of `Activity.RESULT_OK`.
            setResult(-1)
            finish()

        }

    }

    /**
     * 计算合格率
     */
    fun calculationQualifiedPercent(dataList: ArrayList<DataBean>): Float {
        // Every point of every `DataBean` counts; a null `pointList` adds nothing, and if there
        // are no points at all the result is 0/0, NaN.
        var allCount = 0f
        var trueCount = 0f
        dataList.forEach {
            var pointListNotNull: List<PointListBean> = it.pointList ?: ArrayList<PointListBean>()
            pointListNotNull.forEach {
                allCount++
                if (it.qualifiedStatus.equals("1")) {
                    trueCount++
                }
            }
        }
        return trueCount / allCount
    }

    override fun getContentViewId(): Int {
        // This layout supplies the title, submit button, heading, rule text and module container
        // found by id.
        return R.layout.activity_actualmeasurement_end
    }

    private fun createView(modelListBean: ReportModelListBean) {
        // For a model named "A" with criteria "0，5", the heading reads "A[0，5]mm".
        findViewById<TextView>(R.id.tvContent).setText(modelListBean?.name + "[" + modelListBean?.criteria + "]" + "mm")
        var etv = findViewById<ExpandableTextView>(R.id.etv)
        etv.setText("选点规则： " + modelListBean.pointRule)
        var dataListBeanList = modelListBean.allPositionList
        // Only the first position group decides which modules and rows exist; later groups supply
        // history only.
        for (i in (dataListBeanList?.get(0)?.data?.indices)!!) {
            var dataListBean = dataListBeanList?.get(0)?.data?.get(i)

            val moduleView = ModuleView(this)
            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT
            )
            findViewById<LinearLayout>(R.id.llModelView).addView(moduleView, layoutParams)
            val list = ArrayList<ModuleViewBean>()
            for (j in (dataListBean?.pointList?.indices)!!) {
                var pointListBean = dataListBean?.pointList?.get(j)
                // A row without a name is labelled "(mm)".
                var itemName = pointListBean?.name ?: "(" + "mm" + ")"
                val bean = ModuleViewBean(0, itemName, null)

                val pointsOldData = ArrayList<PointListBean>()

                // Collects this row's history: every point in every group and data entry whose
                // name matches is tagged with its group's `groupTime` and gathered into the row's
                // `index`. Matching is by name only, across all modules.
                for (k in (dataListBeanList?.indices)!!) {
                    for (l in (dataListBeanList?.get(k)?.data?.indices)!!) {
                        var pointList: List<PointListBean> =
                            (dataListBeanList?.get(k)?.data?.get(l)
                                ?.pointList) ?: ArrayList<PointListBean>()
                        pointList.forEach {
                            // A null row name becomes "", so it matches only points whose name is
                            // "".
                            var name = pointListBean?.name ?: ""
                            if (name.equals(it.name)) {
                                it.groupTime = dataListBeanList?.get(k)?.groupTime
                                pointsOldData.add(it)
                            }
                        }
                    }
                }
                bean.index = pointsOldData
                list.add(bean)
            }

            val adapter = AddFeedBackAdapter(this)
            // The room name is read back on submit as the new `DataBean` name.
            adapter.setRoomName(dataListBean!!.name ?: "")
            moduleView.setTitle(dataListBean.name ?: "", Color.BLACK)
                .isShowTitle(true)
                .showRecycelerView(this, list, adapter, FullyLinearLayoutManager(this))
            modules.add(moduleView)
        }
    }

    fun findBeanById(id: String): ReportItemListBean? {
        // Searches reports, then articles, then items, returning the first item whose id matches;
        // null lists are treated as empty.
        var reportList =
            Contants.mAcualMeasurementReportBean?.data?.reportList ?: ArrayList<ReportListBean>()
        reportList.forEach {
            var reportArticleList = it?.reportArticleList ?: ArrayList<ReportArticleListBean>()
            reportArticleList.forEach {
                var reportItemList = it?.reportItemList ?: ArrayList<ReportItemListBean>()
                reportItemList.forEach {
                    if (id.equals(it.id)) {
                        return it
                    }
                }
            }
        }
        return null
    }

    fun getToday(): String {
        // The "yyyy-MM-dd" string is compared as text with `groupTime` on submit and uses the
        // device's default time zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val curDate = Date()
        val startStr = sdf.format(curDate)
        return startStr
    }
}
