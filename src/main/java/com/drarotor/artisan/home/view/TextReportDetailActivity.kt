/*
 * Shows a paged list of records for one subject of a program over a month range, with that
 * subject's total at the top. The launch extras supply the program id, the subject bean and the
 * month range, and init fills the header from them. init then wires the date popup,
 * pull-to-refresh and load-more to getList. getList resets or advances pageIndex and calls
 * StatisticsModel with handler; handler's messages append rows, undo a failed page advance and end
 * the loading states. adapter must exist before the first getList call.
 */
package com.drarotor.artisan.home.view

import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.NodePartPageBean
import com.drarotor.artisan.home.bean.ProgramStatisBean
import com.drarotor.artisan.home.model.StatisticsModel
import com.drarotor.artisan.home.presenter.TextReportDetailAdapter
import com.drarotor.artisan.pop.DateSDSelectPop
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.TitleView
import java.text.DecimalFormat

class TextReportDetailActivity : BaseActivity() {

    val model = StatisticsModel()
    var programId = ""
    lateinit var bean: ProgramStatisBean.DataBean.PartListBean
    var startMonth = ""
    var endMonth = ""
    private lateinit var dateSDSelectPop: DateSDSelectPop
    lateinit var adapter: TextReportDetailAdapter
    var pageIndex = 0

    override fun getContentViewId(): Int {
        return R.layout.activity_text_report_detail
    }

    override fun findView() {

    }

    override fun init() {
        programId = intent.extras?.getString("programId") ?: ""
        // The "bean" extra is required, because this cast is to a non-null type and throws if the
        // extra is absent.
        bean = intent.extras?.getSerializable("bean") as ProgramStatisBean.DataBean.PartListBean
        startMonth = intent.extras?.getString("startMonth") ?: ""
        endMonth = intent.extras?.getString("endMonth") ?: ""
        findViewById<TitleView>(R.id.titleView).setTitle(bean.subjectName ?: "").showBackButton(true, this).build()
        findViewById<TextView>(R.id.tvDate).text = "${startMonth} 至 ${endMonth}"
        findViewById<TextView>(R.id.tvTotalMoney).text = "￥${formatMoney(bean.money)}"
        // isAdd picks the label: true appends the income-total text, false the expense-total text.
        findViewById<TextView>(R.id.tvTotalName).text = "${bean.subjectName ?: ""}${if (bean.isAdd) "收入总额" else "支出总额"}"

        dateSDSelectPop = DateSDSelectPop(this)
        dateSDSelectPop.setListener(object : DateSDSelectPop.ClickOkListener {
            override fun clickOk(startTime: String, endTime: String) {
                findViewById<TextView>(R.id.tvDate).text = "$startTime 至 $endTime"
                startMonth = startTime
                this@TextReportDetailActivity.endMonth = endTime
                // A new range clears the list, restarts at page 0 and, unlike pull-to-refresh,
                // shows the loading image.
                getList(true, true)
            }

        })

        findViewById<ImageView>(R.id.ivDate).setOnClickListener {
            dateSDSelectPop.showPopupWindow()
        }
        adapter = TextReportDetailAdapter(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { getList(true, false) }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // The page is advanced before the request, and the failure branch of handler steps it
            // back so a retry asks for the same page.
            pageIndex++
            getList(false, false)
        }

        getList(true, false)


    }


    private fun getList(isClear: Boolean, isShowAnim: Boolean) {
        if (isClear) {
            pageIndex = 0
            adapter.list.clear()
            adapter.notifyDataSetChanged()
        }
        if (isShowAnim) {
            showLoadImage()
        }
        // isAdd is sent as "1" (true) or "2" (false), and a null subjectId is sent as an empty
        // string.
        model.getprogramNodePartPage(handler, programId, 2, startMonth, pageIndex,bean.subjectId?:"",if (bean.isAdd) "1" else "2",endMonth)
    }


    val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0x00 -> {
                    // If obj is not a NodePartPageBean, no rows are added, but the loading states
                    // below still end.
                    if (msg.obj is NodePartPageBean) {
                        val bean = msg.obj as NodePartPageBean
                        adapter.list.addAll(bean.data?.page?.rows ?: arrayListOf())
                        adapter.notifyDataSetChanged()
                    }
                }
                1 ->{
                    // The guard keeps pageIndex from dropping below 0 when a first-page request
                    // fails.
                    if (pageIndex > 0) pageIndex--
                    showToast(msg.obj.toString())
                }
            }
            // These calls run after every message, whatever its what value, so the refresh and
            // load-more indicators always stop.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            hideLoadImage()
        }
    }

    fun formatMoney(data:Double) : String{
        // The zero check returns "0.00" directly because the pattern has no required integer
        // digit. For example, 1234.5 formats as "1,234.50".
        if(data == 0.0){
            return "0.00"
        }else{
            val df = DecimalFormat("#,###.00")
            return df.format(data)
        }
    }


}
