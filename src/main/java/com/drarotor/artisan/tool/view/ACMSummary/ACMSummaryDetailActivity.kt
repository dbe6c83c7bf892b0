/*
 * Shows one program's measurement-log summary: headline totals with a pie chart, a horizontal
 * strip of articles, and a paged list of item rows for the selected article. init reads the
 * programId extra, wires both lists and the refresh layout, then asks ACMSummaryModel for the date
 * list through handler. Every request sends the company id from LoginBeanUtil (or an empty string)
 * plus programId, curDate and curArticleId. The click listener and listHandler update that shared
 * state before calling getProList. listHandler fills the headline and chart from a gather bean, or
 * fills the strip, selects its first article and loads the first page.
 */
package com.drarotor.artisan.tool.view.ACMSummary

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.pop.SingleSelectPop
import com.drarotor.artisan.tool.bean.ACMSummary.ACMLogUpdateDateRangeGatherBean
import com.drarotor.artisan.tool.bean.ACMSummary.ACMLogUpdateDetailsDateRangeArticleListBean
import com.drarotor.artisan.tool.bean.ACMSummary.ACMLogUpdateDetailsDateRangeGatherPageBean
import com.drarotor.artisan.tool.model.ActualMeasurement.ACMSummaryModel
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.CommonUtil
import com.wusy.wusylibrary.view.FullyLinearLayoutManager
import kotlinx.android.synthetic.main.activity_acm_summary_detail.*

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashMap

class ACMSummaryDetailActivity : BaseActivity() {


    lateinit var datePop: SingleSelectPop
    lateinit var model: ACMSummaryModel

    lateinit var articleAdapter: ArticleAdapter
    lateinit var articleItemAdapter: ArticleItemAdapter

    /**
     * Zero-based page requested next. A clearing load resets it to 0 and load-more increments it
     * before fetching, so pages 0, 1, 2 append in order.
     */
    private var pageIndex = 0

    /**
     * Filters sent with every page request. curArticleId tracks the article highlighted in the
     * strip; empty values are sent unchanged.
     */
    var curDate = ""
    var curArticleId = ""
    var programId = ""

    override fun getContentViewId(): Int {
        return R.layout.activity_acm_summary_detail
    }

    override fun findView() {

    }

    override fun init() {
        titleView.setTitle("实测实量周记录")
            .showBackButton(true, this)
            .build()

        // The activity must be started with a programId extra, because the platform-typed result
        // is stored in a non-null String property.
        programId = intent.getStringExtra("programId")
        model = ACMSummaryModel()

        articleRecyclerView.layoutManager = FullyLinearLayoutManager(this).apply {
            this.orientation = LinearLayoutManager.HORIZONTAL
        }
        articleAdapter = ArticleAdapter(this)
        articleRecyclerView.adapter = articleAdapter
        // Tapping an article makes it the only selected one, shows its name above the list and
        // reloads the rows for it.
        articleAdapter.setOnRecyclerItemClickLitener(object :
            BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                // Clearing every flag first keeps a single article highlighted after the tapped
                // one is set.
                for (itm in articleAdapter.list ?: ArrayList()) {
                    itm.isSelect = false
                }

                articleAdapter.list[position].isSelect = true
                curArticleId = articleAdapter.list[position].articleId ?: ""
                tvArticleName.text = articleAdapter.list[position].articleName ?: ""

                articleAdapter.notifyDataSetChanged()
                // Clears and reloads from page 0 with the loading image, so rows from the
                // previously selected article are dropped.
                getProList(true, true)
            }

            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {

            }
        })

        articleItemRecyclerView.layoutManager = FullyLinearLayoutManager(this)
        articleItemAdapter = ArticleItemAdapter(this)
        articleItemRecyclerView.adapter = articleItemAdapter

        refreshLayout.setOnRefreshListener {
            // Pull-to-refresh reloads from page 0 for the current article without the loading
            // image.
            getProList(true, false)
        }
        refreshLayout.setOnLoadMoreListener {
            // The page is advanced before the request, so the fetch asks for the following page
            // and appends to the existing rows.
            pageIndex++
            getProList(false, false)
        }
        datePop = SingleSelectPop(this)
        // The first request at start-up; article and row loading follow from the responses.
        model.getLogUpdateDateList(handler, LoginBeanUtil(this).employeeBean?.comId ?: "", programId)
    }

    /**
     * Sends one page request. isClear starts over at page 0 with an empty list, and isShowAnim
     * shows the loading image until a response message hides it.
     */
    private fun getProList(isClear: Boolean, isShowAnim: Boolean) {
        if (isClear) {
            pageIndex = 0
            // Re-enables load-more in case an earlier load marked the end of the data.
            refreshLayout.setNoMoreData(false)
            articleItemAdapter.list.clear()
        }
        if (isShowAnim) {
            showLoadImage()
        }

        model.getLogUpdateDetailsDateRangeGatherPage(
            handler,
            LoginBeanUtil(this).employeeBean?.comId ?: "",
            pageIndex, programId, curDate, curArticleId
        )
    }

    val handler: Handler = ACMSummaryDetailActivityHandlerClosure(this)

    /**
     * Handles model results. what 0 carries a result bean, chosen by its runtime type; any other
     * value shows obj as a toast.
     */
    val listHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message falls into the error branch, because the missing what defaults to 1.
            when (msg?.what ?: 1) {
                0 -> {
                    if (msg?.obj is ACMLogUpdateDateRangeGatherBean) {
                        val bean = msg?.obj as ACMLogUpdateDateRangeGatherBean
                        tvAllPoint.text = "总计更新测量点位:${bean.data?.gatherUp?.updateCount ?: 0}个"
                        tvQualifiedPresent.text =
                            "合格率:${CommonUtil.formatPointForFour((bean.data?.gatherUp?.passPercent ?: "0").toFloat() * 100)}%"
                        tvBDCount.text = "爆点数量:${bean.data?.gatherUp?.notPassCount ?: 0}个"
                        tvRectifyCount.text = "整改爆点：${bean.data?.gatherUp?.rectificationCount ?: 0}个"
                        tvRectifyQualifiedPresent.text =
                            "整改合格率:${CommonUtil.formatPointForFour((bean.data?.gatherUp?.rectificationPassPercent ?: "0").toFloat() * 100)}%"

                        // A missing gatherMiddle becomes an empty map, which draws a chart with no
                        // slices.
                        initJDMXPicChar(bean.data?.gatherMiddle ?: HashMap())
                        llPicView.visibility = View.VISIBLE

                    } else if (msg?.obj is ACMLogUpdateDetailsDateRangeArticleListBean) {
                        val bean = msg?.obj as ACMLogUpdateDetailsDateRangeArticleListBean
                        articleAdapter.list = bean.data
                        // If the list is empty, nothing is selected and no rows are requested, but
                        // the list area is still shown.
                        if (articleAdapter.list.size > 0) {
                            articleAdapter.list[0].isSelect = true
                            curArticleId = articleAdapter.list[0].articleId ?: ""
                            tvArticleName.text = articleAdapter.list[0].articleName ?: ""
                            articleAdapter.notifyDataSetChanged()

                            getProList(true, true)
                        }
                        llListView.visibility = View.VISIBLE
                    }
                }
                1 -> showToast("${msg?.obj}")
            }
            // These calls run after every message, success or error, so the refresh spinners and
            // the loading image always stop.
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            hideLoadImage()
        }
    }


    /**
     * Builds the pie chart with one slice per map entry: the key is the label and the count is the
     * slice size.
     */
    private fun initJDMXPicChar(map: HashMap<String, Int>) {
        val list = ArrayList<PieEntry>()
        val colorList = ArrayList<Int>()
        // HashMap iteration order is not defined, so slice order can change between loads. Each
        // slice gets a freshly random color on every call.
        for (itm in map) {
            list.add(
                PieEntry(
                    itm.value.toFloat(),
                    itm.key
                )
            )
            colorList.add(Color.parseColor(CommonUtil.getRandColorCode()))
        }
        val dataSet = PieDataSet(list, "")
        dataSet.setDrawIcons(false)
        dataSet.valueTextSize = 0F
        dataSet.setColors(colorList)
        dataSet.isDrawValues = false

        val data = PieData(dataSet);
        // These data-level setters run after the data-set ones. In MPAndroidChart they apply to
        // every data set, so values are drawn at 10f in white.
        data.setDrawValues(true);
        data.setValueTextSize(10f)
        data.setValueTextColor(Color.parseColor("#FFFFFF"))
        data.setValueFormatter(PercentFormatter())

        // Replaces the formatter set just above. Multiplier 1 leaves values unscaled, and one
        // fraction digit at most shows a count of 3 as "3".
        val pFormat = DecimalFormat()
        pFormat.multiplier = 1
        pFormat.maximumFractionDigits = 1
        data.setValueFormatter(PercentFormatter(pFormat))
        pieChart.data = data
        pieChart.setDrawEntryLabels(true)
        pieChart.highlightValue(null)
        // Raw counts are kept rather than converted to shares of the total.
        pieChart.setUsePercentValues(false)
        pieChart.setDrawSlicesUnderHole(false)
        pieChart.holeRadius = 0.58f
        pieChart.setTransparentCircleRadius(0.61f)
        pieChart.description.isEnabled = false
        pieChart.setDrawHoleEnabled(false)
        pieChart.isRotationEnabled = false
        pieChart.setHighlightPerTapEnabled(true)
        val l = pieChart.legend
        l.isEnabled = true

        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        l.setWordWrapEnabled(true)
        l.formSize = 12f
        l.xEntrySpace = 15f
        l.yEntrySpace = 12f
        pieChart.invalidate()
    }

    /**
     * Renders each article name; the selected one gets the accent color and a visible underline
     * view.
     */
    class ArticleAdapter(context: Context) :
        BaseRecyclerAdapter<ACMLogUpdateDetailsDateRangeArticleListBean.DataBean>(context) {
        override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context).inflate(
                R.layout.item_text,
                parent, false
            )
            return ArticleViewHolder(view)
        }

        override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            if (holder is ArticleViewHolder) {
                val itm = list[position]
                itm?.let {
                    holder.tv.text = it.articleName
                    // Both branches set color and visibility, so recycled views never keep a
                    // previous item's highlight.
                    if (it.isSelect) {
                        holder.tv.setTextColor(Color.parseColor("#ff56d7be"))
                        holder.viewDiving.visibility = View.VISIBLE
                    } else {
                        holder.tv.setTextColor(Color.parseColor("#333333"))
                        holder.viewDiving.visibility = View.GONE
                    }
                }
            }
        }
    }

    class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv: TextView = itemView.findViewById(R.id.tv)
        val viewDiving: View = itemView.findViewById(R.id.viewDiving)
    }


    /**
     * Renders one item row per record: name, measured count, pass rate and not-passed count.
     */
    class ArticleItemAdapter(context: Context) :
        BaseRecyclerAdapter<ACMLogUpdateDetailsDateRangeGatherPageBean.DataBean.RowsBean>(context) {
        override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context).inflate(
                R.layout.item_acm_summary_detail,
                parent, false
            )
            return ArticleItemViewHolder(view)
        }

        override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            if (holder is ArticleItemViewHolder) {
                val itm = list[position]
                itm?.let {
                    holder.tvName.text = "${it.articleItemName}"
                    holder.tvCount.text = "测量：${it.checkEndCount}"
                    // Unlike the headline, this rate is not multiplied by 100: "87.5" is formatted
                    // as 87.5, while a missing value uses "0".
                    holder.tvQualifiedPresent.text =
                        "合格率：${CommonUtil.formatPointForFour((it.checkPassPercent ?: "0").toFloat())}%"
                    holder.tvBDCount.text = "爆点：${it.notPassCount}"
                }
            }
        }
    }

    class ArticleItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val tvCount: TextView = itemView.findViewById(R.id.tvCount)
        val tvQualifiedPresent: TextView = itemView.findViewById(R.id.tvQualifiedPresent)
        val tvBDCount: TextView = itemView.findViewById(R.id.tvBDCount)
    }

}
