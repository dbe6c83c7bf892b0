/*
 * Shows a paged list of inspection batches for the programId and checkType passed in the intent
 * extras. Pull-to-refresh restarts from page 0, and load-more advances pageIndex. getProList then
 * asks InspectionNewModel for that page, with the handler as the reply target. The handler appends
 * the returned rows on message 0, or on message 1 rolls back the page and shows the error text.
 * Tapping a row opens InspectionNewFractionActivity with that row's id.
 */
package com.drarotor.artisan.tool.view.InspectionNew

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.tool.bean.InspctionNewMainListBean
import com.drarotor.artisan.tool.model.InspectionNewModel
import com.drarotor.artisan.tool.presenter.inspectionNew.InspectionNewMainAdapter
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import kotlinx.android.synthetic.main.activity_base_recycle.*

class InsNewMoreCheckListActivity:BaseActivity() {
    var programId = ""
    // Zero-based page to request, reset to 0 on refresh and stepped back on failure so a failed
    // load-more retries the same page.
    var pageIndex = 0
    lateinit var model: InspectionNewModel
    lateinit var adapter: InspectionNewMainAdapter
    override fun init() {
        titleView.setTitle("安全检测").showBackButton(true,this).build()
        model = InspectionNewModel()
        programId = intent.extras?.getString("programId")?:""
        adapter = InspectionNewMainAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        refreshLayout.setOnRefreshListener {
            getProList(true,false)
        }
        refreshLayout.setOnLoadMoreListener {
            // Incremented before the request so the model receives the new page, e.g. 0 becomes 1;
            // the handler undoes this if the request fails.
            pageIndex++
            getProList(false,false)
        }
        getProList(true,true)
        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {

            }
            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                val bundle = Bundle()
                bundle.putString("id",adapter.list[position].id)
                navigateTo(InspectionNewFractionActivity::class.java,bundle)
            }
        })
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_base_recycle
    }
    override fun findView() {
    }

    private fun getProList(isClear: Boolean, isShowAnim: Boolean) {
        // Clearing runs before the request, so the list stays empty until the reply arrives.
        if (isClear) {
            pageIndex = 0
            adapter.list.clear()
            adapter.notifyDataSetChanged()
        }
        if (isShowAnim) {
            showLoadImage()
        }

        // comId falls back to an empty string when no employee bean is present.
        model.getInspectionMouldBatchPage(pageIndex,
            LoginBeanUtil(this).employeeBean?.comId?:"",programId,"",intent.extras?.getString("checkType")?:"",handler)
    }
    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // 0: page data loaded, 1: error message
            val what = msg?.what ?: 1
            if (what == 0) {
                val obj = msg?.obj
                if (obj is InspctionNewMainListBean) {
                    adapter.list.addAll(obj.data?.rows?:ArrayList())
                    adapter.notifyDataSetChanged()
                }
            } else if (what == 1) {
                // The guard keeps pageIndex at 0 when a first-page refresh fails.
                if (pageIndex > 0) pageIndex--
                showToast(msg?.obj.toString())
            }
            // Both finish calls run after every message, since either listener may have started
            // the request.
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            hideLoadImage()
        }
    }
}
