/*
 * Shows a paged, searchable list of projects and opens a follow-up screen for the one tapped. init
 * wires pull-to-refresh, load-more and the search box to getProList, which asks the model for one
 * page and hands it the handler. The handler appends rows on message 0 or shows an error on
 * message 1, then stops the refresh and loading indicators. pageIndex and programName are shared
 * by the listeners and every request.
 */
package com.drarotor.artisan.home.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.health.HealthDayActivity
import com.drarotor.artisan.login.bean.LoginBean
import com.drarotor.artisan.tool.bean.ToolSelectProBean
import com.drarotor.artisan.tool.model.ToolSelectProModel
import com.drarotor.artisan.tool.presenter.ToolsSelectProAdapter
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import kotlinx.android.synthetic.main.activity_selectpro.*

class DefaultSelectProActivity : BaseActivity() {
    lateinit var adapter: ToolsSelectProAdapter
    lateinit var model: ToolSelectProModel
    lateinit var loginBeanUtil: LoginBeanUtil
    // Zero-based page counter: refresh and search reset it to 0, and load-more increments it
    // before requesting.
    var pageIndex = 0
    // Search filter sent with every request; it only changes when a search is submitted, so
    // refresh and load-more keep the last term.
    var programName: String = ""
    override fun getContentViewId(): Int {
        return R.layout.activity_selectpro
    }


    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message falls into branch 1 and is handled as a failure.
            when (msg?.what ?: 1) {
                0 -> {
                    if (msg?.obj is ToolSelectProBean) {
                        var bean = msg?.obj as ToolSelectProBean

                        // Rows are appended, so pages accumulate; the list is only emptied by
                        // getProList when isClear is true.
                        adapter?.list?.addAll(bean.data!!.rows as ArrayList<ToolSelectProBean.DataBean.RowsBean>)
                        adapter?.notifyDataSetChanged()
                    }
                }
                1 -> {
                    // Undoes load-more's increment so the next attempt asks for the same page,
                    // e.g. a failed page 2 sets pageIndex back to 1.
                    if (pageIndex > 0) pageIndex--
                    showToast(msg?.obj.toString())
                }
            }
            // Runs after either outcome so the refresh and load-more spinners always stop.
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            hideLoadImage()
        }
    }

    override fun init() {
        titleView.setTitle("选择项目").showBackButton(true, this).build()
        llSearchByArea.visibility = View.GONE
        model = ToolSelectProModel()
        loginBeanUtil = LoginBeanUtil(this)
        adapter = ToolsSelectProAdapter(this)
        // A missing classType extra becomes an empty string.
        adapter.classType = intent.extras?.getString("classType") ?: ""
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        refreshLayout.setOnRefreshListener {
            getProList(true, false)
        }
        refreshLayout.setOnLoadMoreListener {
            pageIndex++
            getProList(false, false)
        }
        edSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // 3 is the IME search action.
                if (actionId == 3) {
                    programName = edSearch.text.toString()
                    getProList(true, true)
                    // Hide the soft keyboard once the search is submitted
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(edSearch.windowToken, 0)
                }
                // Returning false leaves the key event to the default handling.
                return false
            }
        })

        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder, position: Int) {
            }

            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder, position: Int) {
                val bundle = Bundle()
                bundle.putString("programId", adapter.list[position].id)
                // Only the "HealthDay" type navigates; for any other type a tap does nothing.
                when (intent.extras?.getString("classType")) {
                    "HealthDay" -> {
                        navigateTo(HealthDayActivity::class.java, bundle)
                    }

                }
            }

        })
        getProList(true, true)
    }

    override fun findView() {

    }

    // isClear resets paging and empties the list before the request; isShowAnim shows the loading
    // image, which the handler hides.
    private fun getProList(isClear: Boolean, isShowAnim: Boolean) {
        if (isClear) {
            pageIndex = 0
            adapter.list.clear()
            adapter.notifyDataSetChanged()
        }
        if (isShowAnim)
            showLoadImage()

        when (intent.extras?.getString("classType")) {
            "HealthDay" -> {
                // The HealthDay request passes an extra true flag; both branches fall back to an
                // empty EmployeeBean when none is stored.
                model.getToolProList(handler, pageIndex, programName, loginBeanUtil.employeeBean ?: LoginBean.DataBean.ListBean.EmployeeBean(), true)
            }
            else -> {
                model.getToolProList(handler, pageIndex, programName, loginBeanUtil?.employeeBean ?: LoginBean.DataBean.ListBean.EmployeeBean())
            }
        }
    }
}
