package com.drarotor.artisan.home.view

import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.home.bean.PlanBean
import com.drarotor.artisan.home.model.PlanModel
import com.drarotor.artisan.home.presenter.ProgressPlanAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.wusy.wusylibrary.base.BaseActivity
import kotlinx.android.synthetic.main.activity_progress_plan.*

class ProgressPlanActivity : BaseActivity() {

    lateinit var loginBeanUtil: LoginBeanUtil
    lateinit var model: PlanModel
    lateinit var adapter: ProgressPlanAdapter
    var programName = ""
    var type = ""

    // Receives getPlanList replies: what 0 with a PlanBean appends its rows to the adapter, and
    // what 1 treats obj as an error text; a null message counts as case 1.
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what ?: 1) {
                0 ->
                    if (msg?.obj is PlanBean) {
                        val obj = msg?.obj as PlanBean
                        val temp = ArrayList<PlanBean.DataBean.RowsBean>()
                        // Null data or rows iterate an empty list, so nothing is appended but the
                        // indicators below are still closed.
                        for (item: PlanBean.DataBean.RowsBean in obj.data?.rows ?: ArrayList()) {
                            temp.add(item)
                        }
                        adapter.list.addAll(temp)
                        adapter.notifyDataSetChanged()
                    }
                1 -> {
                    // Undoes the load-more increment so the next attempt asks for the same page;
                    // for example, 2 goes back to 1, and page 0 stays at 0.
                    if (pageIndex > 0) pageIndex--
                    showToast(msg?.obj.toString())
                }
            }
            // Runs for every message, whatever the result, so both refresh indicators and the
            // loading image are always closed.
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            hideLoadImage()
        }
    }

    override fun onStart() {
        super.onStart()
        // Each time the activity becomes visible, the list is cleared and reloaded from page 0
        // with the loading image.
        getProList(true, true)
    }

    override fun findView() {
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_progress_plan
    }

    override fun init() {
        titleView.setTitle(intent.extras?.getString("title") ?: "进度计划")
            .showBackButton(true, this).build()
        model = PlanModel()
        loginBeanUtil = LoginBeanUtil(this)
        adapter = ProgressPlanAdapter(this)
        // When no type extra is given, it falls back to TYPE_EXAMINE.
        type = intent.extras?.getString("type") ?: TYPE_EXAMINE
        adapter.type = type
        adapter.programId = intent.extras?.getString("programId") ?: ""
        adapter.programName = intent.extras?.getString("programName")
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        refreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getProList(true, false)
            }
        })

        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advances the page before the request is made, so 0 becomes 1 and page 1 is
                // fetched.
                pageIndex++
                getProList(false, false)
            }

        })
    }

    var pageIndex: Int = 0

    // isClear resets to page 0 and empties the adapter before fetching, and isShowAnim shows the
    // image that handleMessage hides.
    private fun getProList(isClear: Boolean, isShowAnim: Boolean) {
        if (isClear){
            pageIndex = 0
            adapter.list.clear()
            adapter.notifyDataSetChanged()
        }
        if (isShowAnim) showLoadImage()
        // The handler is passed so the reply comes back through handleMessage; comId is empty when
        // employeeBean is null.
        model.getPlanList(
            handler,
            pageIndex,
            intent.extras?.getString("programId") ?: "",
            loginBeanUtil.employeeBean?.comId?:""
        )
    }

    companion object {
        val TYPE_EXAMINE = "EXAMINE"
        val TYPE_UPDATE = "UPDATE"
    }
}
