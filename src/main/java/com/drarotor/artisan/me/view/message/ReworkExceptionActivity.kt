/*
 * Shows a paged, pull-to-refresh list of messages of type "recoveryException". init wires the
 * adapter and the refresh and load-more gestures to getList, which asks MessageModel for a page of
 * 12 rows. The reply comes back on handler, which appends the rows or shows an error text, then
 * stops both spinners and hides the loading image. pageIndex is shared by getList and handler, so
 * a failed load can step it back.
 */
package com.drarotor.artisan.me.view.message

import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.me.bean.ReworExceptionBean
import com.drarotor.artisan.me.modle.MessageModel
import com.drarotor.artisan.me.presenter.message.ReworkExceptionAdapter
import com.wusy.wusylibrary.base.BaseActivity
import kotlinx.android.synthetic.main.activity_msg_apply.*

class ReworkExceptionActivity : BaseActivity() {

    lateinit var model: MessageModel
    lateinit var adapter: ReworkExceptionAdapter
    // Zero-based page number: a refresh sets it to 0, and each load-more raises it by one before
    // the request goes out.
    var pageIndex = 0
    lateinit var loginBeanUtil: LoginBeanUtil
    override fun init() {
        titleView.setTitle("复工异常")
            .showBackButton(true, this)
            .build()
        loginBeanUtil = LoginBeanUtil(this)
        model = MessageModel()
        adapter = ReworkExceptionAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        refreshLayout.setOnRefreshListener{
            getList(true)
        }
        refreshLayout.setOnLoadMoreListener {
            getList(false)
        }
        getList(true)
    }

    // With isClean the list is emptied before the request, so the reply fills an empty list. For
    // example, after pages 0 and 1, load-more asks for page 2 and refresh asks for page 0.
    private fun getList(isClean: Boolean){
        showLoadImage()
        if(isClean){
            pageIndex = 0
            adapter.list.clear()
            adapter.notifyDataSetChanged()
        }else{
            ++pageIndex
        }
        // A missing employee id or company id is sent as an empty string; the request still goes
        // out.
        model.getNewMessageList(handler,loginBeanUtil.employeeBean?.id?:"",pageIndex,12,loginBeanUtil.employeeBean?.comId?:"","recoveryException")
    }

    val handler= object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // 0: page of rows loaded, 1: error text to show
            when(msg?.what?:1){
                0->{
                    val  bean =  msg?.obj as ReworExceptionBean
                    adapter.list.addAll(bean.data?.rows?: arrayListOf())
                    adapter.notifyDataSetChanged()

                }
                1->{
                    // Undoes the increment of a failed load-more so the next try asks for the same
                    // page. The guard keeps it at 0 after a failed refresh.
                    if (pageIndex > 0) pageIndex--
                    showToast(msg?.obj as String)
                }
            }
            // Both finish calls run for every reply, whichever gesture started the load.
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
