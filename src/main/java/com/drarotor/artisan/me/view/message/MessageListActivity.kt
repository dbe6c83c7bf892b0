/*
 * Base screen for one kind of message list, with the type and title supplied by subclasses. init
 * builds the list and wires pull-to-refresh to a reload from page 0 and load-more to the next
 * page. getList moves pageIndex and clears rows when needed, then request asks MessageModel for
 * that page and passes handler. handler appends rows when what is 0 and undoes the page step when
 * it is 1. Whatever the code, it ends both animations and hides the loader.
 */
package com.drarotor.artisan.me.view.message

import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.me.bean.TempExceptionBean
import com.drarotor.artisan.me.modle.MessageModel
import com.drarotor.artisan.me.presenter.message.MessageAdapter
import com.wusy.wusylibrary.base.BaseActivity
import kotlinx.android.synthetic.main.activity_msg_apply.*

/**
 * 一类消息的列表(工匠申请、考勤异常、未打卡)：下拉刷新，上拉加载更多
 */
abstract class MessageListActivity : BaseActivity() {

    // Passed as the last argument of getNewMessageList on every request.
    abstract val msgType: String
    abstract val pageTitle: String
    lateinit var model: MessageModel
    lateinit var adapter: MessageAdapter
    lateinit var loginBeanUtil: LoginBeanUtil
    var pageIndex = 0

    override fun init() {
        titleView.setTitle(pageTitle)
            .showBackButton(true, this)
            .build()
        loginBeanUtil = LoginBeanUtil(this)
        model = MessageModel()
        adapter = MessageAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        refreshLayout.setOnRefreshListener {
            getList(true)
        }
        refreshLayout.setOnLoadMoreListener {
            getList(false)
        }
        getList(true)
    }

    fun getList(isClean: Boolean) {
        showLoadImage()
        if (isClean) {
            pageIndex = 0
            adapter.list.clear()
            adapter.notifyDataSetChanged()
        } else {
            // Load-more moves to the next page first, and the failure branch of handler steps it
            // back. So a failed page 3 leaves pageIndex at 2, and the next pull asks for page 3
            // again.
            ++pageIndex
        }
        request(pageIndex)
    }

    open fun request(pageIndex: Int) {
        // Pages are 12 rows, and a missing employee sends empty id and company strings rather than
        // stopping the request.
        model.getNewMessageList(handler, loginBeanUtil.employeeBean?.id ?: "", pageIndex, 12, loginBeanUtil.employeeBean?.comId ?: "", msgType)
    }

    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message counts as a failure (what 1). Codes other than 0 and 1 only end the
            // animations and the loader.
            when (msg?.what ?: 1) {
                0 -> {
                    adapter.list.addAll((msg?.obj as TempExceptionBean).data?.rows ?: arrayListOf())
                    adapter.notifyDataSetChanged()
                }
                1 -> {
                    if (pageIndex > 0) pageIndex--
                    showToast(msg?.obj as String)
                }
            }
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            hideLoadImage()
        }
    }

    override fun findView() {
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_msg_apply
    }
}
