/*
 * Shows a text report for one program over a month range: company-level totals and fee rates, then
 * a list of income and expense subjects. init reads programId and the range from the launching
 * intent, wires the date picker, and asks StatisticsModel for company statistics with handler as
 * the callback. Only when handler receives a CompanyStatisBean with data does it fill the summary
 * views and request program statistics through handlerPro, so the second load depends on the first
 * succeeding. handlerPro flattens the income and expense lists into one list with a total row
 * before each group and hands it to TextReportAdapter. programId, startMonth and endMonth are
 * shared by the picker callback, both handlers and the adapter.
 */
package com.drarotor.artisan.home.view

import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.home.bean.CompanyStatisBean
import com.drarotor.artisan.home.bean.ProgramStatisBean
import com.drarotor.artisan.home.model.StatisticsModel
import com.drarotor.artisan.home.presenter.TextReportAdapter
import com.drarotor.artisan.pop.DateSDSelectPop
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.FullyLinearLayoutManager
import com.wusy.wusylibrary.view.TitleView

import java.text.DecimalFormat

class TextReportActivity : BaseActivity() {


    private lateinit var loginBeanUtil: LoginBeanUtil
    /**
     * Created in init before any request is sent; handlerPro fills it with rows once program
     * statistics arrive.
     */
    var adapter: TextReportAdapter? = null
    private lateinit var dateSDSelectPop: DateSDSelectPop
    /**
     * Sends both requests; results come back as messages whose what is 0 on success and 1 on
     * failure.
     */
    lateinit var modle: StatisticsModel
    var programId: String = ""

    override fun getContentViewId(): Int {
        return R.layout.activity_text_report
    }

    override fun findView() {
    }

    override fun init() {
        findViewById<TitleView>(R.id.titleView).setTitle("文字报表").showBackButton(true, this).build()
        modle = StatisticsModel()
        // The launching intent must carry programId, since a missing extra cannot be assigned to
        // this non-null String.
        programId = intent.getStringExtra("programId")
        adapter = TextReportAdapter(this)
        adapter!!.setProgramId(programId)

        loginBeanUtil = LoginBeanUtil(this)
        dateSDSelectPop = DateSDSelectPop(this)
        // Picking a new range stores it in the fields and the adapter, then repeats the whole
        // two-step load, so the follow-up program request in handler uses the new range.
        dateSDSelectPop.setListener(object : DateSDSelectPop.ClickOkListener {
            override fun clickOk(startTime: String, endTime: String) {
                findViewById<TextView>(R.id.tvDate).setText("$startTime" + " 至 " + "$endTime")
                startMonth = startTime
                endMonth = endTime
                adapter!!.setStartMonth(startTime)
                adapter!!.setEndMonth(endTime)
                // The loading image is hidden again by whichever branch of handler or handlerPro
                // ends the chain.
                showLoadImage()
                modle.getCompanyStatisNew(
                    handler,
                    loginBeanUtil.employeeBean?.comId ?: "",
                    programId,
                    2,
                    startTime,
                    endTime
                )
            }
        })
        findViewById<ImageView>(R.id.ivDate).setOnClickListener {
            dateSDSelectPop.showPopupWindow()
        }

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = FullyLinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // Both extras are required for the same reason as programId.
        startMonth = intent.getStringExtra("startMonth")
        endMonth = intent.getStringExtra("endMonth")
        // The label is cleared only when both months are empty; if just one is empty it still
        // shows the separator, e.g. "start 至 ".
        if (startMonth == "" && endMonth == "") {
            findViewById<TextView>(R.id.tvDate).setText("")
        } else {
            findViewById<TextView>(R.id.tvDate).setText("$startMonth" + " 至 " + "$endMonth")
        }
        adapter!!.setStartMonth(startMonth)
        adapter!!.setEndMonth(endMonth)
        showLoadImage()
        modle.getCompanyStatisNew(
            handler,
            loginBeanUtil.employeeBean?.comId ?: "",
            programId,
            2,
            startMonth,
            endMonth
        )
    }

    /**
     * Property initializers run at construction, so these defaults exist before init assigns the
     * range.
     */
    var startMonth: String = ""
    var endMonth: String = ""
    /**
     * Raw node totals from the last company response, "0" when the server sent none.
     */
    var outAllMoney: String = "0"
    var inAllMoney: String = "0"
    /**
     * Handles the company statistics reply and, on success, starts the program statistics request.
     */
    val handler: Handler = object : Handler() {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // A reply that is not a CompanyStatisBean, or has null data, only hides the
                // loading image and sends no second request.
                0 ->
                    if (msg.obj is CompanyStatisBean) {
                        val bean = msg.obj as CompanyStatisBean
                        val data = bean.data
                        if (data != null) {
                            findViewById<TextView>(R.id.tvContractMoney).setText("合同金额：" + formatMoney(data.contractMoney?.toDouble() ?: 0.0))
                            findViewById<TextView>(R.id.tvNodeInPart).setText(formatMoney(data.nodeInPart?.toDouble() ?: 0.0) + " 元")
                            findViewById<TextView>(R.id.tvNodeOutPart).setText(formatMoney(data.nodeOutPart?.toDouble() ?: 0.0) + " 元")
                            findViewById<TextView>(R.id.tvInvestmentMoney).setText(formatMoney(data.investmentMoney?.toDouble() ?: 0.0) + " 元")
                            // Net amount is income minus expense, e.g. in "1500" and out "400"
                            // give 1100.0, shown as "总额：￥1,100.00".
                            findViewById<TextView>(R.id.tvXJLMoney).setText("总额：" + formatMoney((data.nodeInPart ?: "0").toDouble() - (data.nodeOutPart ?: "0").toDouble()))
                            inAllMoney = data.nodeInPart ?: "0"
                            outAllMoney = data.nodeOutPart ?: "0"
                            findViewById<LinearLayout>(R.id.llFeeRate).visibility = View.VISIBLE
                            // The rate string is appended as sent, so a null rate prints as
                            // "null%".
                            findViewById<TextView>(R.id.tvPlatformManager).setText("  平台管理费：" + data.formFeeRate + "%")
                            var pf = ((data.formFeeRate?.toDouble() ?: 0.0) * ((data.nodeInPart
                                    ?: "0").toDouble() - (data.nodeOutPart ?: "0").toDouble())) / 100.0

                            // The displayed fee amount is the server's formMoney, formatted by
                            // formatMoney.
                            findViewById<TextView>(R.id.tvPlatformManagerMoney).setText("费用金额：" + formatMoney(data.formMoney?.toDouble() ?: 0.0) + " 元")
                            findViewById<TextView>(R.id.tvProManager).setText("  项目管理费：" + data.programFeeRate + "%")
                            var pp = ((data.programFeeRate?.toDouble() ?: 0.0) * ((data.nodeInPart
                                    ?: "0").toDouble() - (data.nodeOutPart ?: "0").toDouble())) / 100.0
                            findViewById<TextView>(R.id.tvProManagerMoney).setText("费用金额：" + formatMoney(data.programMoney?.toDouble() ?: 0.0) + " 元")
                            findViewById<LinearLayout>(R.id.llContent).visibility = View.VISIBLE

                            // Chained here so program rows are requested only after the summary
                            // has been filled.
                            modle.getProgramStatis(handlerPro, programId, 2, startMonth, endMonth)
                        } else hideLoadImage()
                    } else hideLoadImage()
                1 -> {
                    showToast("失败")
                    hideLoadImage()
                }
            }
        }
    }

    /**
     * Builds the report rows from the program statistics reply.
     */
    val handlerPro: Handler = object : Handler() {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    if (msg.obj is ProgramStatisBean) {
                        val supplierBean = msg.obj as ProgramStatisBean
                        // Row order is income total, income items, expense total, expense items;
                        // e.g. incomes 300 and 200 with one expense 100 give rows 500, 300, 200,
                        // 100, 100.
                        val montyList = arrayListOf<ProgramStatisBean.DataBean.PartListBean>()

                        val bean0 = ProgramStatisBean.DataBean.PartListBean()
                        var money0 = 0.0
                        // Null data or a null list counts as empty, leaving a 0.0 total row with
                        // no items beneath it.
                        for (bean in supplierBean.data?.inPartList ?: listOf()) {
                            money0 += bean.money
                        }
                        bean0.setMoney(money0)
                        bean0.setSubjectName("实际收入总额")
                        // Total marks the group header row and add marks the income side; how they
                        // are drawn is decided by TextReportAdapter.
                        bean0.setTotal(true)
                        bean0.setAdd(true)
                        montyList.add(bean0)
                        for (bean in supplierBean.data?.inPartList ?: listOf()) {
                            // Each item is copied into a new bean carrying only money, subject
                            // name, subject id and the two flags.
                            val bean1 = ProgramStatisBean.DataBean.PartListBean()
                            bean1.setMoney(bean.money)
                            bean1.setSubjectName(bean.subjectName)
                            bean1.setSubjectId(bean.subjectId)
                            bean1.setTotal(false)
                            bean1.setAdd(true)
                            montyList.add(bean1)
                        }

                        val bean2 = ProgramStatisBean.DataBean.PartListBean()
                        var money2 = 0.0
                        for (bean in supplierBean.data?.outPartList ?: listOf()) {
                            money2 += bean.money
                        }
                        bean2.setMoney(money2)
                        bean2.setSubjectName("实际支出总额")
                        bean2.setTotal(true)
                        bean2.setAdd(false)
                        montyList.add(bean2)
                        for (bean in supplierBean.data?.outPartList ?: listOf()) {
                            val bean3 = ProgramStatisBean.DataBean.PartListBean()
                            bean3.setMoney(bean.money)
                            bean3.setSubjectName(bean.subjectName)
                            bean3.setSubjectId(bean.subjectId)
                            bean3.setTotal(false)
                            bean3.setAdd(false)
                            montyList.add(bean3)
                        }

                        // If the adapter is null the built rows are dropped.
                        adapter?.let {
                            it.setList(montyList)
                            adapter!!.notifyDataSetChanged()
                        }
                    }
                }
                1 -> {
                    showToast(msg.obj.toString())
                    hideLoadImage()
                }
            }
            // Runs after every message, so the loading image is cleared even when obj is not a
            // ProgramStatisBean.
            hideLoadImage()
        }
    }

    /**
     * Exactly 0.0 returns "0.00" with no currency sign; any other value gets "￥", grouped
     * thousands and two decimals, e.g. 0.5 gives "￥.50" because the pattern has no forced integer
     * digit, and -1100.0 gives "￥-1,100.00".
     */
    fun formatMoney(data: Double): String {
        if (data == 0.0) {
            return "0.00"
        }
        var df = DecimalFormat("#,###.00")
        var ss = df.format(data)
        return "￥" + ss
    }
}
