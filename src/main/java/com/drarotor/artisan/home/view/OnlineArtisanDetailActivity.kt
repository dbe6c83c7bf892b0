/*
 * Shows a paged, searchable list of on-shift labourers for one program, fetched through
 * StatisticsModel into a RecyclerView. init reads the program from the intent, wires refresh,
 * load-more, search and item clicks, then asks for the first page. Each request goes through
 * getList, and the reply comes back as a Message on handler. The handler appends rows or shows an
 * error, then stops every spinner. pageIndex is shared state: load-more raises it before the
 * request, and a failure lowers it again.
 */
package com.drarotor.artisan.home.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.employmentManagement.statistics.LabourDetailsActivity
import com.drarotor.artisan.employmentManagement.utils.ConfigUtils
import com.drarotor.artisan.home.bean.OnlineArtisanDetailBean
import com.drarotor.artisan.home.model.StatisticsModel
import com.drarotor.artisan.home.presenter.OnlineArtisanDetailAdapter
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import kotlinx.android.synthetic.main.activity_online_artisan_detail.*
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 在岗工匠详情
 */
class OnlineArtisanDetailActivity : BaseActivity() {
    override fun findView() {

    }


    lateinit var adapter: OnlineArtisanDetailAdapter

    private lateinit var loginBeanUtil: LoginBeanUtil

    override fun init() {
        titleView.setTitle("在岗工匠详情")
                .showBackButton(true, this)
                .build()
        loginBeanUtil = LoginBeanUtil(this)

        // programId must be set before the first getList call at the end of init, since every
        // request sends it.
        programId = intent.getStringExtra("programId")

        tvProName.text = intent.getStringExtra("programName")

        tvDate.text = SimpleDateFormat("yyyy-MM-dd").format(Date())

        adapter = OnlineArtisanDetailAdapter(this)

        recyclerView.layoutManager = LinearLayoutManager(this)

        recyclerView.adapter = adapter

        refreshLayout.setOnRefreshListener{
            getList(isClear = true, isShowAnim = false)
        }

        refreshLayout.setOnLoadMoreListener {
            // The page is advanced before the request so getList sends the next page number.
            pageIndex++
            getList(isClear = false, isShowAnim = false)
        }
        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder, position: Int) {
                navigateTo(LabourDetailsActivity::class.java, Bundle().apply {
                    putString("labourId", adapter.list[position].labourerId)
                    // The program id goes into the shared ConfigUtils field, not the bundle, and
                    // is set before navigateTo opens the next screen.
                    ConfigUtils.programId = adapter.list[position].programId
                })

            }

            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder, position: Int) {
            }
        })

        edSearch.setOnEditorActionListener {
            v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
                searchKey = edSearch.text.toString()
                getList(isClear = true, isShowAnim = true)
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(edSearch.windowToken, 0)
            }
            // Returning false leaves the action unconsumed, so default editor handling still runs.
            false
        }

        getList(isClear = true, isShowAnim = true)

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_online_artisan_detail
    }

    private fun getList(isClear: Boolean, isShowAnim: Boolean) {
        if (isClear) {
            pageIndex = 0
            // A fresh empty list means the handler appends onto nothing, so a search or refresh
            // shows only page 0 results.
            adapter.list = ArrayList()
        }
        if (isShowAnim)
            showLoadImage()

        // Without an employee bean an empty company id is sent, and groupTime is never changed
        // here, so the group name is always empty.
        model.getOnlinLabourerList(handler, loginBeanUtil.employeeBean?.comId
                ?: "", programId, pageIndex, groupName = groupTime, searchKey = searchKey)
    }

    val model: StatisticsModel = StatisticsModel()
    var pageIndex = 0
    var groupTime = ""
    var searchKey = ""
    var programId = ""

    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg!!.what) {
                0 -> {
                    if (msg.obj is OnlineArtisanDetailBean) {
                        val obj = msg.obj as OnlineArtisanDetailBean
                        // Null rows append nothing, and tvCount shows the server's total rather
                        // than the rows loaded so far.
                        adapter.list.addAll((obj.data?.rows ?: ArrayList()) as ArrayList<OnlineArtisanDetailBean.DataBean.RowsBean>)
                        adapter.notifyDataSetChanged()
                        tvCount.text = obj.data?.totalNum.toString()
                    }
                }
                1 -> {
                    // Undoes load-more's increment, so a retry asks for the same page; for
                    // example, pageIndex 2 fails and drops back to 1.
                    if (pageIndex > 0) pageIndex--
                    showToast(msg.obj.toString())
                }
            }
            // These run for both message kinds, so spinners stop on failure too.
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            hideLoadImage()
        }
    }
}
