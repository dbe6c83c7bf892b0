/*
 * Shows a paged, searchable list of projects and opens the progress plan screen for the one
 * tapped. init wires pull-to-refresh, load-more, the search box and item clicks to getProList,
 * which resets or advances paging and passes handler to ToolSelectProModel along with the page and
 * search term. handler's messages then append the rows or show an error, and always stop the
 * refresh indicators and the loading image. pageIndex and programName are shared between the
 * listeners and the request, so a refresh or search resets paging before it asks again.
 */
package com.drarotor.artisan.tool.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.home.view.ProgressPlanActivity
import com.drarotor.artisan.login.bean.LoginBean
import com.drarotor.artisan.tool.bean.ToolSelectProBean
import com.drarotor.artisan.tool.model.ToolSelectProModel
import com.drarotor.artisan.tool.presenter.ToolsSelectProAdapter
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import kotlinx.android.synthetic.main.activity_selectpro.*

class ProgressPlanSelectProActivity:BaseActivity() {
    lateinit var loginBeanUtil: LoginBeanUtil
    lateinit var adapter: ToolsSelectProAdapter
    lateinit var model: ToolSelectProModel
    // Zero-based page number: load-more raises it before the request, and an error lowers it
    // again.
    var pageIndex=0
    var programName=""
    // what 0: project page loaded, what 1: error message
    val handler=object : Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when(msg?.what?:1){
                0->{
                    val bean=msg?.obj
                    if (bean is ToolSelectProBean) {
                        adapter.list.addAll(bean.data!!.rows as ArrayList<ToolSelectProBean.DataBean.RowsBean>)
                        // A page with fewer than 12 rows is treated as the last one, e.g. 7 rows
                        // turns off further load-more.
                        if (bean.data!!.rows!!.size < 12) refreshLayout.setNoMoreData(true)
                        adapter.notifyDataSetChanged()
                    }
                }
                1->{
                    // Undoes the load-more increment so the next attempt asks for the same page;
                    // the guard keeps it from dropping below zero.
                    if (pageIndex > 0) pageIndex--
                    showToast(msg?.obj.toString())
                }
            }
            // Runs after both branches, so the indicators stop whether the load succeeded or
            // failed.
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            hideLoadImage()
        }
    }
    override fun findView() {
    }

    override fun init() {
        titleView.setTitle("进度计划")
                .showBackButton(true,this)
                .build()
        llSearchByArea.visibility=View.GONE
        model= ToolSelectProModel()
        loginBeanUtil= LoginBeanUtil(this)
        adapter= ToolsSelectProAdapter(this)
        recyclerView.layoutManager=LinearLayoutManager(this)
        recyclerView.adapter=adapter
        refreshLayout.setOnRefreshListener {
            getProList(true,false)
        }
        refreshLayout.setOnLoadMoreListener {
            pageIndex++
            getProList(false,false)
        }
        edSearch.setOnEditorActionListener { v, actionId, event ->
            if(actionId==EditorInfo.IME_ACTION_SEARCH){
                // The term is kept for every later refresh and load-more until the next search.
                programName=edSearch.text.toString()
                getProList(true,true)
                var imm:InputMethodManager=getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager;
                imm.hideSoftInputFromWindow(edSearch.windowToken,0);
            }
            // Returning false leaves the editor action unconsumed.
            false
        }
        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener{
            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {

            }

            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                val bundle=Bundle()
                bundle.putString("programId",adapter.list[position].id)
                bundle.putString("type",ProgressPlanActivity.TYPE_UPDATE)
                // Uses the second comma-separated part of locationName, e.g. "A,B,C" gives "B-…";
                // with no second part, getOrNull returns null and the text "null" is inserted.
                bundle.putString("programName","${adapter.list[position].locationName?.split(",")?.getOrNull(1)}-${adapter.list[position].partyaName}-${adapter.list[position].programName}")
                navigateTo(ProgressPlanActivity::class.java,bundle)
            }
        })
        getProList(true,true)

    }
    private fun getProList(isClear:Boolean,isShowAnim:Boolean){
        if(isClear) {
            pageIndex=0
            // Clears the last-page flag set at 39, so load-more works again after a reset.
            refreshLayout.setNoMoreData(false)
            adapter.list.clear()
            adapter.notifyDataSetChanged()
        }
        if(isShowAnim) {
            showLoadImage()
        }
        // Falls back to an empty EmployeeBean when none is stored.
        model.getToolProList(handler,pageIndex,programName,loginBeanUtil.employeeBean?:LoginBean.DataBean.ListBean.EmployeeBean())
    }
    override fun getContentViewId(): Int {
        return R.layout.activity_selectpro
    }
}
