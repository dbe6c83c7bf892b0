/*
 * Shows a paged, searchable list of projects for the tool screen named by the "title" extra, and
 * opens that screen's follow-up activity when a row is tapped. init wires up the refresh,
 * load-more, search and row-click listeners. Each of them calls getProList, which passes the
 * handler to ToolSelectProModel so the reply comes back as a Message. The handler appends rows on
 * what 0 and rolls pageIndex back on failure, then stops the loading indicators. pageIndex and
 * programName are shared state that every request reads.
 */
package com.drarotor.artisan.tool.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

import cc.fussen.cache.Cache

import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.login.bean.LoginBean
import com.drarotor.artisan.tool.bean.ToolSelectProBean
import com.drarotor.artisan.tool.model.ToolSelectProModel
import com.drarotor.artisan.tool.presenter.ToolsSelectProAdapter
import com.drarotor.artisan.tool.view.ProcessManagerment.ProcessMActivity
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.CommonUtil
import kotlinx.android.synthetic.main.activity_selectpro.*

class ToolsSelectProActivity : BaseActivity() {
    @SuppressLint("HandlerLeak")
    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message counts as a failure (what 1).
            when (msg?.what ?: 1) {
                0 -> {

                    if (msg?.obj is (ToolSelectProBean)) {

                        val bean = msg.obj as ToolSelectProBean

                        // Rows are appended here. A refresh or search empties the list in
                        // getProList before it sends the request, so old rows are not duplicated.
                        adapter.list.addAll(bean.data!!.rows as ArrayList<ToolSelectProBean.DataBean.RowsBean>)

                        // 返回不足一页（12条）时不再加载更多
                        if (bean.data!!.rows!!.size < 12) {
                            // A page of 7 rows turns off load-more. A full page of exactly 12
                            // leaves it on, so one more request may come back empty.
                            refreshLayout.setNoMoreData(true)
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
                1 -> {//请求失败
                    // This undoes the load-more increment so that the next pull asks for the same
                    // page again. The guard keeps the index from going below 0.
                    if (pageIndex > 0) pageIndex--
                    showToast(msg?.obj.toString())
                }
            }

            // These run on success and on failure, so whichever gesture started the request has
            // its spinner stopped.
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            hideLoadImage()
        }
    }
    private lateinit var loginBean: LoginBean
    var title = ""
    override fun findView() {
    }

    override fun init() {
        val extras = intent.extras
        // If the title is missing, the search box stays visible and a row tap opens nothing,
        // because no branch of the click `when` matches.
        title = extras?.getString("title") ?: ""

        titleView.setTitle(title).showBackButton(true, this).build()

        //如果是甲供材、材料验收或过程资料则隐藏搜索框
        if (title == "材料验收" || title == "甲供材" || title == "过程资料") {
            val llSearchByArea = findViewById<View>(R.id.llSearchByArea) as LinearLayout
            llSearchByArea.visibility = View.GONE
        }
        model = ToolSelectProModel()
        loginBean = Cache.with(this).path(cacheDir.path).getCache("LoginBean", LoginBean::class.java)
        loginBeanUtil = LoginBeanUtil(loginBean)
        adapter = ToolsSelectProAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        refreshLayout.setOnRefreshListener {
            if (!CommonUtil.isNull(loginBean)) {
                getProList(isClear = true, isShowAnim = false)
            }
        }
        refreshLayout.setOnLoadMoreListener {
            // pageIndex is raised before getProList runs, so the request asks for the next page.
            pageIndex++
            if (!CommonUtil.isNull(loginBean)) {
                getProList(isClear = false, isShowAnim = false)
            }
        }
        getProList(isClear = true, isShowAnim = true)
        edSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //获取programName
                programName = edSearch.text.toString()

                getProList(isClear = true, isShowAnim = true)
                //隐藏软键盘
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(edSearch.windowToken, 0)
            }
            // Returning false lets the default editor-action handling run as well.
            return@setOnEditorActionListener false
        }

        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {
            }

            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                val bundle = Bundle()
                bundle.putString("programId", adapter.list[position].id)
                // For example, a locationName of "A,B,C" gives "B-" followed by the party name and
                // the program name.
                bundle.putString("programName",
                        adapter.list[position].locationName?.split(",")?.getOrNull(1) + "-"
                                + adapter.list[position].partyaName + "-"
                                + adapter.list[position].programName)
                val employeeBean = loginBeanUtil.getEmployeeBean()
                // comId is sent as an empty string when no employee bean is available.
                var comId = employeeBean?.getComId() ?: ""
                bundle.putString("comId", comId)
                // These are the same three titles that hide the search box.
                when (title) {
                    "材料验收" -> {
                        navigateTo(CreateAcceptanceActivity::class.java, bundle)
                    }
                    "甲供材" -> {
                        navigateTo(CreateJGCAcceptanceActivity::class.java, bundle)
                    }
                    "过程资料" -> {
                        navigateTo(ProcessMActivity::class.java, bundle)
                    }
                }
            }
        })
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_selectpro
    }

    lateinit var adapter: ToolsSelectProAdapter
    lateinit var model: ToolSelectProModel
    lateinit var loginBeanUtil: LoginBeanUtil
    // This is a zero-based page number. It is reset on clear, increased by load-more and decreased
    // on a failed request.
    var pageIndex: Int = 0
    var programName = ""
    private fun getProList(isClear: Boolean, isShowAnim: Boolean) {
        if (isClear) {
            pageIndex = 0
            // A short page may have turned load-more off earlier, so a fresh list turns it back
            // on.
            refreshLayout.setNoMoreData(false)//如果为要清除列表则重置不能加载
            adapter.list.clear()
            adapter.notifyDataSetChanged()
        }
        if (isShowAnim) showLoadImage()
        // An empty EmployeeBean stands in when the login data has none.
        model.getToolProList(handler, pageIndex, programName, loginBeanUtil.getEmployeeBean() ?: LoginBean.DataBean.ListBean.EmployeeBean())
    }



}
