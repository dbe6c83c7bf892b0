/*
 * Shows a paged list of pending detail rows and opens a progress screen for the tapped row. init
 * wires the adapter, item clicks, pull-to-refresh and load-more, then loads the first page. Each
 * load goes through getProList, which asks WorkBenchModel for one page and passes it the handler.
 * The reply comes back to handleMessage, which appends rows or rolls back the page counter.
 * pageIndex is shared between these paths.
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
import com.drarotor.artisan.workbench.adapter.WaitDealAdapter
import com.drarotor.artisan.workbench.bean.WaitDealDetailBean
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import kotlinx.android.synthetic.main.activity_base_recycle.*

class WaitDealActivity : BaseActivity() {

    lateinit var adapter: WaitDealAdapter
    lateinit var model: WorkBenchModel
    // Zero-based page sent to the model; load-more raises it before the request and a failed
    // request lowers it again.
    var pageIndex = 0
    lateinit var loginBeanUtil: LoginBeanUtil



    val handler = object :Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message counts as code 1, the failure branch.
            val code = msg?.what ?: 1
            val obj = msg?.obj
            when(code){
                0->{
                    if(obj is WaitDealDetailBean){
                        // Rows are appended, not replaced, so pages pile up in order; the list is
                        // emptied only by getProList with isClear.
                        adapter.list.addAll(obj.data!!.rows as ArrayList<WaitDealDetailBean.DataBean.RowsBean>)
                        adapter.notifyDataSetChanged()
                    }
                }
                1->{
                    // Undoes the load-more increment so the next load-more asks for the same page
                    // again, e.g. page 2 fails, pageIndex drops back to 1, and the retry sends 2.
                    if (pageIndex > 0) pageIndex--
                    showToast("${msg?.obj}")
                }
            }
            // Runs for every code, so the refresh and load-more spinners and the load image stop
            // whether the request worked or not.
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            hideLoadImage()
        }
    }


    override fun init() {
        titleView.setTitle("待处理明细").showBackButton(true, this).build()
        programId = intent.getStringExtra("programId")
        model = WorkBenchModel()
        loginBeanUtil = LoginBeanUtil(this)

        adapter = WaitDealAdapter(this)
        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener{
            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                navigateTo(ProgressManagerActivity::class.java, Bundle().apply {
                    putString("programId",adapter.list[position]?.programId)
                    putString("startTime","")
                    putString("programName",adapter.list[position]?.programName)
                })
            }

            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {

            }

        })
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        refreshLayout.setOnRefreshListener {
            getProList(true, false)
        }
        refreshLayout.setOnLoadMoreListener {
            pageIndex++
            getProList(false, false)
        }
        // The first load clears the list and shows the load image, unlike pull-to-refresh, which
        // uses only the refresh spinner.
        getProList(true,true)
    }


    var programName = ""
    var programId = ""

    override fun getContentViewId(): Int {
        return R.layout.activity_base_recycle
    }

    override fun findView() {
    }

    /**获取待处理明细**/
    private fun getProList(isClear:Boolean, isShowAnim:Boolean){
        // A refresh starts over at page 0 with an empty list.
        if(isClear){
            pageIndex = 0
            adapter.list.clear()
            adapter.notifyDataSetChanged()
        }
        if(isShowAnim){
            showLoadImage()
        }
        // The page number is sent as text.
        model.getProgramStatisticPlanTwo("$pageIndex", loginBeanUtil.getEmployeeBean()?.id?:"", loginBeanUtil.getEmployeeBean()?.comId?:"",programId, handler)
    }
}
