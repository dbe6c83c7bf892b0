/*
 * Shows a paged, sortable and searchable list of per-project labour statistics. init wires
 * pull-to-refresh, load-more, the search box and four sort buttons so that each one calls getList,
 * which resets or keeps the paging state and asks StatisticsModel for a page, passing handler.
 * handler then appends the returned rows to the adapter on what 0 or rolls back pageIndex and
 * shows a toast on what 1. pageIndex, orderBy and programName are shared state that every request
 * reads.
 */
package com.drarotor.artisan.home.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.home.bean.EmpStatisticsBean
import com.drarotor.artisan.home.model.StatisticsModel
import com.drarotor.artisan.home.presenter.EmpStatisticsAdapter
import com.wusy.wusylibrary.base.BaseActivity
import kotlinx.android.synthetic.main.activity_emp_statistics.*

class EmpStatisticsActivity : BaseActivity() {
    override fun findView() {
    }

    override fun init() {
        titleView
            .setTitle("项目用工统计")
            .showBackButton(true, this)
            .build()
        loginBeanUtil = LoginBeanUtil(this)
        adapter = EmpStatisticsAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Pull-to-refresh reloads from page 0 without the loading image, because the refresh
        // layout shows its own indicator.
        refreshLayout.setOnRefreshListener {
            getList(true, false)
        }
        refreshLayout.setOnLoadMoreListener {
            // pageIndex goes up before the request, and handler lowers it again on failure, so the
            // next load-more asks for the same page.
            pageIndex++
            getList(false, false)
        }
        getList(true, true)
        edSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The search text is stored in programName, so later refreshes, page loads and
                // sort changes keep the filter.
                programName = edSearch.text.toString()
                getList(true, true)
                //收起键盘
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(edSearch.windowToken, 0)
            }

            // Returning false leaves the editor action unconsumed, so default handling still runs.
            false
        }
        // Each sort button highlights its own label, sets the orderBy key sent to the model, and
        // reloads from page 0.
        llCreateDate.setOnClickListener{
            changeSelect(tvCreateDate)
            orderBy = "program_create_time"
            getList(true,true)
        }
        llOnDuty.setOnClickListener {
            changeSelect(tvOnDuty)
            orderBy = "online_labourer"
            getList(true,true)
        }
        llSign.setOnClickListener {
            changeSelect(tvSign)
            orderBy = "sign_labourer"
            getList(true,true)
        }
        llOverTime.setOnClickListener {
            changeSelect(tvOverTime)
            orderBy = "over_labourer"
            getList(true,true)
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_emp_statistics

    private fun getList(isClear: Boolean, isShowAnim: Boolean) {
        // The list is cleared before the request so rows from a new query or sort order are not
        // appended to the old ones.
        if (isClear){
            pageIndex = 0
            adapter.list.clear()
            adapter.notifyDataSetChanged()
        }
        if (isShowAnim){
            showLoadImage()
        }
        val employeeBean = loginBeanUtil.getEmployeeBean()
        // A missing employee bean sends empty strings for both ids. groupTime is never changed
        // here, so it is always sent empty.
        model.getProgramAttendanceSummaryPageNew(handler,employeeBean?.id?:"",orderBy,pageIndex,employeeBean?.comId?:"",groupTime,programName)
    }

    lateinit var adapter: EmpStatisticsAdapter
    private lateinit var loginBeanUtil: LoginBeanUtil
    var pageIndex = 0
    var groupTime = ""
    var programName = ""
    var orderBy = "program_create_time"
    val model = StatisticsModel()
    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message throws here.
            when (msg!!.what) {
                0 -> {
                    if (msg.obj is EmpStatisticsBean){
                        val bean = msg.obj as EmpStatisticsBean
                        val size = bean.data?.page?.rows?.size?:0
                        // An empty page adds nothing, so reaching the end of the data leaves the
                        // list unchanged.
                        if (size!=0){
                            adapter.setWorkTypeList(bean.data?.workTypeList?: HashMap())
                            adapter.list.addAll((bean.data?.page?.rows?: ArrayList()) as ArrayList<EmpStatisticsBean.DataBean.PageBean.RowsBean>)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
                1 -> {
                    // For example, load-more raises pageIndex from 0 to 1, and a failure sets it
                    // back to 0.
                    if (pageIndex > 0) pageIndex--
                    showToast(msg.obj.toString())
                }
            }
            // These run for every message, so the indicators stop whether the load succeeds or
            // fails.
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            hideLoadImage()
        }

    }

    // All four labels are reset first, so only the tapped one keeps the selected color.
    fun changeSelect(tv:TextView){
        tvCreateDate.setTextColor(resources.getColor(R.color.colorText))
        tvOnDuty.setTextColor(resources.getColor(R.color.colorText))
        tvSign.setTextColor(resources.getColor(R.color.colorText))
        tvOverTime.setTextColor(resources.getColor(R.color.colorText))
        tv.setTextColor(resources.getColor(R.color.colorTextSelect))
    }
}
