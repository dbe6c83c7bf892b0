/*
 * Shows a paged list of inspection tables for one project and opens the detail screen when a row
 * is tapped. init reads proId, wires the adapter and the refresh and load-more listeners, then
 * loads page 0. getTableList asks the model for the current page, and the model's reply comes back
 * as a Message on handler. The handler appends rows, updates the title count and stops both
 * refresh indicators. pageIndex is shared by the listeners, getTableList and the handler.
 */
package com.drarotor.artisan.tool.view.Inspection

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.tool.bean.InspectionTableBean
import com.drarotor.artisan.tool.model.InspectionModel
import com.drarotor.artisan.tool.presenter.InspectionSelectTableAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.TitleView

class InspectionSelectTableView : BaseActivity() {
    /**
     * Raised before each load-more request and lowered by the handler on an error reply, so a
     * failed page is requested again next time; e.g. load-more from 2 sends 3, and an error
     * returns it to 2.
     */
    var pageIndex = 0
    var proId = ""
    private lateinit var loginBeanUtil: LoginBeanUtil
    val model = InspectionModel()

    lateinit var adapter: InspectionSelectTableAdapter
    // what 0: a page of tables was loaded, what 1: error message to show
    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg!!.what) {
                0 -> {
                    if (msg.obj is InspectionTableBean) {
                        val bean = msg.obj as InspectionTableBean
                        // Rows are appended; emptying the list for a refresh is done in
                        // getTableList before the request.
                        adapter.list.addAll(bean.data!!.rows!!)
                        adapter.notifyDataSetChanged()
                        findViewById<TitleView>(R.id.titleView).setTitle("选择安全检测 (${bean.data!!.totalNum})")
                    }
                }
                1 -> {
                    if (pageIndex > 0) pageIndex--
                    showToast(msg.obj.toString())
                }
            }
            // Both finish calls run for every message, so whichever indicator is active stops even
            // on error.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        }
    }


    override fun getContentViewId(): Int = R.layout.activity_actualmeasurements_list

    override fun findView() {

    }

    override fun init() {

        findViewById<TitleView>(R.id.titleView).setTitle("选择安全检测").showBackButton(true, this).build()
        proId = intent.extras?.getString("proId") ?: ""
        loginBeanUtil = LoginBeanUtil(this)
        adapter = InspectionSelectTableAdapter(this)
        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {

            }

            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                val bundle = Bundle()
                bundle.putString("programName", intent.extras?.getString("programName") ?: "")
                bundle.putString("proId", intent.extras?.getString("proId") ?: "")
                // The detail screen receives the row object itself, not just an identifier.
                bundle.putSerializable("tableBean", adapter.list[position])
                navigateTo(InspectionDetailView::class.java, bundle)
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { getTableList(true) }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener { pageIndex++;getTableList(false) }
        getTableList(true)

    }

    private fun getTableList(isClear: Boolean) {
        // A refresh resets to page 0 and empties the adapter first, so the reply fills an empty
        // list.
        if (isClear) {
            pageIndex = 0
            adapter.list.clear()
            adapter.notifyDataSetChanged()
        }
        model.getTableList(pageIndex, loginBeanUtil.getEmployeeBean(), proId, handler)
    }
}
