/*
 * Shows a paged, searchable list of inspection report rows, filtered by warning level, and opens a
 * detail screen for the row the user taps. init reads the extras, builds the adapter and wires
 * pull-to-refresh, load-more, search and the three level tabs, each of which ends in getProList.
 * getProList and onResume pass handler to InspectionModel, and results come back there as
 * messages. The handler either writes warning counts into the red and yellow tab labels or appends
 * a page of rows to the adapter. onResume uses adapter and loginBeanUtil, so it relies on init
 * having set them first.
 */
package com.drarotor.artisan.home.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.home.bean.CountGroupByLevelBean
import com.drarotor.artisan.home.bean.InspectionSelectSalesProBean
import com.drarotor.artisan.home.model.InspectionModel
import com.drarotor.artisan.home.presenter.InspectionSelectSaleProAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.TitleView
import kotlinx.android.synthetic.main.activity_actualmeasurement_selectsalespro.*

class InspectionSelectSalesProActivity : BaseActivity() {
    val model = InspectionModel()
    lateinit var loginBeanUtil: LoginBeanUtil
    lateinit var adapter: InspectionSelectSaleProAdapter
    // Zero-based page number, reset to 0 by every clearing load and raised by one before each
    // load-more.
    var pageIndex = 0
    var proName = ""
    // "2" selects the red tab, "1" the yellow tab and "" all levels, so red is the default unless
    // isShowAll clears it.
    var level = "2"
    // Tab label texts kept so changeSelect can restore them, including any counts the handler
    // added.
    var redStr = "红色预警"
    var yellowStr = "黄色预警"
    var programId = ""

    override fun init() {
        (titleView as TitleView).setTitle("安全检测").showBackButton(true, this).build()
        loginBeanUtil = LoginBeanUtil(this)
        val bundle = intent.extras
        // With isShowAll set, the all tab is made visible and selected, and level is cleared
        // before the first load.
        if (bundle != null && bundle.getBoolean("isShowAll")) {
            tvAll.visibility = View.VISIBLE
            level = ""
            changeSelect(tvAll)

        }
        val bundle1 = intent.extras
        if (bundle1?.getString("programId") != null) {
            // Left as "" when the extra is missing, and sent with both the page and the count
            // requests.
            programId = intent.extras?.getString("programId") ?: ""
        }
        adapter = InspectionSelectSaleProAdapter(this)
        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {

            }

            // Both branches build the same bundle, so isShowAll does not change where a tap goes;
            // a null row id is passed as "".
            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                val bundle = intent.extras

                if (bundle != null && bundle.getBoolean("isShowAll")) {
                    val b = Bundle()
                    b.putString("id", (adapter.list[position] as InspectionSelectSalesProBean.DataBean.RowsBean).id?:"")
                    navigateTo(InspectionSalesDetailActivity::class.java, b)

                } else {
                    val b = Bundle()
                    b.putString("id", (adapter.list[position] as InspectionSelectSalesProBean.DataBean.RowsBean).id?:"")
                    navigateTo(InspectionSalesDetailActivity::class.java, b)

                }


            }
        })
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getProList(true, false)
            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is raised before the request and the list is not cleared, so the
                // next page is appended.
                pageIndex++
                getProList(false, false)
            }
        })
        edSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                proName = edSearch.text.toString()
                // proName is kept, so later refreshes, tab switches and resumes use the same
                // search text.
                getProList(true, true)
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(edSearch.windowToken, 0)

            }

            // Returning false leaves the editor event unconsumed.
            false
        }
        // Each tab switch restarts from page 0 with the loading image, using the current search
        // text.
        tvRedWarn.setOnClickListener {
            changeSelect(tvRedWarn)
            level = "2"
            getProList(true, true)

        }
        tvYellowWarn.setOnClickListener {
            changeSelect(tvYellowWarn)
            level = "1"
            getProList(true, true)
        }
        tvAll.setOnClickListener {
            changeSelect(tvAll)
            level = ""
            getProList(true, true)
        }
    }

    override fun findView() {

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_actualmeasurement_selectsalespro
    }


    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // what 1 carries a text shown as a toast; what 0 carries either a count bean or a page
            // bean.
            when (msg!!.what) {

                1 -> {
                    showToast(msg.obj.toString())


                }
                0 -> {
                    if (msg.obj is CountGroupByLevelBean) {
                        // For example, a seriousWarningCounts of 3 gives "红色预警(3)"; a null count
                        // leaves the parentheses empty.
                        redStr = "红色预警(${(msg.obj as CountGroupByLevelBean).data?.seriousWarningCounts ?: ""})"
                        tvRedWarn.text = redStr

                        yellowStr = "黄色预警(${(msg.obj as CountGroupByLevelBean).data?.warningCounts ?: ""})"
                        tvYellowWarn.text = yellowStr
                        // Returning here skips finishing refresh and hiding the loading image, so
                        // a count reply does not end a pending page load.
                        return
                    } else if (msg.obj is InspectionSelectSalesProBean) {
                        // Rows are appended; emptying the list happens only in getProList when
                        // isClear is true.
                        adapter.list.addAll((msg.obj as InspectionSelectSalesProBean).data!!.rows
                                as ArrayList<InspectionSelectSalesProBean.DataBean.RowsBean>)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            // Reached after a toast and after a page reply, stopping both spinners and the loading
            // image.
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            hideLoadImage()
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads page 0 and refreshes the counts, so returning from the detail
        // screen shows fresh data.
        getProList(true, true)

        // The count request does not take level or proName, so the tab counts ignore the current
        // filter and search.
        model.getInspectionReportCount(handler, loginBeanUtil.getEmployeeBean()?.id
                ?: "", loginBeanUtil.getEmployeeBean()?.employeeType
                ?: "",
                loginBeanUtil.getEmployeeBean()?.comId ?: "",
                programId)

    }

    private fun getProList(isClear: Boolean, isShowAnim: Boolean) {
        // Clearing empties the list at once, so it stays blank until the new page arrives.
        if (isClear) {
            pageIndex = 0
            adapter.list.clear()
            adapter.notifyDataSetChanged()
        }
        if (isShowAnim) {
            showLoadImage()
        }

        model.getInspectionReportPage(handler, loginBeanUtil.getEmployeeBean()?.id ?: "", pageIndex
                , loginBeanUtil.getEmployeeBean()?.comId ?: "", programId, proName, level)
    }

    // Restores all three labels and the normal color, then highlights only the given tab.
    fun changeSelect(tv: TextView) {
        tvRedWarn.text = redStr
        tvYellowWarn.text = yellowStr
        tvAll.text = "全部"
        tvRedWarn.setTextColor(resources.getColor(R.color.colorText))
        tvAll.setTextColor(resources.getColor(R.color.colorText))
        tvYellowWarn.setTextColor(resources.getColor(R.color.colorText))
        tv.setTextColor(resources.getColor(R.color.colorTextSelect))
    }
}
