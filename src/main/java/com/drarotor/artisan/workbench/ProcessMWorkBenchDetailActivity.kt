/*
 * Shows a paged, pull-to-refresh list of per-program document upload figures, each row with upload
 * counts, a completeness percentage and a pie chart of category shares. init wires the adapter and
 * the refresh and load-more listeners, and these listeners and onStart all go through getProList,
 * which asks ProcessManagerModel for one page and hands it the handler. The handler appends
 * returned rows to the adapter, or rolls back pageIndex and shows a toast, then always ends the
 * refresh, load-more and loading-image states. The adapter's list and pageIndex are the shared
 * state: getProList resets them and the handler fills or corrects them.
 */
package com.drarotor.artisan.workbench

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.home.model.ProcessManagerModel
import com.drarotor.artisan.home.view.ProcessManagerDeatilActivity
import com.drarotor.artisan.workbench.bean.ProcessMWorkBenchDetailBean
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import kotlinx.android.synthetic.main.activity_procesm_bench_detail.*

import java.text.DecimalFormat

class ProcessMWorkBenchDetailActivity : BaseActivity() {




    override fun getContentViewId(): Int = R.layout.activity_procesm_bench_detail

    override fun findView() {

    }

    lateinit var model: ProcessManagerModel

    var programId = ""
    override fun init() {
        titleView.setTitle("项目概况").showBackButton(true, this).build()
        model = ProcessManagerModel()
        val bundle = intent.extras;
        // programId is sent with every page request and stays fixed for the life of this screen.
        programId = bundle?.getString("programId", "").toString()
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = ProcessMWorkBenchDeatilAdapter(this, this)
        recyclerView.adapter = adapter
        // A pull-down restarts at page 0 and clears the rows, without the loading image.
        refreshLayout.setOnRefreshListener {
            getProList(true, false)
        }
        refreshLayout.setOnLoadMoreListener {
            // The page is advanced before the request, and the handler's error branch steps it
            // back, so from page 2 a failed load-more returns to 2 and the next attempt asks for
            // page 3 again.
            pageIndex++
            getProList(false, false)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the screen becomes visible, so returning from the detail screen reloads
        // from page 0 with the loading image.
        getProList(true, true)
    }

    lateinit var adapter: ProcessMWorkBenchDeatilAdapter
    var pageIndex = 0
    private fun getProList(isClear: Boolean, isShowAnim: Boolean) {

        if (isClear) {
            pageIndex = 0;
            // The list is emptied here but the view is only notified when the handler appends the
            // new page.
            adapter.getList().clear()
        }
        if (isShowAnim) {
            showLoadImage()
        }
        // Without a logged-in employee both the employee id and company id are sent as empty text.
        model.getProgramDocumentPage(handler, LoginBeanUtil(this).employeeBean?.id ?: "",pageIndex, LoginBeanUtil(this).employeeBean?.comId ?: "",programId)
    }

    /**
     * Binds each row bean to one card with figures, a pie chart and a link to the program's detail
     * screen.
     */
    class ProcessMWorkBenchDeatilAdapter(context: Context, activity: BaseActivity) : BaseRecyclerAdapter<ProcessMWorkBenchDetailBean.DataBean.RowsBean>(context) {

        /**
         * Kept so a row click can call navigateTo on the hosting activity.
         */
        var mA = activity
        override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            var view = LayoutInflater.from(getContext()).inflate(R.layout.item_process_m_bench_deail, parent, false)
            return ProcessMWorkBenchDeatilViewHolder(view)
        }

        override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ProcessMWorkBenchDeatilViewHolder) {
                var thisdata = getList().get(position)
                if (thisdata != null) {
                    holder.tvYesterday.text = "${thisdata.yesterdayUpload}"
                    holder.tvAll.text = "${thisdata.totalUpload}"
                    holder.tvToday.text = "${thisdata.todayUpload}"
                    holder.tvYHYD.text = "${thisdata.remaining}"
                    holder.tvPro.text = "${thisdata.locationName}-${thisdata.partyaName}-${thisdata.programName}"
                    // percent is a fraction in text form, e.g. "0.5" shows 50.0%; null shows 0.0%,
                    // and non-numeric text makes toFloat throw.
                    holder.tvPresent.text =  "资料完整度：${(thisdata.percent ?: "0").toFloat()*100}%"

                    var list = thisdata.list
                    // A null category list draws an empty chart instead of skipping the chart.
                    initJDMXPicChar(holder, list ?: ArrayList(), thisdata.totalUpload)


                    // The listener is set on every bind so a reused holder opens the program of
                    // the row it currently shows.
                    holder.llMore.setOnClickListener {
                        mA.navigateTo(ProcessManagerDeatilActivity::class.java, Bundle().apply {
                            putString("programId", thisdata.programId)

                        })
                    }
                }
            }

        }

        /**
         * Each slice value is the category's share of totalUpload, e.g. count 3 of total 12 gives
         * 0.25; item.color must be a string Color.parseColor accepts, such as #RRGGBB, or binding
         * throws.
         */
        private fun initJDMXPicChar(thisHolder: ProcessMWorkBenchDeatilViewHolder,list: ArrayList<ProcessMWorkBenchDetailBean.DataBean.RowsBean.ListBean>,total:Int) {


            var strings: ArrayList<PieEntry> = ArrayList()
            var colors: ArrayList<Int> = ArrayList()
            for (item in list) {
                strings.add(PieEntry(item.count.toFloat() / total, item.parentName))
                colors.add(Color.parseColor(item.color))
            }

            var dataSet = PieDataSet(strings, "")
            dataSet.setDrawIcons(false)

            // Slice values are not drawn, so categories are told apart only by colour and the
            // legend.
            dataSet.setValueTextSize(0f)

            dataSet.setColors(colors)
            dataSet.setDrawValues(false)
            var data = PieData(dataSet)
            data.setDrawValues(false)
            val pFormat = DecimalFormat()
            //小数位数
            pFormat.multiplier = 1
            pFormat.maximumFractionDigits = 1
            data.setValueFormatter(PercentFormatter(pFormat))
            thisHolder.pieChart.setData(data)
            // Category names are shown in the legend, not on the slices.
            thisHolder.pieChart.setDrawEntryLabels(false)
            thisHolder.pieChart.highlightValue(null);
            // Percent mode stays off because the entries already hold fractions; slice angles come
            // out proportional either way.
            thisHolder.pieChart.isUsePercentValues = false
            thisHolder.pieChart.isDrawSlicesUnderHole = false
            thisHolder.pieChart.holeRadius = 0.58f
            thisHolder.pieChart.setTransparentCircleRadius(0.61f)
            var description = thisHolder.pieChart.getDescription()
            description.isEnabled = false
            thisHolder.pieChart.setDrawHoleEnabled(false)
            thisHolder.pieChart.isRotationEnabled = false
            //点击高亮
            thisHolder.pieChart.isHighlightPerTapEnabled = true
            // The legend lists each category with its colour, centred below the chart and wrapping
            // onto more lines when wide.
            var l = thisHolder.pieChart.getLegend()
            l.setEnabled(true)
            l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
            l.setWordWrapEnabled(true)
            l.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
            l.setFormSize(12f)
            l.xEntrySpace = 15f
            l.yEntrySpace = 12f
            // Forces a redraw, since a recycled holder's chart would otherwise keep showing the
            // previous row's data.
            thisHolder.pieChart.invalidate()
        }

        /**
         * Looks up the card's views once per holder so binding doesn't search the layout again.
         */
        inner class ProcessMWorkBenchDeatilViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvPro = view.findViewById<TextView>(R.id.tvPro)
            val tvAll = view.findViewById<TextView>(R.id.tvAll)
            val tvYesterday = view.findViewById<TextView>(R.id.tvYesterday)
            val tvToday = view.findViewById<TextView>(R.id.tvToday)
            val tvYHYD = view.findViewById<TextView>(R.id.tvYHYD)
            val tvName = view.findViewById<TextView>(R.id.tvName)
            val pieChart = view.findViewById<PieChart>(R.id.pieChart)

            val tvPresent = view.findViewById<TextView>(R.id.tvPresent)
            val llMore = view.findViewById<LinearLayout>(R.id.llMore)
        }
    }

    // what 0 delivers a page of rows, what 1 an error message to show
    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message is treated as an error.
            var what = msg?.what ?: 1;
            var obj = msg?.obj
            when (what) {
                0 -> {
                    if (obj is ProcessMWorkBenchDetailBean) {
                        // A response with no data or rows appends nothing but still ends the
                        // refresh states below.
                        adapter.getList().addAll(obj.data?.rows ?: ArrayList())
                        adapter.notifyDataSetChanged()
                    }
                }
                1 -> {
                    if (pageIndex > 0) pageIndex--
                    showToast(msg?.obj.toString())
                }
            }
            // Both finish calls run whatever the outcome, so neither spinner is left running after
            // a refresh or a load-more.
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            hideLoadImage()
        }
    }

}
