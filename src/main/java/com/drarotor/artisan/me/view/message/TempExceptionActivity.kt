/*
 * Shows a paged list of messages of type "temperatureException" for the logged-in employee. init
 * wires the list and the pull-to-refresh and load-more listeners, and every load goes through
 * getList. getList sets pageIndex and asks MessageModel for one page, and the reply comes back
 * through handler. handler appends the rows or rolls back the page and shows a toast, then stops
 * the refresh indicators and hides the loading image.
 */
package com.drarotor.artisan.me.view.message

import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.me.bean.TempExceptionBean
import com.drarotor.artisan.me.modle.MessageModel
import com.drarotor.artisan.me.presenter.message.TempExceptionAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.TitleView

class TempExceptionActivity : BaseActivity() {

    lateinit var model: MessageModel
    lateinit var adapter: TempExceptionAdapter
    lateinit var loginBeanUtil: LoginBeanUtil
    /**
     * Page last requested, counting from 0: refresh resets it to 0, each load-more adds 1, and a
     * failed load takes 1 back.
     */
    var pageIndex = 0
    override fun getContentViewId(): Int {
        return R.layout.activity_msg_apply

    }

    override fun init() {
        (findViewById(R.id.titleView) as TitleView).setTitle("\u6e29\u5ea6\u5f02\u5e38")
                .showBackButton(true, this).build()
        loginBeanUtil = LoginBeanUtil(this)
        model = MessageModel()
        adapter = TempExceptionAdapter(this)
        (findViewById(R.id.recyclerView) as RecyclerView).layoutManager = LinearLayoutManager(this)
        (findViewById(R.id.recyclerView) as RecyclerView).adapter = adapter

        (findViewById(R.id.refreshLayout) as SmartRefreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh clears the list and starts again at page 0, without the loading
                // image.
                getList(false, true)

            }
        })
        (findViewById(R.id.refreshLayout) as SmartRefreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more keeps the current rows and asks for the next page.
                getList(false, false)
            }
        })
        // The first load shows the loading image and starts at page 0.
        getList(true, true)
    }

    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // what 0 carries a TempExceptionBean in obj and what 1 carries message text; any other
            // value only stops the indicators.
            when (msg?.what ?: 1) {
                0 -> {
                    val bean = msg?.obj as TempExceptionBean
                    // Rows are appended, since clearing on refresh already happened in getList; a
                    // missing data or rows adds nothing.
                    adapter.getList().addAll(bean.data?.rows ?: arrayListOf())
                    adapter.notifyDataSetChanged()

                }
                1 -> {
                    // For example, load-more moves page 2 to 3, and a failure brings it back to 2,
                    // so the next load-more asks for page 3 again.
                    if (pageIndex > 0) pageIndex--
                    showToast(msg?.obj as String)
                }

            }
            (findViewById(R.id.refreshLayout) as SmartRefreshLayout).finishLoadMore()
            (findViewById(R.id.refreshLayout) as SmartRefreshLayout).finishRefresh()
            hideLoadImage()
        }
    }

    override fun findView() {


    }

    /**
     * 获取温度异常的消息列表
     */
    private fun getList(isShow: Boolean, isClean: Boolean) {
        if (isShow) {
            showLoadImage()
        }
        if (isClean) {
            pageIndex = 0
            adapter.getList().clear()
        } else {
            pageIndex++
        }
        // Each page holds 12 items; with no employee bean, id and comId are sent as empty strings.
        model.getNewMessageList(handler, loginBeanUtil?.getEmployeeBean()?.id ?: "",
                pageIndex, 12,
                loginBeanUtil?.getEmployeeBean()?.comId ?: "",
                "temperatureException")
    }

}
