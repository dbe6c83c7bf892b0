/*
 * Shows what share of a project's work each work type takes over a date range, as a pie chart. On
 * start it requests the last seven days. Radio buttons switch the range to this month, this
 * quarter, or a custom range. For a custom range, the range popup holds start and end fields, and
 * a shared date picker fills whichever field `checkTimeTag` selects. Every range ends in
 * `getWorkTypePercent`, which titles the chart, shows a loader and starts an asynchronous GET.
 * `initPie` turns a list of beans into the chart.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.JobStatisticsBean
import com.drarotor.artisan.employmentManagement.utils.ConfigUtils
import com.drarotor.artisan.employmentManagement.utils.ConfigUtils.sdf_ymd
import com.drarotor.artisan.employmentManagement.view.CheckDatePickerPop
import com.drarotor.artisan.employmentManagement.view.CheckTimePop
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.OkHttpUtil
import kotlinx.android.synthetic.main.activity_job_statistics.*

import java.text.SimpleDateFormat

class JobStatisticsActivity : BaseActivity() {

    var programId: String = ""
    var adapter = JobAdapter(this)
    /**
     * Fixed "yyyy-MM-dd" layout; the substring arithmetic in `getWorkTypePercentForCheckTag`
     * depends on these exact character positions.
     */
    var format = SimpleDateFormat("yyyy-MM-dd")
    private lateinit var pop_check: CheckTimePop
    /**
     * Target of the date picker's OK button: 0 writes the start field, any other value writes the
     * end field.
     */
    var checkTimeTag = 0
    private lateinit var datePickerPop: CheckDatePickerPop  //显示时间选择器

    override fun getContentViewId() = R.layout.activity_job_statistics

    override fun findView() {

    }

    override fun init() {
        titleView.setTitle(intent.getStringExtra("title")).build()
        titleView.showBackButton(true, this@JobStatisticsActivity, null)
        // Loads the last week before the radio listener is attached, so this first query does not
        // depend on a check change.
        getWorkTypePercentForCheckTag(0)

        group.setOnCheckedChangeListener(changeListener())

        rlview_jobstatistics.adapter = adapter
        rlview_jobstatistics.layoutManager = LinearLayoutManager(this)
        // Both popups must exist before the listeners below reach into their content views, since
        // they are `lateinit`.
        pop_check = CheckTimePop(this)
        datePickerPop = CheckDatePickerPop(this)
        // Tapping a date field records which field is being edited, then opens the single shared
        // picker.
        pop_check.contentView.findViewById<TextView>(R.id.tv_startdate).setOnClickListener {
            checkTimeTag = 0
            datePickerPop.showPopupWindow()

        }
        pop_check.contentView.findViewById<TextView>(R.id.tv_enddate).setOnClickListener {
            checkTimeTag = 1
            datePickerPop.showPopupWindow()
        }
        pop_check.contentView.findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            // Both fields must be non-empty and differ from the placeholder. The start field is
            // checked first, so with both missing only the start message shows, and the popup
            // stays open.
            if (!TextUtils.isEmpty(pop_check.contentView.findViewById<TextView>(R.id.tv_startdate).text.toString()) && "请选择" != pop_check.contentView.findViewById<TextView>(R.id.tv_startdate).text.toString())
                if (!TextUtils.isEmpty(pop_check.contentView.findViewById<TextView>(R.id.tv_enddate).text.toString()) && "请选择" != pop_check.contentView.findViewById<TextView>(R.id.tv_enddate).text.toString()) {
                    getWorkTypePercent(pop_check.contentView.findViewById<TextView>(R.id.tv_startdate).text.toString(), pop_check.contentView.findViewById<TextView>(R.id.tv_enddate).text.toString())
                    pop_check.dismiss()
                }
                else showToast("请选择结束日期")
            else showToast("请选择开始日期")
        }
        pop_check.contentView.findViewById<ImageView>(R.id.pop_cancel).setOnClickListener { pop_check.dismiss() }
        // Cancel closes the picker without touching either date field.
        datePickerPop.contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            datePickerPop.dismiss()
        }

        datePickerPop.contentView.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            val date = datePickerPop.contentView.findViewById(R.id.date) as DatePicker

            // `DatePicker` months are zero-based, so month 0, day 5 becomes "-01-05", matching the
            // `yyyy-MM-dd` layout used elsewhere.
            val time: String = String.format("%d-%02d-%02d", date.year,
                    date.month + 1, date.dayOfMonth)
            if (checkTimeTag == 0)
                pop_check.contentView.findViewById<TextView>(R.id.tv_startdate).text = time
            else
                pop_check.contentView.findViewById<TextView>(R.id.tv_enddate).text = time

            datePickerPop.dismiss()
        }

        // Opens the custom-range popup on every click while `rb3` is checked, including a re-click
        // that does not change the selection, and prefills the end date with today.
        rb3.setOnClickListener {
            if (rb3.isChecked) {
                pop_check.showPopupWindow()
                pop_check.contentView.findViewById<TextView>(R.id.tv_enddate).text = sdf_ymd.format(System.currentTimeMillis())
            }

        }
    }


    //查询工序工种占比
    fun getWorkTypePercent(startday: String, endday: String) {
        tv_piename_jobstatistics.text = startday + "至" + endday + "工种统计"
        showLoadImage()
        // The project id comes from `ConfigUtils`, not from this activity's `programId` field.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getWorkTypePercent(ConfigUtils.programId, startday, endday), JobStatisticsActivityGetWorkTypePercentClosure(this@JobStatisticsActivity))
    }

    //通过checktime查询工序工种占比
    fun getWorkTypePercentForCheckTag(tag: Int) {
        val longtime: Long = System.currentTimeMillis()
        var startday: String = ""
        var endday: String = format.format(longtime)

        // Any tag other than 0, 1 or 2 leaves `startday` empty, and it is passed on as is.
        if (tag == 0) {
            //查询近一周数据
            startday = format.format(longtime - 24 * 60 * 60 * 1000 * 7)
        } else if (tag == 1) {
            // Keeps "yyyy-MM-" and replaces the day with 01, so "…-07-15" gives "…-07-01".
            startday = endday.substring(0, endday.length - 2) + "01"
        } else if (tag == 2) {

            // The month digits sit five to three characters from the end of "yyyy-MM-dd".
            val mm: Int = endday.substring(endday.length - 5, endday.length - 3).toInt()
            // First month of the current quarter; both branches equal ((mm-1)/3)*3+1. For example
            // mm=8 gives 7, mm=9 gives (3-1)*3+1=7, mm=12 gives 10.
            val startmm: Int = if (mm % 3 == 0) ((mm / 3) - 1) * 3 + 1 else (mm / 3) * 3 + 1
            // Months below 10 need a leading zero to keep the two-digit layout.
            if (startmm < 10) {
                // Keeps the "yyyy-" prefix before adding the quarter's month and day 01.
                startday = endday.substring(0, endday.length - 5)
                startday += "0" + startmm + "-01"
            } else {
                startday = endday.substring(0, endday.length - 5)
                startday += startmm.toString() + "-01"
            }
        }

        getWorkTypePercent(startday, endday);

    }


    /**
     * Each bean becomes one slice, valued by `count` and labelled by `name`. A null color falls
     * back to black. `Color.parseColor` throws `IllegalArgumentException` on a malformed color
     * string. The same color list paints both the slices and their value text.
     */
    fun initPie(list: List<JobStatisticsBean.DataBean>) {
        val pieEntries = ArrayList<PieEntry>()
        val colorlist = ArrayList<Int>()
        for (bean in list) {
            pieEntries.add(PieEntry(bean.count.toFloat(), bean.name));
            colorlist.add(Color.parseColor(bean.color ?: "#000000"))
        }


        val dataSet = PieDataSet(pieEntries, "");
        dataSet.setDrawIcons(false);


        dataSet.setColors(colorlist);
        //实例属性设置
        dataSet.setValueTextColors(colorlist)
        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setValueLinePart1Length(1.3f);
        dataSet.setValueLinePart2Length(0.9f);
        // Values and labels are drawn outside the slices, joined by two-part lines whose lengths
        // are set above.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        val data = PieData(dataSet);
        data.setDrawValues(true)
        // Works together with `setUsePercentValues(true)` below, so values show as percentages of
        // the total.
        data.setValueFormatter(PercentFormatter());//显示百分比
        data.setValueTextSize(12f);
        pieChart.setData(data);

        pieChart.invalidate();
        pieChart.setDrawEntryLabels(true);// 是否显示entry标签。 在饼图上画出entries标签

        pieChart.setEntryLabelColor(resources.getColor(R.color.colorText))//entry标签字体的颜色

        pieChart.setUsePercentValues(true);//true 百分比  false 数值
        pieChart.setDrawSlicesUnderHole(false);
        pieChart.setHoleRadius(0.58f); //设置圆孔半径  值为 radius圆 的百分比
        pieChart.setTransparentCircleRadius(0.61f);
        pieChart.setExtraOffsets(5f, 20f, 5f, 25f);
        pieChart.description = Description().apply { setText("") }

        val mLegend = pieChart.getLegend(); // 设置比例图

        mLegend.position = Legend.LegendPosition.LEFT_OF_CHART_INSIDE; // 图例在饼状图左边里面
        mLegend.form = Legend.LegendForm.CIRCLE;// 图例标记样式
        mLegend.setEnabled(false)
        mLegend.setXEntrySpace(1f)
        mLegend.setYEntrySpace(5f)
        mLegend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT;
        mLegend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM;
        mLegend.orientation = Legend.LegendOrientation.VERTICAL;// 竖直放置，也可以水平放置
        mLegend.setDrawInside(false);

        mLegend.xEntrySpace = 7f;
        mLegend.yEntrySpace = 10f;
        mLegend.yOffset = 0f;
        mLegend.xOffset = 20f;
        dataSet.notifyDataSetChanged()


    }

    /**
     * 单选监听
     */
    inner class changeListener : RadioGroup.OnCheckedChangeListener {
        /**
         * Maps `rb_1` to the last week (0), `rb_2` to this month (1) and `rb2` to this quarter
         * (2). The `rb3` branch only reinstalls the same click listener set in `init`; its query
         * waits for the popup's OK button.
         */
        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            when (checkedId) {
                R.id.rb_1 -> getWorkTypePercentForCheckTag(0)
                R.id.rb_2 -> getWorkTypePercentForCheckTag(1)
                R.id.rb2 -> getWorkTypePercentForCheckTag(2)
                R.id.rb3 -> {
                    rb3.setOnClickListener {
                        if (rb3.isChecked) {
                            pop_check.showPopupWindow()
                            pop_check.contentView.findViewById<TextView>(R.id.tv_enddate).text = sdf_ymd.format(System.currentTimeMillis())
                        }

                    }
                }
            }
        }

    }
}
