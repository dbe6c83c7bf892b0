/*
 * Builds a dashboard of project statistics: arrivals, planned versus actual labour, money in and
 * out, two task pie charts and a bar chart of document counts. init wires the click listeners and
 * fires six WorkBenchModel requests, all sharing the single handler. Results come back as
 * Messages, and the runtime type of the object in a what-0 message decides which section is
 * filled. The fields programId, startDate/endDate and curDocumentTime are shared state read by
 * every request. Choosing a project through SelectSupplierPageActivity under RESPONSECODE
 * re-issues all six requests with that state.
 */
package com.drarotor.artisan.workbench

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.drarotor.artisan.R
import com.drarotor.artisan.app.BaseSelectPBean
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.home.presenter.MyXFormatter
import com.drarotor.artisan.home.presenter.WaveSideBarAdapter
import com.drarotor.artisan.home.view.SelectSupplierPageActivity
import com.drarotor.artisan.home.view.TextReportActivity
import com.drarotor.artisan.pop.DateSDSelectPop
import com.drarotor.artisan.workbench.adapter.ArrivalsAdapter
import com.drarotor.artisan.workbench.adapter.ProcessManagerStcAdapter
import com.drarotor.artisan.workbench.bean.ArrivalsBean
import com.drarotor.artisan.workbench.bean.DocumentStatisticBean
import com.drarotor.artisan.workbench.bean.JDMXBean
import com.drarotor.artisan.workbench.bean.PlanBean
import com.drarotor.artisan.workbench.bean.StatisticMoneyBean
import com.drarotor.artisan.workbench.bean.WaitDealBean
import com.wusy.wusylibrary.base.BaseFragment
import com.wusy.wusylibrary.util.CommonUtil
import com.wusy.wusylibrary.view.FullyLinearLayoutManager
import com.wusy.wusylibrary.view.TitleView

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class WorkBenchFragment : BaseFragment() {

    /**
     * Created in init from the host activity. Its employeeBean supplies the id and comId sent with
     * every request, and "" is sent when there is no employee.
     */
    lateinit var loginBeanUtil: LoginBeanUtil
    /**
     * Every request through this model passes the fragment's handler, so all results arrive in
     * handleMessage rather than as return values.
     */
    lateinit var model: WorkBenchModel

    lateinit var tvPro: TextView
    lateinit var llPro: LinearLayout
    lateinit var arrivalsRecycler: RecyclerView
    lateinit var arrivalsAdapter: ArrivalsAdapter
    lateinit var titleView: TitleView

    lateinit var llArrival: LinearLayout //到场情况

    /**
     * startDate and endDate are "" until a range is chosen; the ZZAll button resets both to "" and
     * requests money figures with no range.
     */
    var startDate = ""
    var endDate = ""
    /**
     * "" means no single project is selected. onActivityResult uses that case to show the detail
     * links and arrival totals, which it hides once a specific project is chosen.
     */
    var programId = ""

    lateinit var tvDate: TextView
    lateinit var ivDate: ImageView
    /**
     * Starts at CommonUtil.getOldDate(-1), goes back to that on the yesterday tab and becomes ""
     * on the all tab. onActivityResult reuses it, so the chosen tab survives a project change.
     */
    private var curDocumentTime = CommonUtil.getOldDate(-1) //当前流程管理的selectTime
    /**
     * Built in initMoney. Its OK callback overwrites startDate/endDate and refetches only the
     * money figures.
     */
    private lateinit var dateSDSelectPop: DateSDSelectPop

    /**
     * The two request codes tell apart the two ways SelectSupplierPageActivity is opened.
     * RESPONSECODE changes the dashboard's project; RESPONSECODE_MONEY only opens a report for the
     * picked project and leaves programId as it is.
     */
    private val RESPONSECODE = 101
    private val RESPONSECODE_MONEY = 102 //资金情况返回code
    lateinit var tvXJLMoney: TextView
    lateinit var tvNodeInPart: TextView
    lateinit var tvNodeOutPart: TextView

    lateinit var llZZQK: LinearLayout
    lateinit var ZZGroup: RadioGroup
    lateinit var llMoney: LinearLayout

    lateinit var tvJDMX: TextView
    lateinit var tvJDMXToDetail: TextView
    lateinit var tvFactPlan: TextView
    lateinit var jdmxPicChart: PieChart
    lateinit var tvJDMXCompleteCount: TextView
    lateinit var tvJDMXOutTimeUnCompleteCount: TextView
    lateinit var tvJDMXOutTimeUnBeginCount: TextView
    lateinit var tvJDMXUnBeginCount: TextView
    lateinit var tvJDMXOutTimeCompleteCount: TextView

    lateinit var tvWaitDealTitle:TextView
    lateinit var tvWaitDealToDetail: TextView
    lateinit var waitDealPicChart: PieChart
    lateinit var tvWaitDeal: TextView
    lateinit var tvWaitDealOutTime: TextView
    lateinit var tvWaitDealWillBegin: TextView

    lateinit var tvToday: TextView
    lateinit var tvPlan: TextView
    lateinit var tvArrivalsTitle: TextView
    lateinit var lineChart: LineChart

    lateinit var llArrivalTotal:LinearLayout
    lateinit var viewYesterdayUp: View
    lateinit var viewAllUp: View
    lateinit var llYesterdayUp: LinearLayout
    lateinit var llAllUp: LinearLayout
    lateinit var tvYesterdayUp: TextView
    lateinit var tvAllUp: TextView

    lateinit var tvProcessManagerToDetail: TextView
    lateinit var ProcessManagerBarChart: BarChart
    lateinit var processMRecyclerView: RecyclerView
    /**
     * Assigned in initProcessManager and filled from the same list that feeds
     * ProcessManagerBarChart, so the grid and the bars show the same items in the same order.
     */
    lateinit var processMAdapter:ProcessManagerStcAdapter

    override fun getContentViewId(): Int {
        return R.layout.fragment_workbench
    }

    /**
     * The view is force-unwrapped, so this requires a non-null root. Every lateinit view field
     * used later must be bound here before init runs.
     */
    override fun findView(view: View?) {
        tvPro = view!!.findViewById(R.id.tvPro)
        llPro = view.findViewById(R.id.llPro)
        arrivalsRecycler = view.findViewById(R.id.arrivalsRecycler)
        titleView = view.findViewById(R.id.titleView)
        llArrival = view.findViewById(R.id.llArrival)
        tvDate = view.findViewById(R.id.tvDate)
        ivDate = view.findViewById(R.id.ivDate)
        tvXJLMoney = view.findViewById(R.id.tvXJLMoney)
        tvNodeInPart = view.findViewById(R.id.tvNodeInPart)
        tvNodeOutPart = view.findViewById(R.id.tvNodeOutPart)
        ZZGroup = view.findViewById(R.id.ZZGroup)
        llMoney = view.findViewById(R.id.llMoney)
        tvJDMX = view.findViewById(R.id.tvJDMX)
        tvJDMXToDetail = view.findViewById(R.id.tvJDMXToDetail)
        tvFactPlan = view.findViewById(R.id.tvFactPlan)
        jdmxPicChart = view.findViewById(R.id.jdmxPicChart)
        tvJDMXCompleteCount = view.findViewById(R.id.tvJDMXCompleteCount)
        tvJDMXOutTimeUnCompleteCount = view.findViewById(R.id.tvJDMXOutTimeUnCompleteCount)
        tvJDMXOutTimeUnBeginCount = view.findViewById(R.id.tvJDMXOutTimeUnBeginCount)
        tvJDMXUnBeginCount = view.findViewById(R.id.tvJDMXUnBeginCount)
        tvJDMXOutTimeCompleteCount = view.findViewById(R.id.tvJDMXOutTimeCompleteCount)
        tvWaitDealTitle = view.findViewById(R.id.tvWaitDealTitle)
        tvWaitDealToDetail = view.findViewById(R.id.tvWaitDealToDetail)
        waitDealPicChart = view.findViewById(R.id.waitDealPicChart)
        tvWaitDeal = view.findViewById(R.id.tvWaitDeal)
        tvWaitDealOutTime = view.findViewById(R.id.tvWaitDealOutTime)
        tvWaitDealWillBegin = view.findViewById(R.id.tvWaitDealWillBegin)
        tvToday = view.findViewById(R.id.tvToday)
        tvPlan = view.findViewById(R.id.tvPlan)
        tvArrivalsTitle = view.findViewById(R.id.tvArrivalsTitle)
        lineChart = view.findViewById(R.id.lineChart)
        llZZQK = view.findViewById(R.id.llZZQK)
        llArrivalTotal = view.findViewById(R.id.llArrivalTotal)
        viewYesterdayUp = view.findViewById(R.id.viewYesterdayUp)
        viewAllUp = view.findViewById(R.id.viewAllUp)
        llYesterdayUp = view.findViewById(R.id.llYesterdayUp)
        llAllUp = view.findViewById(R.id.llAllUp)
        tvYesterdayUp = view.findViewById(R.id.tvYesterdayUp)
        tvAllUp = view.findViewById(R.id.tvAllUp)
        tvProcessManagerToDetail = view.findViewById(R.id.tvProcessManagerToDetail)
        ProcessManagerBarChart = view.findViewById(R.id.ProcessManagerBarChart)
        processMRecyclerView = view.findViewById(R.id.processMRecyclerView)
    }

    /**
     * loginBeanUtil and model must be assigned before the init* calls below, because each of those
     * immediately reads them to send its first request.
     */
    override fun init() {
        titleView.setTitle("作战台").build()
        loginBeanUtil = LoginBeanUtil(activity!!)
        model = WorkBenchModel()
        // Opens the single-choice picker with the "isPro" flag; the pick comes back through
        // onActivityResult under RESPONSECODE.
        llPro.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("type", WaveSideBarAdapter.TYPE_SINGLE)
            bundle.putBoolean("isPro",true)
            navigateTo(SelectSupplierPageActivity::class.java, bundle, RESPONSECODE)
        }

        // Each init* call shows the loading image and sends one request, so six responses are
        // expected. Each handled message hides the loading image.
        initPlan()
        initArrivals()
        initMoney()
        initJDMX()

        initWaitDeal()
        initProcessManager()
    }

    /**
     * Sets up the bar chart once, then a 4-column grid of the same items. The first request uses
     * the starting curDocumentTime, which matches the yesterday tab.
     */
    private fun initProcessManager(){
        initProcessManagerChar()
        processMRecyclerView.layoutManager = GridLayoutManager(context,4)
        processMAdapter = ProcessManagerStcAdapter(context!!)
        processMAdapter.setShowEmptyView(false)
        processMRecyclerView.adapter = processMAdapter

        // Restyles the tabs, resets the time to the same default used at start-up and refetches
        // the document statistics for the current programId.
        llYesterdayUp.setOnClickListener {
            changeProcessManagerBtn("yesterday")
            curDocumentTime = CommonUtil.getOldDate(-1)
            showLoadImage()
            model.getStatisticDocument(
                loginBeanUtil.employeeBean?.comId?:"",
                programId,
                curDocumentTime,
                handler)
        }

        // An empty time string is sent for the "all" case. It stays in curDocumentTime, so later
        // project changes keep requesting the unfiltered counts.
        llAllUp.setOnClickListener {
            changeProcessManagerBtn("all")
            curDocumentTime = ""
            showLoadImage()
            model.getStatisticDocument(
                loginBeanUtil.employeeBean?.comId?:"",
                programId,
                curDocumentTime,
                handler)
        }

        // Passes the current programId, which may be "", to the detail screen; the tab's time is
        // not passed.
        tvProcessManagerToDetail.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("programId", programId)
            navigateTo(ProcessMWorkBenchDetailActivity::class.java, bundle)
        }
        // First load of the document statistics. The response lands in the DocumentStatisticBean
        // branch of handler.
        model.getStatisticDocument(loginBeanUtil.employeeBean?.comId?:"",programId,curDocumentTime, handler)
    }

    /**
     * The selected tab gets 15sp bold text and a visible underline view, and the other gets 13sp
     * normal with its underline gone. Any other string changes nothing.
     */
    private fun changeProcessManagerBtn(type:String){
        when(type){
            "yesterday" -> {
                tvYesterdayUp.setTextSize(15F)
                tvAllUp.setTextSize(13F)
                tvYesterdayUp.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tvAllUp.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                viewYesterdayUp.visibility = View.VISIBLE
                viewAllUp.visibility = View.GONE
            }
            "all" -> {
                tvYesterdayUp.setTextSize(13F)
                tvAllUp.setTextSize(15F)
                tvYesterdayUp.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tvAllUp.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                viewYesterdayUp.visibility = View.GONE
                viewAllUp.visibility = View.VISIBLE
            }
        }
    }

    //到场和计划情况
    private fun initPlan(){
        // Requests the labour statistics. The PlanBean response fills the three counts, the
        // percentage title and the line chart.
        showLoadImage()
        model.getStatisticFactPlanLabourer(loginBeanUtil.employeeBean?.id?:"",loginBeanUtil.employeeBean?.comId?:"",programId,handler)
    }

    /**
     * Each item i becomes a bar at x = i with height item.count, coloured by
     * Color.parseColor(item.color). That call throws IllegalArgumentException for text it cannot
     * parse, so every item needs a colour string such as "#40A9FF". Example: counts [3, 0, 5] give
     * bars at x = 0, 1, 2 with heights 3, 0, 5.
     */
    fun setProcessManagerCharData(bean:DocumentStatisticBean) {
        val yVals1 = java.util.ArrayList<BarEntry>()
        val colors = java.util.ArrayList<Int>()
        // A null list counts as size 0, so the chart gets an empty data set instead of failing.
        val size = bean.data?.size?:0
        for (i in 0 until size) {
            val item = bean.data!![i]
            yVals1.add(BarEntry(i.toFloat(), item.count.toFloat()))
            colors.add(Color.parseColor(item.color))
        }

        // The map gets no entries here, so the label count passed to the x axis is 0.
        val labelList = HashMap<Float, String>()

        val set1: BarDataSet
        set1 = BarDataSet(yVals1, "")
        set1.colors = colors
        set1.isDrawIcons = false
        set1.isDrawValues = true
        val dataSets = java.util.ArrayList<IBarDataSet>()
        dataSets.add(set1)
        val data = BarData(dataSets)
        data.setValueTextSize(10f)
        // Bar width is a fraction of one x unit, so each bar fills 0.4 of the 1.0 gap between
        // neighbouring indices.
        data.barWidth = 0.4f

        ProcessManagerBarChart.xAxis.setLabelCount(labelList.size)
        ProcessManagerBarChart.xAxis.setValueFormatter(MyXFormatter(labelList))
        ProcessManagerBarChart.data = data
        ProcessManagerBarChart.notifyDataSetChanged()

        // The grid adapter gets the same list, which keeps grid cells and bars aligned by index.
        processMAdapter.setList(bean.data)
        processMAdapter.notifyDataSetChanged()
    }

    /**
     * Runs at setup and again before every DocumentStatisticBean result is applied. Calling it
     * again reapplies the same styling and replays the 500 ms Y animation on each refresh.
     */
    fun initProcessManagerChar() {
        ProcessManagerBarChart.setDrawBarShadow(false)
        ProcessManagerBarChart.setDrawValueAboveBar(true)
        val description = ProcessManagerBarChart.description
        description.isEnabled = false

        val xl = ProcessManagerBarChart.xAxis
        xl.position = XAxis.XAxisPosition.BOTTOM
        xl.textColor = Color.parseColor("#333333")
        xl.textSize = 10f
        xl.setDrawAxisLine(false)
        //网格线
        xl.setDrawGridLines(false)

        // 设置最小间隔，防止当放大时，出现重复标签。
        xl.granularity = 1f

        val leftAxis = ProcessManagerBarChart.axisLeft
        leftAxis.setEnabled(true)
        leftAxis.setTextSize(10f)//字体
        leftAxis.setDrawAxisLine(true)
        leftAxis.setDrawGridLines(true)
        leftAxis.setGridLineWidth(1f) //网格线宽度
        leftAxis.axisLineColor = Color.parseColor("#F0EFF5") //设置坐标轴线的颜色
        leftAxis.gridColor = Color.parseColor("#F0EFF5") //设置网格线的颜色
        leftAxis.textColor = Color.parseColor("#888888")
        // 设置Y轴的最小值
        leftAxis.axisMinimum = 0f
        // The left axis starts at zero and steps by whole numbers, matching the integer counts
        // being plotted.
        leftAxis.isGranularityEnabled = true
        leftAxis.granularity = 1f
        val rightYAxis = ProcessManagerBarChart.axisRight
        rightYAxis.setEnabled(false)

        val l = ProcessManagerBarChart.legend
        // The legend is pulled 60 px left of its aligned position; with form NONE it shows text
        // only.
        l.xOffset = -60F
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.setDrawInside(false)
        l.form = Legend.LegendForm.NONE
        l.formSize = 8f
        l.textColor = Color.parseColor("#333333")

        // Fit-bars makes the x range pad by half a bar so the first and last bars are not clipped
        // at the edges.
        ProcessManagerBarChart.setFitBars(true)
        // 绘制动画
        ProcessManagerBarChart.animateY(500)
    }


    /**
     * Draws three lines for each week entry: actual signs, planned signs and actual-against-plan.
     * Because let is inline, the return inside the lambda leaves initLineChar itself. A null or
     * empty weekList therefore hides the chart and keeps any earlier data on it. With seven week
     * entries, points sit at x = 0..6 and the labels are read from weekStrList at the same
     * indices.
     */
    private fun initLineChar(bean:PlanBean){
        bean.data?.let {

            val entriesToday = ArrayList<Entry>()
            val entriesPlan = ArrayList<Entry>()
            val entriesFactPlan = ArrayList<Entry>()
            val weekStrList = ArrayList<String>()

            if(it.weekList == null || it.weekList!!.isEmpty()){
                lineChart.visibility = View.GONE
                return
            }
            lineChart.visibility = View.VISIBLE
            for(i in it.weekList!!.indices){
                entriesToday.add(Entry(i.toFloat(),it.weekList!![i].factSignCount.toFloat()))
                entriesPlan.add(Entry(i.toFloat(),it.weekList!![i].planSignCount.toFloat()))
                // A missing week name falls back to a fixed placeholder, so weekStrList always has
                // as many labels as there are points.
                entriesFactPlan.add(Entry(i.toFloat(),it.weekList!![i].factSignPlanCount.toFloat()))
//                X轴显示的标签集合
                weekStrList.add(it.weekList!![i].name?:"未知")
            }

            // The three data sets differ only in label and colour: blue for today, orange for
            // plan, green for actual-against-plan.
            val dataSetToday = LineDataSet(entriesToday, "今日用工")
            dataSetToday.mode = LineDataSet.Mode.LINEAR
            dataSetToday.color = Color.parseColor("#5cadff")
            dataSetToday.lineWidth = 1.5f
            dataSetToday.setDrawValues(true)
            dataSetToday.setCircleColor(Color.parseColor("#5cadff"))
            dataSetToday.circleRadius = 3F
            dataSetToday.setDrawHorizontalHighlightIndicator(true)
            dataSetToday.setDrawVerticalHighlightIndicator(true)
            dataSetToday.fillColor = Color.parseColor("#5cadff")
            dataSetToday.highLightColor = Color.parseColor("#5cadff")

            val dataSetPlan = LineDataSet(entriesPlan, "计划用工")
            dataSetPlan.mode = LineDataSet.Mode.LINEAR
            dataSetPlan.color = Color.parseColor("#ff9900")
            dataSetPlan.lineWidth = 1.5f
            dataSetPlan.setDrawValues(true)
            dataSetPlan.setCircleColor(Color.parseColor("#ff9900"))
            dataSetPlan.circleRadius = 3F
            dataSetPlan.setDrawHorizontalHighlightIndicator(true)
            dataSetPlan.setDrawVerticalHighlightIndicator(true)
            dataSetPlan.fillColor = Color.parseColor("#ff9900")
            dataSetPlan.highLightColor = Color.parseColor("#ff9900")

            val dataSetFactPlan = LineDataSet(entriesFactPlan, "计划实际用工")
            dataSetFactPlan.mode = LineDataSet.Mode.LINEAR
            dataSetFactPlan.color = Color.parseColor("#19be6b")
            dataSetFactPlan.lineWidth = 1.5f
            dataSetFactPlan.setDrawValues(true)
            dataSetFactPlan.setCircleColor(Color.parseColor("#19be6b"))
            dataSetFactPlan.circleRadius = 3F
            dataSetFactPlan.setDrawHorizontalHighlightIndicator(true)
            dataSetFactPlan.setDrawVerticalHighlightIndicator(true)
            dataSetFactPlan.fillColor = Color.parseColor("#19be6b")
            dataSetFactPlan.highLightColor = Color.parseColor("#19be6b")


            val rightYAxis = lineChart.axisRight
            rightYAxis.setEnabled(false)

            val leftYAxis = lineChart.axisLeft
            leftYAxis.setEnabled(true)   //使用默认方式显示Y 轴的数据
            leftYAxis.textColor = Color.parseColor("#333333")

            val xAxis = lineChart.xAxis

            xAxis.textColor = Color.parseColor("#333333")
            xAxis.textSize = 11F
            // The x axis is pinned to start at 0, the index of the first week entry.
            xAxis.axisMinimum = 0F
            xAxis.setDrawAxisLine(false) //不显示X轴
            xAxis.setDrawGridLines(false) //设置不显示背景 网格线
            xAxis.setDrawLabels(true) //设置显示标签
            xAxis.position = XAxis.XAxisPosition.BOTTOM //设置X轴的显示在下方
            xAxis.granularity = 1F //设置间隔数是1
            // WeekFormatter maps each x index back to the week name collected in the loop above.
            xAxis.valueFormatter = WeekFormatter(weekStrList) //设置格式

            val legend = lineChart.legend
            legend.form = Legend.LegendForm.NONE
            // White legend text with no form marker.
            legend.textColor = Color.WHITE

            val description = Description()
            description.isEnabled = false //不在右下角显示label
            lineChart.description = description

            // Data sets are added in the order today, plan, actual-against-plan, and that is the
            // order the legend lists them.
            val mLineDatas = listOf(dataSetToday,dataSetPlan,dataSetFactPlan).toTypedArray()
            val lineData = LineData(*mLineDatas)
            lineChart.data = lineData
            lineChart.invalidate()
        }
    }
    /**
     * Holds the label list passed in and turns an axis value into a label by truncating it to an
     * Int index. An axis value of 2.0 returns weekList[2]; with the granularity of 1 set by the
     * caller, labels fall only on whole indices.
     */
    inner class WeekFormatter(list:ArrayList<String>) : IAxisValueFormatter {
        var weekList = list
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return weekList[value.toInt()];
        }

    }
    //到场
    private fun initArrivals(){
        // The whole arrival row opens ArrivalsActivity for the current programId.
        showLoadImage()
        llArrival.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("programId", programId)
            navigateTo(ArrivalsActivity::class.java, bundle)
        }

        arrivalsRecycler.layoutManager = FullyLinearLayoutManager(context)
        arrivalsAdapter = ArrivalsAdapter(context!!)
        arrivalsRecycler.adapter = arrivalsAdapter

        // The leading "0" and "3" are sent unchanged here and in onActivityResult, so every
        // refresh of the arrivals list uses the same two values.
        model.getArrivalsList("0","3",loginBeanUtil.employeeBean?.id?:"",loginBeanUtil.employeeBean?.comId?:"",programId,handler)
    }

    /**
     * The detail link passes programId. onActivityResult hides this link whenever a specific
     * project is selected.
     */
    private fun initJDMX(){
        tvJDMXToDetail.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("programId", programId)
            navigateTo(JDMXActivity::class.java, bundle)
        }
        showLoadImage()
        // The JDMXBean response fills five counters and then calls initJDMXPicChar.
        model.getStatisticPlanOne(loginBeanUtil.employeeBean?.id?:"",loginBeanUtil.employeeBean?.comId?:"",programId,handler)
    }
    /**
     * Builds five slices, each the share of its count in allCount, in a fixed order matched by
     * position to colorList. When allCount is 0 the chart is hidden before any division. Example:
     * allCount 20 and overNotBeginCount 5 give a value of 0.25. The label carries
     * CommonUtil.formatPresent(0.25) in its parentheses.
     */
    private fun initJDMXPicChar(bean:JDMXBean){
        bean.data?.let{
            val entriesToday = ArrayList<PieEntry>() //数据源
            if(it.allCount == 0){
                jdmxPicChart.visibility = View.GONE
                return
            }
            jdmxPicChart.visibility = View.VISIBLE
            entriesToday.add(PieEntry(it.overNotBeginCount.toFloat() / it.allCount,"超时未开始(${CommonUtil.formatPresent(it.overNotBeginCount.toFloat() / it.allCount)})"))
            entriesToday.add(PieEntry(it.overNotCompleteCount.toFloat() / it.allCount,"超时未完成(${CommonUtil.formatPresent(it.overNotCompleteCount.toFloat() / it.allCount)})"))
            entriesToday.add(PieEntry(it.notBeginCount.toFloat() / it.allCount,"未开始(${CommonUtil.formatPresent(it.notBeginCount.toFloat() / it.allCount)})"))
            entriesToday.add(PieEntry(it.normalCompleteCount.toFloat() / it.allCount,"已完成(${CommonUtil.formatPresent(it.normalCompleteCount.toFloat() / it.allCount)})"))
            entriesToday.add(PieEntry(it.overCompleteCount.toFloat() / it.allCount,"超时完成(${CommonUtil.formatPresent(it.overCompleteCount.toFloat() / it.allCount)})"))

            val dataSet = PieDataSet(entriesToday, "")
            dataSet.setDrawIcons(false)
            val colorList = ArrayList<Int>()
            // Colour order must match the entry order above: over-not-begun, over-not-complete,
            // not-begun, completed, over-complete.
            colorList.add(Color.parseColor("#FF9900"))
            colorList.add(Color.parseColor("#FF3133"))
            colorList.add(Color.parseColor("#C5C8CE"))
            colorList.add(Color.parseColor("#7AD347"))
            colorList.add(Color.parseColor("#40A9FF"))

            // Slice values are not drawn, so the percentage shows only in each legend entry's
            // label text.
            dataSet.setValueTextSize(0f)
            dataSet.setColors(colorList)
            dataSet.setDrawValues(false)

            val data = PieData(dataSet)
            data.setDrawValues(false)
            val pFormat = DecimalFormat()
            pFormat.multiplier = 1
            pFormat.maximumFractionDigits = 1
            data.setValueFormatter(PercentFormatter(pFormat))
            jdmxPicChart.data = data
            jdmxPicChart.setDrawEntryLabels(false)
            // undo all highlights
            jdmxPicChart.highlightValue(null)
            // Percent mode is off, so each slice gets the fraction computed above as its value.
            jdmxPicChart.setUsePercentValues(false)
            jdmxPicChart.setDrawSlicesUnderHole(false)
            jdmxPicChart.setHoleRadius(0.58f) // 半径
            jdmxPicChart.setTransparentCircleRadius(0.61f)
            val description = jdmxPicChart.description
            description.isEnabled = false
            jdmxPicChart.setDrawHoleEnabled(false)
            jdmxPicChart.setRotationEnabled(false)
            jdmxPicChart.isHighlightPerTapEnabled = true

            // The legend runs vertically at the top left with no marker shape, listing the five
            // labelled entries.
            val l = jdmxPicChart.legend
            l.form = Legend.LegendForm.NONE
            l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
            l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
            l.orientation = Legend.LegendOrientation.VERTICAL
            l.setDrawInside(false)
            l.xEntrySpace = 7f
            l.yEntrySpace = 10f
            l.yOffset = 0f
            l.xOffset = 0f
            jdmxPicChart.invalidate() //立即绘制
        }
    }

    /**
     * The detail link carries programId and, like the other detail link, is hidden once a specific
     * project is chosen.
     */
    private fun initWaitDeal(){
        tvWaitDealToDetail.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("programId", programId)
            navigateTo(WaitDealActivity::class.java, bundle)
        }
        showLoadImage()
        model.getStatisticPlanTwo(loginBeanUtil.employeeBean?.id?:"",loginBeanUtil.employeeBean?.comId?:"",programId,handler)
    }
    /**
     * Two slices: overdue items and items about to start, each divided by onhandCount. A zero
     * onhandCount hides the chart before dividing. Example: onhandCount 10, overCount 3 and
     * onhandBeginCount 2 give values 0.3 and 0.2, and their labels carry CommonUtil.formatPresent
     * of 0.3 and 0.2.
     */
    private fun initWaitDealPicChar(bean:WaitDealBean){
        bean.data?.let{
            val entriesToday = ArrayList<PieEntry>() //数据源
            if(it.onhandCount == 0){
                waitDealPicChart.visibility = View.GONE
                return
            }
            waitDealPicChart.visibility = View.VISIBLE
            entriesToday.add(PieEntry(it.overCount.toFloat() / it.onhandCount,"超时项(${CommonUtil.formatPresent(it.overCount.toFloat() / it.onhandCount)})"))
            entriesToday.add(PieEntry(it.onhandBeginCount.toFloat() / it.onhandCount,"即将开始(${CommonUtil.formatPresent(it.onhandBeginCount.toFloat() / it.onhandCount)})"))

            val dataSet = PieDataSet(entriesToday, "")
            dataSet.setDrawIcons(false)
            val colorList = ArrayList<Int>()
            // Red goes to the overdue slice and grey to the about-to-start slice, by position.
            colorList.add(Color.parseColor("#FF3C3D"))
            colorList.add(Color.parseColor("#C5C8CE"))

            dataSet.setValueTextSize(0f)
            dataSet.setColors(colorList)
            dataSet.setDrawValues(false)

            val data = PieData(dataSet)
            data.setDrawValues(false)
            val pFormat = DecimalFormat()
            pFormat.multiplier = 1
            pFormat.maximumFractionDigits = 1
            data.setValueFormatter(PercentFormatter(pFormat))
            waitDealPicChart.data = data
            waitDealPicChart.setDrawEntryLabels(false)
            // undo all highlights
            waitDealPicChart.highlightValue(null)
            waitDealPicChart.setUsePercentValues(false)
            waitDealPicChart.setDrawSlicesUnderHole(false)
            waitDealPicChart.setHoleRadius(0.58f) // 半径
            waitDealPicChart.setTransparentCircleRadius(0.61f)
            val description = waitDealPicChart.description
            description.isEnabled = false
            waitDealPicChart.setDrawHoleEnabled(false)
            waitDealPicChart.setRotationEnabled(false)
            waitDealPicChart.isHighlightPerTapEnabled = true

            val l = waitDealPicChart.legend
            // Unlike the other pie chart, this legend draws circle markers, so each label sits
            // next to its slice colour.
            l.form = Legend.LegendForm.CIRCLE
            l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
            l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
            l.orientation = Legend.LegendOrientation.VERTICAL
            l.setDrawInside(false)
            l.xEntrySpace = 7f
            l.yEntrySpace = 10f
            l.yOffset = 0f
            l.xOffset = 0f
            waitDealPicChart.invalidate() //立即绘制
        }
    }

    /**
     * The money section starts hidden. It is shown only if the function list has an entry with URL
     * "/pages/station/main" whose children include "COMBAT_FUNDS". A null function list or child
     * list is treated as empty.
     */
    private fun initMoney(){
        val functionList = LoginBeanUtil(context!!).functionList?:ArrayList()
        llZZQK.visibility = View.GONE
        for(item in functionList){
            if(item.functionUrl == "/pages/station/main"){
                val childList = item.childList?: ArrayList()
                for(item2 in childList){
                    if(item2.functionUrl == "COMBAT_FUNDS"){
                        llZZQK.visibility = View.VISIBLE
                    }
                }
            }
        }


        showLoadImage()
        // The popup's OK writes both dates, shows them as "start 至 end" and refetches only the
        // money figures. The radio group selection is left as it is.
        dateSDSelectPop = DateSDSelectPop(context!!)
        dateSDSelectPop.setListener(object : DateSDSelectPop.ClickOkListener {
            override fun clickOk(startTime: String, endTime: String) {
                startDate = startTime
                endDate = endTime
                tvDate.text = "$startDate 至 $endDate"
                showLoadImage()
                model.getStatisticMoney(loginBeanUtil.employeeBean?.id?:"",loginBeanUtil.employeeBean?.comId?:"",programId,startDate,endDate,handler)
            }
        })
        ivDate.setOnClickListener {
            dateSDSelectPop.showPopupWindow()
        }
        // With no project selected, the user must pick one first (answered under
        // RESPONSECODE_MONEY). Otherwise the report opens straight away with the current range,
        // which may be empty strings.
        llMoney.setOnClickListener {
            if(programId == ""){
                val bundle = Bundle()
                bundle.putInt("type", WaveSideBarAdapter.TYPE_SINGLE)
                bundle.putBoolean("isPro",true)
                navigateTo(SelectSupplierPageActivity::class.java, bundle, RESPONSECODE_MONEY)
            }else{
                val bundle = Bundle()
                bundle.putString("programId", programId)
                bundle.putString("startMonth", startDate)
                bundle.putString("endMonth", endDate)
                navigateTo(TextReportActivity::class.java, bundle)
            }
        }

        // changeListener recomputes startDate/endDate for the checked button and refetches money
        // figures.
        ZZGroup.setOnCheckedChangeListener(changeListener())
        // First money request. startDate and endDate are still "" at this point, so no range is
        // applied.
        model.getStatisticMoney(loginBeanUtil.employeeBean?.id?:"",loginBeanUtil.employeeBean?.comId?:"",programId,startDate,endDate,handler)
    }

    /**
     * RESPONSECODE_MONEY and RESPONSECODE are handled separately; other codes or a non-OK result
     * change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If the intent or its "bean" extra is missing, the name and programId both become "",
        // which puts the screen back into the all-projects layout.
        if (requestCode == RESPONSECODE && resultCode == Activity.RESULT_OK) {
            val bundle = data?.extras
            val bean = bundle?.getParcelable<BaseSelectPBean>("bean")
            tvPro.text = bean?.getName()?:""
            programId = bean?.getId()?:""
            showLoadImage()
            if(programId == ""){
                tvWaitDealToDetail.visibility = View.VISIBLE
                tvJDMXToDetail.visibility = View.VISIBLE
                llArrivalTotal.visibility = View.VISIBLE
            }else{
                tvJDMXToDetail.visibility = View.GONE
                tvWaitDealToDetail.visibility = View.GONE
                llArrivalTotal.visibility = View.GONE
            }
            // All six sections are refetched with the new programId, reusing the current money
            // range and document time. Their results arrive in any order through handler.
            model.getArrivalsList("0","3",loginBeanUtil.employeeBean?.id?:"",loginBeanUtil.employeeBean?.comId?:"",programId,handler)
            model.getStatisticMoney(loginBeanUtil.employeeBean?.id?:"",loginBeanUtil.employeeBean?.comId?:"",programId,startDate,endDate,handler)
            model.getStatisticPlanTwo(loginBeanUtil.employeeBean?.id?:"",loginBeanUtil.employeeBean?.comId?:"",programId,handler)
            model.getStatisticPlanOne(loginBeanUtil.employeeBean?.id?:"",loginBeanUtil.employeeBean?.comId?:"",programId,handler)
            model.getStatisticFactPlanLabourer(loginBeanUtil.employeeBean?.id?:"",loginBeanUtil.employeeBean?.comId?:"",programId,handler)
            model.getStatisticDocument(loginBeanUtil.employeeBean?.comId?:"",programId,curDocumentTime, handler)
        }

        // This branch never changes programId. A picked entry with an empty id shows a toast and
        // does not navigate.
        if (requestCode == RESPONSECODE_MONEY && resultCode == Activity.RESULT_OK) {
            val bundle = data?.extras
            val bean = bundle?.getParcelable<BaseSelectPBean>("bean")
            var proId = bean?.getId()?:""
            if(proId == ""){
                showToast("请选择具体项目")
            }else{
                val bundle = Bundle()
                bundle.putString("programId", proId)
                bundle.putString("startMonth", startDate)
                bundle.putString("endMonth", endDate)
                navigateTo(TextReportActivity::class.java, bundle)
            }
        }
    }

    /**
     * Each option sets startDate/endDate as yyyy-MM-dd strings, writes them to tvDate and
     * refetches money figures. The all option clears everything.
     */
    inner class changeListener : RadioGroup.OnCheckedChangeListener{
        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            when(checkedId){
                R.id.ZZAll -> {
                    startDate = ""
                    endDate = ""
                    tvDate.text = ""
                    showLoadImage()
                    model.getStatisticMoney(loginBeanUtil.employeeBean?.id?:"",loginBeanUtil.employeeBean?.comId?:"",programId,"","",handler)
                }
                R.id.ZZJD -> {
                    val ca = Calendar.getInstance()
                    // Calendar.MONTH is zero-based, hence +1. Example: May is index 4, becomes 5
                    // and falls in 4..6, giving YEAR-04-01 to YEAR-06-30.
                    val month = ca.get(Calendar.MONTH)+1
                    if(month in 1..3){
                        startDate = "${ca.get(Calendar.YEAR)}-01-01"
                        endDate = "${ca.get(Calendar.YEAR)}-03-31"
                    }else if(month in 4..6){
                        startDate = "${ca.get(Calendar.YEAR)}-04-01"
                        endDate = "${ca.get(Calendar.YEAR)}-06-30"
                    }else if(month in 7..9){
                        startDate = "${ca.get(Calendar.YEAR)}-07-01"
                        endDate = "${ca.get(Calendar.YEAR)}-09-30"
                    }else{
                        startDate = "${ca.get(Calendar.YEAR)}-10-01"
                        endDate = "${ca.get(Calendar.YEAR)}-12-31"
                    }
                    tvDate.text = "$startDate 至 $endDate"
                    showLoadImage()
                    model.getStatisticMoney(loginBeanUtil.employeeBean?.id?:"",loginBeanUtil.employeeBean?.comId?:"",programId,startDate,endDate,handler)
                }
                R.id.ZZYear -> {
                    // Covers the current calendar year from January 1 to December 31.
                    startDate = "${SimpleDateFormat("yyyy").format(Date())}-01-01"
                    endDate = "${SimpleDateFormat("yyyy").format(Date())}-12-31"
                    tvDate.text = "$startDate 至 $endDate"
                    showLoadImage()
                    model.getStatisticMoney(loginBeanUtil.employeeBean?.id?:"",loginBeanUtil.employeeBean?.comId?:"",programId,startDate,endDate,handler)
                }
                R.id.ZZMonth -> {
                    startDate = "${SimpleDateFormat("yyyy-MM").format(Date())}-01"
                    // The last day comes from the actual length of the current month. In February
                    // of a leap year it is 29, giving YEAR-02-01 to YEAR-02-29.
                    endDate = "${SimpleDateFormat("yyyy-MM").format(Date())}-${Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)}"
                    tvDate.text = "$startDate 至 $endDate"
                    showLoadImage()
                    model.getStatisticMoney(loginBeanUtil.employeeBean?.id?:"",loginBeanUtil.employeeBean?.comId?:"",programId,startDate,endDate,handler)
                }
            }
        }
    }
    /**
     * Handler() with no Looper argument binds to the looper of the thread that creates the
     * fragment. what 0 carries a result bean and what 1 carries a message for a toast. A null
     * message is treated as 1, and any other what value only hides the loading image.
     */
    val handler = object: Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when(msg?.what?:1){
                0 -> {
                    when(msg?.obj){
                        is ArrivalsBean -> {
                            // Null data or rows fall back to an empty list, so the adapter is
                            // cleared instead of keeping old rows.
                            val data = (msg?.obj as ArrivalsBean).data?.rows?:ArrayList()
                            arrivalsAdapter.setList(data)
                            arrivalsAdapter.notifyDataSetChanged()
                        }
                        is StatisticMoneyBean -> {
                            // Missing in/out figures count as 0.0. The top figure is their
                            // difference: an in value of 1200.0 and an out value of 450.0 show
                            // CommonUtil.formatMoney(750.0).
                            var x = (msg?.obj as StatisticMoneyBean).data?.nodeInPart?:0.0
                            var y = (msg?.obj as StatisticMoneyBean).data?.nodeOutPart?:0.0
                            tvXJLMoney.text = CommonUtil.formatMoney(x - y)

                            tvNodeInPart.text = CommonUtil.formatMoney((msg?.obj as StatisticMoneyBean).data?.nodeInPart?:0.0)
                            tvNodeOutPart.text = CommonUtil.formatMoney((msg?.obj as StatisticMoneyBean).data?.nodeOutPart?:0.0)
                        }
                        is JDMXBean -> {
                            (msg?.obj as JDMXBean).data?.let {
                                // The header joins the project count and the task count. The five
                                // counters below match the five pie slices.
                                tvJDMX.text = it.programCount.toString()+"个项目，任务"+it.allCount.toString()+"项"
                                tvJDMXCompleteCount.text = it.normalCompleteCount.toString()
                                tvJDMXOutTimeUnCompleteCount.text = it.overNotCompleteCount.toString()
                                tvJDMXOutTimeUnBeginCount.text = it.overNotBeginCount.toString()
                                tvJDMXUnBeginCount.text = it.notBeginCount.toString()
                                tvJDMXOutTimeCompleteCount.text = it.overCompleteCount.toString()
                                // The whole bean is passed on, and initJDMXPicChar reads its data
                                // again, including the allCount check.
                                initJDMXPicChar((msg?.obj as JDMXBean))
                            }
                        }
                        is WaitDealBean -> {
                            (msg?.obj as WaitDealBean).data?.let {
                                // The counters are set before the chart, so they still update when
                                // onhandCount is 0 and the chart is hidden.
                                tvWaitDealTitle.text = "涉及${it.programCount}个项目"
                                tvWaitDeal.text = it.onhandCount.toString()
                                tvWaitDealOutTime.text = it.overCount.toString()
                                tvWaitDealWillBegin.text = it.onhandBeginCount.toString()
                                initWaitDealPicChar((msg?.obj as WaitDealBean))
                            }
                        }
                        is DocumentStatisticBean -> {
                            // The styling is reapplied before each new data set, which replays the
                            // Y animation on every document refresh.
                            initProcessManagerChar()
                            setProcessManagerCharData((msg?.obj as DocumentStatisticBean))
                        }
                        is PlanBean -> {
                            (msg?.obj as PlanBean).data?.let {
                                // The percentage is actual over planned signs, times 100, guarded
                                // against a zero plan. Example: 30 actual of 40 planned shows
                                // "75%", and a plan of 0 shows "0%".
                                tvToday.text = it.factSignCount.toString()
                                tvPlan.text = it.planSignCount.toString()
                                tvFactPlan.text = it.factSignPlanCount.toString()
                                if(it.planSignCount != 0){
                                    tvArrivalsTitle.text = (it.factSignCount * 100 / it.planSignCount).toString()+"%"
                                }else{
                                    tvArrivalsTitle.text = "0%"
                                }
                                initLineChar((msg?.obj as PlanBean))
                            }
                        }
                    }
                }
                1 -> {
                    // Calls toString on whatever object the model put in the message, so a null
                    // obj is shown as the text "null".
                    showToast(msg?.obj.toString())
                }
            }
            // Runs after every message, whatever its type, so each response, success or error,
            // hides the loading image once.
            hideLoadImage()
        }
    }

}
