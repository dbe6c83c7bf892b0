/*
 * Shows progress statistics for one program, identified by the programId, programName and
 * startTime intent extras. init sets the header texts and wires four tiles that open other screens
 * with those extras. It then starts three model requests that all report back through the shared
 * handler. The handler tells the replies apart by bean type: two fill "done/total" counters and
 * the plan statistic builds the bar chart, with initChar always running before setData. Error
 * messages show a toast.
 */
package com.drarotor.artisan.home.view

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.LinearLayout
import android.widget.TextView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.PlanStatisticBean
import com.drarotor.artisan.home.bean.ProcessesRoomStatisticBean
import com.drarotor.artisan.home.bean.ProgramAllProcessesStatisticBean
import com.drarotor.artisan.home.model.ProgressManagerModel
import com.drarotor.artisan.home.presenter.MyXFormatter
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.TitleView

class ProgressManagerActivity : BaseActivity() {

    /**
     * Created in init; because it is lateinit, any use before init runs throws.
     */
    lateinit var model: ProgressManagerModel
    /**
     * Filled from the "programId" extra in init and passed to every navigation bundle and every
     * model request.
     */
    var programId: String = ""

    override fun getContentViewId(): Int {
        return R.layout.activity_progressmanager
    }

    override fun findView() {
    }

    override fun init() {
        findViewById<TitleView>(R.id.titleView).setTitle("进度管理").showBackButton(true, this).build()
        findViewById<TextView>(R.id.tvTitle).text = intent.getStringExtra("programName")
        findViewById<TextView>(R.id.tvDate).text = intent.getStringExtra("startTime")
        model = ProgressManagerModel()
        programId = intent.getStringExtra("programId")
        // The text and picture tiles open the same detail activity and differ only in the "type"
        // extra, "text" or "pic".
        findViewById<LinearLayout>(R.id.llTextList).setOnClickListener {
            navigateTo(ProgressManagerDetailActivity::class.java, Bundle().apply {
                putString("programId", programId)
                putString("programName", intent.getStringExtra("programName"))
                putString("startTime", intent.getStringExtra("startTime"))
                putString("type", "text")
            })
        }
        findViewById<LinearLayout>(R.id.llPicList).setOnClickListener {
            navigateTo(ProgressManagerDetailActivity::class.java, Bundle().apply {
                putString("programId", programId)
                putString("programName", intent.getStringExtra("programName"))
                putString("startTime", intent.getStringExtra("startTime"))
                putString("type", "pic")
            })
        }
        findViewById<LinearLayout>(R.id.llVirtualCanSee).setOnClickListener {
            navigateTo(ProgressManagerBuildViewActivity::class.java, Bundle().apply {
                putString("programId", programId)
            })
        }
        // The plan screen opens in its examine mode through the TYPE_EXAMINE constant.
        findViewById<LinearLayout>(R.id.llCanSee).setOnClickListener {
            navigateTo(ProgressPlanActivity::class.java, Bundle().apply {
                putString("programName", intent.getStringExtra("programName"))
                putString("programId", programId)
                putString("type", ProgressPlanActivity.TYPE_EXAMINE)
            })
        }

        // The loading indicator is hidden only by the plan-statistic branch or the error branch of
        // the handler, so the two counter replies alone never clear it.
        showLoadImage()
        //方案所有流程完成情况
        model.getProgramAllProcessesStatistic(handler, programId)
        //	所有用户各流程完成情况
        model.getProgramProcessesRoomStatistic(handler, programId)

        // This reply is the one that builds the bar chart.
        model.getPlanStatistic(handler, programId)
    }

    /**
     * Runs each time a plan statistic arrives, before setData. X granularity 1 gives at most one
     * label per whole x position, and the left axis starts at 0 with step 1 so counts show as
     * whole numbers.
     */
    fun initChar(){
        findViewById<BarChart>(R.id.chartView).setDrawBarShadow(false)
        findViewById<BarChart>(R.id.chartView).setDrawValueAboveBar(true)
        findViewById<BarChart>(R.id.chartView).description.isEnabled = false
        val xAxis = findViewById<BarChart>(R.id.chartView).xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setTextColor(Color.parseColor("#333333"))
        xAxis.textSize = 10f
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)
        xAxis.granularity = 1f

        val leftAxis = findViewById<BarChart>(R.id.chartView).axisLeft
        leftAxis.isEnabled = true
        leftAxis.textSize = 10f
        leftAxis.setDrawAxisLine(true)
        leftAxis.setDrawGridLines(true)
        leftAxis.gridLineWidth = 1f
        leftAxis.axisLineColor = Color.parseColor("#F0EFF5")
        leftAxis.gridColor = Color.parseColor("#F0EFF5")
        leftAxis.textColor = Color.parseColor("#888888")
        leftAxis.axisMinimum = 0f
        leftAxis.isGranularityEnabled = true
        leftAxis.granularity = 1f

        val rightAxis = findViewById<BarChart>(R.id.chartView).axisRight
        rightAxis.isEnabled = false


        val l = findViewById<BarChart>(R.id.chartView).legend
        // The legend is shifted 60 units left and its form is set to NONE, so it shows only the
        // data set label as a caption above the bars.
        l.xOffset = (-60).toFloat()
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.setDrawInside(false)
        l.form = Legend.LegendForm.NONE
        l.formSize = 8f
        l.textColor = Color.parseColor("#333333")
        findViewById<BarChart>(R.id.chartView).setFitBars(true)
        findViewById<BarChart>(R.id.chartView).animateY(500)
    }

    /**
     * Builds six bars at x = 1..6, one per plan category. A null data object or a null field gives
     * a zero-height bar. The labels map uses the same x keys and goes to MyXFormatter as the axis
     * formatter.
     */
    fun setData(bean: PlanStatisticBean) {
        val values = ArrayList<BarEntry>()
        values.add(BarEntry(1f, bean.data?.normalComplete ?: 0f))
        values.add(BarEntry(2f, bean.data?.partComplete ?: 0f))
        values.add(BarEntry(3f, bean.data?.overComplete ?: 0f))
        values.add(BarEntry(4f, bean.data?.overBegin ?: 0f))
        values.add(BarEntry(5f, bean.data?.notBegin ?: 0f))
        values.add(BarEntry(6f, bean.data?.overNotComplete ?: 0f))

        val labels = HashMap<Float, String>()
        labels[1f] = "正常完成"
        labels[2f] = "部分完成"
        labels[3f] = "滞后完成"
        labels[4f] = "滞后开始"
        labels[5f] = "未开始"
        labels[6f] = "超时"

        val set1 = BarDataSet(values, "户数")
        // Colors are used in order, so the i-th color goes to the bar at x = i+1; for example, x =
        // 6 gets #FF3133.
        set1.setColors(
            Color.parseColor("#73D13D"),
            Color.parseColor("#FACC14"),
            Color.parseColor("#40A9FF"),
            Color.parseColor("#FF7A45"),
            Color.parseColor("#F0EFF5"),
            Color.parseColor("#FF3133")
        )
        set1.setDrawIcons(false)
        // Value text is turned off, so bar heights can be read only against the left axis.
        set1.setDrawValues(false)

        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set1)
        val data = BarData(dataSets)
        data.setValueTextSize(10f)
        // Each bar takes 0.4 of the 1-unit spacing between x positions, which leaves a gap between
        // neighbours.
        data.barWidth = 0.4f
        // Set to 6, the number of entries, so each category gets its own label.
        findViewById<BarChart>(R.id.chartView).xAxis.labelCount = labels.size
        findViewById<BarChart>(R.id.chartView).xAxis.valueFormatter = MyXFormatter(labels)
        findViewById<BarChart>(R.id.chartView).setData(data)
        findViewById<BarChart>(R.id.chartView).notifyDataSetChanged()

    }

    /**
     * Created with the no-argument constructor while the activity is being built, so it handles
     * messages on the looper of that thread.
     */
    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message falls through to the error branch.
            when (msg?.what ?: 1) {
                0 -> {
                    // All three success replies use what = 0, so the bean's runtime type picks the
                    // target. Room statistics fill tvFamilyContent as complete/all, for example
                    // "3/10"; a null data object leaves the text unchanged.
                    if (msg?.obj is ProcessesRoomStatisticBean) {
                        val bean = msg?.obj as ProcessesRoomStatisticBean
                        val dataBean = bean.data
                        dataBean?.let {
                            findViewById<TextView>(R.id.tvFamilyContent).text =
                                "${it.completeCount}/${it.allCount}"
                        }
                    } else if (msg?.obj is ProgramAllProcessesStatisticBean) {
                        val bean = msg?.obj as ProgramAllProcessesStatisticBean
                        val dataBean = bean.data
                        dataBean?.let {
                            findViewById<TextView>(R.id.tvProgressContent).text =
                                "${it.completeCount}/${it.allCount}"
                        }
                    } else if (msg?.obj is PlanStatisticBean) {
                        // The chart is set up again before new data is applied, then the loading
                        // indicator is cleared.
                        val bean = msg?.obj as PlanStatisticBean
                        initChar()
                        setData(bean)
                        hideLoadImage()
                    }
                }
                // The message object's text is shown as a toast, and loading is cleared so the
                // screen does not stay blocked.
                1 -> {
                    showToast(msg?.obj.toString())
                    hideLoadImage()
                }
            }
        }
    }
}
