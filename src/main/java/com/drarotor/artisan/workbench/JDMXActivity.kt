/*
 * Shows a paged, pull-to-refresh list of program progress rows for the logged-in employee and
 * company. init sets up the title, adapter, item navigation and refresh/load-more listeners, then
 * loads page 0 through getProList. Results arrive later at handler, which appends rows for what 0
 * or rolls back pageIndex and shows a toast for what 1. pageIndex is shared by the listeners,
 * getProList and handler.
 */
package com.drarotor.artisan.workbench

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.home.view.ProgressManagerActivity
import com.drarotor.artisan.workbench.adapter.JDMXAdapter
import com.drarotor.artisan.workbench.bean.JDMXDetailBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.TitleView
import kotlinx.android.synthetic.main.activity_base_recycle.*

class JDMXActivity : BaseActivity(){

    lateinit var model: WorkBenchModel
    lateinit var loginBeanUtil: LoginBeanUtil
    lateinit var adapter: JDMXAdapter
    // Zero-based page number. Load-more raises it before fetching, and a failure lowers it again
    // (never below 0), so the same page is asked for next time.
    var pageIndex = 0
    var programName=""
    var programId=""
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message falls into failure case 1.
            when (msg?.what ?: 1) {
                0 -> {
                    if (msg?.obj is JDMXDetailBean) {
                        val bean = msg?.obj as JDMXDetailBean
                        // Rows are appended, so earlier pages stay visible. This step expects data
                        // to be non-null.
                        adapter.list.addAll(bean.data!!.rows as ArrayList<JDMXDetailBean.DataBean.RowsBean>)
                        adapter.notifyDataSetChanged()
                    }
                }
                1 -> {
                    if (pageIndex > 0) pageIndex--
                    showToast(msg?.obj.toString())
                }
            }
            // Runs after every message, so both indicators stop on success or failure.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            hideLoadImage()
        }
    }
    override fun getContentViewId(): Int {
        return R.layout.activity_base_recycle
    }

    override fun findView() {

    }

    override fun init() {
        findViewById<TitleView>(R.id.titleView).setTitle("进度明细").showBackButton(true, this).build()
        val bundle=intent.extras
        // Missing extras leave programId empty, and it is still sent with each request.
        programId=bundle?.getString("programId")?:""
        model = WorkBenchModel()
        loginBeanUtil= LoginBeanUtil(this)
        adapter= JDMXAdapter(this)
        adapter.setOnRecyclerItemClickLitener(object :BaseRecyclerAdapter.onRecyclerItemClickLitener{
            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                val bundle=Bundle().apply {
                    // position indexes adapter.list, the list handler appends to.
                    putString("programId",adapter.list[position]?.programId)
                    putString("startTime","")
                    putString("programName",adapter.list[position]?.programName)
                }
                navigateTo(ProgressManagerActivity::class.java,bundle)
            }

            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {

            }
        })
        recyclerView.layoutManager=LinearLayoutManager(this)
        recyclerView.adapter=adapter
        refreshLayout.setOnRefreshListener {
            getProList(true,false)
        }
        refreshLayout.setOnLoadMoreListener {
            pageIndex++
            getProList(false,false)
        }
        // The first load clears the list and shows the loading image. Pull-to-refresh clears it
        // without the image.
        getProList(true,true)
    }

    private fun getProList(isClear:Boolean,isShowAnim:Boolean){
        if(isClear){
            // Resetting here makes a refresh ask for page 0 even after several load-mores.
            pageIndex=0
            adapter.list.clear()
            adapter.notifyDataSetChanged()
        }
        if(isShowAnim){
            showLoadImage()
        }
        // A missing employee id or comId is sent as an empty string. The result reaches handler,
        // not this method.
        model.getProgramStatisticPlanOne("${pageIndex}",loginBeanUtil?.getEmployeeBean()?.id?:"",loginBeanUtil?.getEmployeeBean()?.comId?:"",programId,handler)
    }
}
