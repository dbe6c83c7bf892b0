/*
 * Lists signed-statistics messages (type "signStatistic") in pages of 12 with pull-to-refresh and
 * load-more. Tapping a row opens SignedStatisticsDetailActivity. The refresh and load-more
 * listeners each call MessageModel.getNewMessageList directly, and handler receives every reply.
 * pageIndex is shared by the listeners and handler: the listeners set or raise it before a
 * request, and handler appends rows or steps it back on an error. Unlike its refresh handling,
 * this screen shows no loading image.
 */
package com.drarotor.artisan.me.view.message

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.me.bean.MessageSignedStatisticsBean
import com.drarotor.artisan.me.modle.MessageModel
import com.drarotor.artisan.me.presenter.message.MessageStastisticsAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import kotlinx.android.synthetic.main.activity_msg.*
import java.text.SimpleDateFormat

class SignedStatisticsActivity : BaseActivity() {
    /**
     * Zero-based page number: 0 after a refresh, and raised by one before each load-more request.
     */
    var pageIndex = 0

    lateinit var model: MessageModel
    lateinit var adapter: MessageStastisticsAdapter
    lateinit var loginBeanUtil: LoginBeanUtil
    override fun init() {
        titleView.setTitle("消息")
            .showBackButton(true, this)
            .build()
        model = MessageModel()
        loginBeanUtil = LoginBeanUtil(this)
        adapter = MessageStastisticsAdapter(this)
        // The casts assume every adapter item is a RowsBean; the clicked position indexes the
        // adapter's list directly.
        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                navigateTo(SignedStatisticsDetailActivity::class.java,Bundle().apply {
                    putString("groupMonth",(adapter.list[position] as MessageSignedStatisticsBean.DataBean.RowsBean).groupMonth)
                    // createTime is passed as text in yyyy-MM-dd form, built with a new formatter
                    // on each click.
                    putString("createTime",SimpleDateFormat("yyyy-MM-dd").format((adapter.list[position] as MessageSignedStatisticsBean.DataBean.RowsBean).createTime))
                })
            }

            // Long clicks are ignored.
            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        refreshLayout.setOnRefreshListener( object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Resetting the page and clearing the rows before the request lets handler simply
                // append the reply.
                pageIndex = 0
                adapter.list.clear()
                adapter.notifyDataSetChanged()
                model.getNewMessageList(handler,loginBeanUtil.employeeBean?.id?:"",pageIndex,12,loginBeanUtil.employeeBean?.comId?:"","signStatistic")
            }

        })
        refreshLayout.setOnLoadMoreListener ( object : OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                // Raised before the request. If the request fails, handler lowers it again so the
                // same page can be retried.
                ++pageIndex
                model.getNewMessageList(handler,loginBeanUtil.employeeBean?.id?:"",pageIndex,12,loginBeanUtil.employeeBean?.comId?:"","signStatistic")
            }
        })
        // First load on opening; pageIndex is still 0 here.
        model.getNewMessageList(handler,loginBeanUtil.employeeBean?.id?:"",pageIndex,12,loginBeanUtil.employeeBean?.comId?:"","signStatistic")
    }
    var handler= object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // 0: page of rows loaded, 1: error text to show
            when(msg?.what?:1){
                0->{
                   val bean = msg?.obj as MessageSignedStatisticsBean
                    adapter.list.addAll(bean.data?.rows?: arrayListOf())
                    adapter.notifyDataSetChanged()

                }
                1->{
                    // A failed load-more leaves the page where it was; the guard stops it from
                    // dropping below 0 after a failed refresh.
                    if (pageIndex > 0) pageIndex--
                    showToast(msg?.obj as String)
                }
            }
            // Both spinners stop on success and on error, so neither gesture stays stuck.
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
        }
    }

    override fun findView() {

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_msg
    }

}
