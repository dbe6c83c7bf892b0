/*
 * Shows one program's per-process statistics, as a table or as a horizontal bar chart. init fills
 * the header from intent extras, picks the starting mode and asks ProgressManagerModel to fetch
 * the statistics, passing the activity's handler. The handler takes a message with what 0 carrying
 * a ProcessesStatisticBean and builds both the table and the chart from it. A message with what 1
 * turns its obj into a toast. Both views are filled at once, so showType only switches visibility
 * and never refetches.
 */
package com.drarotor.artisan.home.view

import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.ProcessesStatisticBean
import com.drarotor.artisan.home.model.ProgressManagerModel
import com.drarotor.artisan.home.presenter.MyXFormatter
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.TitleView

class ProgressManagerDetailActivity : BaseActivity() {
    lateinit var model: ProgressManagerModel
    var programId = ""
    /**
     * Created with no Looper argument while the activity is built on the main thread, so
     * handleMessage runs on the UI thread and may touch views directly.
     */
    val handler: Handler = object :Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message falls back to case 1 and so reaches the toast branch. Any what other
            // than 0 or 1 is ignored.
            when(msg?.what?:1){
                0->{
                    val obj = msg?.obj
                    if(null != obj){
                        // A what-0 message whose obj is not a ProcessesStatisticBean is dropped
                        // without any feedback.
                        if (obj is ProcessesStatisticBean) {
                            initTable(obj)
                            initCharView(obj)
                        }
                    }


                }
                1->{
                    showToast(msg?.obj.toString())
                }
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_progressmanager_detail
    }

    override fun findView() {

    }

    override fun init() {
        findViewById<TitleView>(R.id.titleView).setTitle("进度管理").showBackButton(true,this).build()
        findViewById<TextView>(R.id.tvTitle).setText(intent.getStringExtra("programName"))
        findViewById<TextView>(R.id.tvDate).setText(intent.getStringExtra("startTime"))
        programId = intent.getStringExtra("programId")
        // Only "pic" and "text" change anything in showType, so any other type extra leaves the
        // visibility set in the layout.
        showType(intent.getStringExtra("type"))

        model = ProgressManagerModel()
        // The request runs asynchronously, and its result reaches initTable and initCharView only
        // through handler.
        model.getProgramProcessesStatistic(handler,programId)

        findViewById<ImageView>(R.id.ivPicIcon).setOnClickListener {
            showType("pic")
        }
        findViewById<ImageView>(R.id.ivTextIcon).setOnClickListener {
            showType("text")
        }
    }


    /**
     * Each mode shows the icon for switching to the other mode and hides its own: "pic" shows the
     * chart and the text icon, and "text" shows the table, the divider and the pic icon.
     */
    fun showType(type:String){
        when(type){
            "pic"->{
                findViewById<ImageView>(R.id.ivTextIcon).visibility=View.VISIBLE
                findViewById<LinearLayout>(R.id.llTable).visibility=View.GONE
                findViewById<View>(R.id.viewDiv).visibility=View.GONE
                findViewById<ImageView>(R.id.ivPicIcon).visibility=View.GONE
                findViewById<HorizontalBarChart>(R.id.barChart).visibility=View.VISIBLE

            }
            "text"->{
                findViewById<ImageView>(R.id.ivTextIcon).visibility=View.GONE
                findViewById<LinearLayout>(R.id.llTable).visibility=View.VISIBLE
                findViewById<View>(R.id.viewDiv).visibility=View.VISIBLE
                findViewById<ImageView>(R.id.ivPicIcon).visibility=View.VISIBLE
                findViewById<HorizontalBarChart>(R.id.barChart).visibility=View.GONE
            }
        }
    }

    /**
     * Appends one header row and then one row per process to llTable, without removing rows
     * already there.
     */
    private fun initTable(bean: ProcessesStatisticBean) {
        //标题
        val viewTotal = LayoutInflater.from(this).inflate(R.layout.item_table_progress_statistic, null)
        val rlTotalName = viewTotal.findViewById<RelativeLayout>(R.id.rlName)
        val rlTotalAllCount = viewTotal.findViewById<RelativeLayout>(R.id.rlAllCount)
        val rlTotalCompleteCount = viewTotal.findViewById<RelativeLayout>(R.id.rlCompleteCount)
        // The header reuses the data-row layout and only swaps the cell backgrounds to the title
        // drawable. Its text views are left as the layout defines them.
        rlTotalName.setBackgroundResource(R.drawable.bg_table_title)
        rlTotalAllCount.setBackgroundResource(R.drawable.bg_table_title)
        rlTotalCompleteCount.setBackgroundResource(R.drawable.bg_table_title)
        findViewById<LinearLayout>(R.id.llTable).addView(viewTotal)
        //数据行
        for (item in bean.data ?: ArrayList()) {
            // With null data the loop runs over an empty list, so only the header row appears.
            val view = LayoutInflater.from(this).inflate(R.layout.item_table_progress_statistic, null)
            val tvName = view.findViewById<TextView>(R.id.tvName)
            val tvAllCount = view.findViewById<TextView>(R.id.tvAllCount)
            val tvCompleteCount = view.findViewById<TextView>(R.id.tvCompleteCount)
            tvName.text = item.processesName
            tvAllCount.text = item.allCount.toString()
            tvCompleteCount.text = item.completeCount.toString()
            findViewById<LinearLayout>(R.id.llTable).addView(view)
        }


    }


    private fun initCharView(bean: ProcessesStatisticBean) {
        findViewById<HorizontalBarChart>(R.id.barChart).setDrawBarShadow(false)//不显示条形图阴影
        findViewById<HorizontalBarChart>(R.id.barChart).setDrawValueAboveBar(true)//数据显示在条形图上面
        findViewById<HorizontalBarChart>(R.id.barChart).description.isEnabled = false
        findViewById<HorizontalBarChart>(R.id.barChart).setFitBars(true)

        //动态控制图表高度
        val layoutParams = findViewById<HorizontalBarChart>(R.id.barChart).layoutParams
        layoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT
        // The height grows by 120 px per process, so five processes give 600 px, and null or empty
        // data gives a height of 0.
        layoutParams.height=120*(bean.data?.size?:0)
        findViewById<HorizontalBarChart>(R.id.barChart).layoutParams=layoutParams

        val xl = findViewById<HorizontalBarChart>(R.id.barChart).xAxis
        xl.position = XAxis.XAxisPosition.BOTTOM
        xl.setDrawAxisLine(false)
        xl.setDrawGridLines(false)
        xl.textColor= Color.parseColor("#333333")
        xl.textSize= 8f
        xl.granularity = 1f

        val yl = findViewById<HorizontalBarChart>(R.id.barChart).axisLeft
        yl.isEnabled = true
        yl.setDrawAxisLine(true)
        yl.setDrawGridLines(true)
        yl.gridLineWidth = 1f
        yl.axisMinimum = 0f
        yl.isGranularityEnabled = true
        yl.granularity = 1f
        yl.axisLineColor = Color.parseColor("#F0EFF5")
        yl.gridColor = Color.parseColor("#F0EFF5")
        // The left axis labels are white, while the right axis below uses grey labels.
        yl.textColor = Color.parseColor("#ffffff")

        val yr = findViewById<HorizontalBarChart>(R.id.barChart).axisRight
        yr.isEnabled = true
        yr.setDrawAxisLine(true)
        yr.setDrawGridLines(true)
        yr.gridLineWidth = 1f
        yr.axisMinimum = 0f
        yr.isGranularityEnabled = true
        yr.granularity = 1f
        yr.axisLineColor = Color.parseColor("#F0EFF5")
        yr.gridColor = Color.parseColor("#F0EFF5")
        yr.textColor = Color.parseColor("#888888")//可以设置文字颜色，这样我们就能看到它了
        //条形图的图例（设置在顶部居中）
        val l =  findViewById<HorizontalBarChart>(R.id.barChart).getLegend()
        l.setXOffset(-60f)
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP)
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER)
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL)
        l.setDrawInside(false)
        l.setForm(Legend.LegendForm.SQUARE)//样式
        l.setFormSize(8f)//图例形状大小
        l.setXEntrySpace(4f)//距离
        l.textColor=Color.parseColor("#333333")
        // This overrides the 4f set a few lines above, so the legend entries end up 30f apart.
        l.setXEntrySpace(30f)//距离
        l.setTextSize(10f)

        // setData runs after the axis setup because it sets the x-axis maximum, label count and
        // formatter, and then attaches the data.
        setData(bean,xl)
        findViewById<HorizontalBarChart>(R.id.barChart).setFitBars(true)//使X轴的左右空出空间，使得与左右和上下的边缘有点间隙，美观一些。
        // animateY animates the bars in and redraws the chart with the data that was just set.
        findViewById<HorizontalBarChart>(R.id.barChart).animateY(500)

    }
    /**
     * Builds a total set and a completed set whose entries sit at x = i * spaceForBar. It maps
     * each index to its process name for the axis labels. For example, data [A(all 10, complete
     * 4), B(6, 6)] gives total entries (0,10),(1,6), completed entries (0,4),(1,6), labels {0:"A",
     * 1:"B"}, and an axis maximum and label count of 2.
     */
    private fun setData(bean: ProcessesStatisticBean,xl:XAxis) {
        var barWidth = 0.6f
        var spaceForBar = 1f

        val allValues = ArrayList<BarEntry>()
        val complateValues = ArrayList<BarEntry>()
        val labelList = HashMap<Float,String>()//xAxis自定义label

        bean.data?.let {
            for (i in it.indices){
                // A null process name becomes an empty label, so the index still has an entry in
                // the map.
                labelList[i.toFloat()]=it[i].processesName?:""
                allValues.add(BarEntry(i*spaceForBar,it[i].allCount.toFloat()))
                complateValues.add(BarEntry(i*spaceForBar,it[i].completeCount.toFloat()))
            }
        }

        val set1: BarDataSet
        val set2: BarDataSet

        set1 = BarDataSet(allValues,"总户数")
        set1.setColor(Color.parseColor("#1192E3"))
        set1.setDrawIcons(false)
        set1.setDrawValues(false)
        set2 = BarDataSet(complateValues,"完成户数")
        set2.setColor(Color.parseColor("#F7904A"))
        set2.setDrawIcons(false)
        set2.setDrawValues(false)




        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set1)
        dataSets.add(set2)
        // Both sets use the same x positions and are not grouped, so each process's completed bar
        // is drawn at the same spot as its total bar.
        val data = BarData(dataSets)
        data.setValueTextSize(10f)
        // A bar width of 0.6 against a spacing of 1 leaves a gap of 0.4 between neighbouring
        // processes.
        data.setBarWidth(barWidth)

        // Setting the maximum to the label count leaves room past the last bar at x = count - 1.
        // With two processes, bars at 0 and 1 sit on an axis that ends at 2.
        xl.axisMaximum=labelList.size.toFloat()//对于设置label显示不全，要把LabelCount(要显示label个数)和AxisMaximum(x轴最大值)关联
        xl.labelCount=labelList.size//LabelCount表示x轴要显示label数量
        // MyXFormatter receives the index-to-name map built above.
        xl.valueFormatter=MyXFormatter(labelList)

        findViewById<HorizontalBarChart>(R.id.barChart) .data= data
    }


}
