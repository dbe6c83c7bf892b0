/*
 * Shows a paged, searchable list of work warnings filtered by level, with red and yellow warning
 * counts on two tabs. init wires the list, pull-to-refresh, load-more, the search box and the tab
 * clicks, then requests the counts and the first page. Both responses reach the shared handler on
 * what 0, which tells them apart by bean type; what 1 carries an error text. pageIndex, proName
 * and level hold the query state that every list request reuses.
 */
package com.drarotor.artisan.home.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.home.bean.WorkWarnBean
import com.drarotor.artisan.home.bean.WorkWarnCountBean
import com.drarotor.artisan.home.model.WorkWarnModel
import com.drarotor.artisan.home.presenter.WorkWarnAdapter
import com.wusy.wusylibrary.base.BaseActivity
import kotlinx.android.synthetic.main.activity_actualmeasurement_selectsalespro.*

class WorkWarnActivity:BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_actualmeasurement_selectsalespro
    }

    override fun findView() {

    }

    val model = WorkWarnModel()

    lateinit var adapter:WorkWarnAdapter
    var pageIndex = 0
    var proName = ""//搜索姓名
    var level = "2"//2 级别(1-黄色预警 2-红色预警)
    // These hold the tab labels with their counts, so changeSelect can restore them when it resets
    // the tab colours.
    var redStr = "红色预警"
    var yellowStr = "黄色预警"
    lateinit var loginBeanUtil: LoginBeanUtil
    var programId = ""

    override fun init() {
        titleView.setTitle("用工预警")
                .showBackButton(true,this)
                .build()
        loginBeanUtil = LoginBeanUtil(this)
        programId = intent.extras?.getString("programId")?: ""
        adapter = WorkWarnAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Pull-to-refresh reloads from page 0 without the loading image. Load-more advances
        // pageIndex before fetching, so the new page is appended to the rows already shown.
        refreshLayout.setOnRefreshListener { getProList(true,false) }
        refreshLayout.setOnLoadMoreListener { pageIndex++;getProList(false,false) }

        edSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action applies the typed name. Returning false leaves the event
                // unconsumed for default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    proName = edSearch.text.toString()
                    getProList(true,true)
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(edSearch.windowToken, 0)

                    }
                return false
            }
        })

        tvRedWarn.setOnClickListener {

            changeSelect(tvRedWarn)
            level = "2"
            adapter.setType(level)
            getProList(true,true)
        }
        tvYellowWarn.setOnClickListener {

            changeSelect(tvYellowWarn)
            level = "1"
            adapter.setType(level)
            getProList(true,true)
        }

        // If no employee is logged in, comId falls back to an empty string here and in getProList.
        model.getStatisticsCompanyWarningCount(handler,LoginBeanUtil(this).employeeBean?.comId?:"")
        getProList(true,true)

    }

    // With isClear set, this resets to page 0, re-enables load-more and empties the adapter before
    // fetching. For example, a load-more after pages 0 and 1 sends pageIndex 2 and keeps the
    // existing rows. The loading image shown here is hidden by the handler.
    private fun getProList(isClear:Boolean, isShowAnim: Boolean){
        if (isClear) {
            pageIndex = 0
            refreshLayout.setNoMoreData(false)
            adapter.list.clear()
            adapter.notifyDataSetChanged()
        }

        if (isShowAnim)
            showLoadImage()

        model.getStatisticsCompanyWarningInformation(handler,LoginBeanUtil(this).employeeBean?.comId?:"",pageIndex,proName,level)
    }

    val handler = object : Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when(msg!!.what){
                0->{
                    val obj = msg.obj
                    if (obj is WorkWarnCountBean){
                        // If a count is null, the label shows empty parentheses.
                        redStr = "红色预警(${obj.data?.redWarningCont?:""})"
                        tvRedWarn.text = redStr
                        yellowStr = "黄色预警(${obj.data?.yellowWarningCont?:""})"
                        tvYellowWarn.text = yellowStr
                        // the count response leaves refresh state and loading image to the list response
                        return
                    }else if (obj is WorkWarnBean){
                        // A page shorter than UrlForOkhttp.pageSize is taken as the last one.
                        // Load-more stays disabled until a clearing fetch re-enables it.
                        if (obj.data!!.rows!!.size<UrlForOkhttp.pageSize)
                            refreshLayout.setNoMoreData(true)

                        adapter.list.addAll(obj.data!!.rows as ArrayList<WorkWarnBean.DataBean.RowsBean>)
                        adapter.notifyDataSetChanged()
                    }
                }
                1->{
                    showToast(msg.obj.toString())
                }
            }

            // This runs after list responses and errors. It ends whichever refresh or load-more is
            // active and hides the loading image.
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            hideLoadImage()
        }
    }

    // Every tab is reset to the normal colour before the chosen one is highlighted, so exactly one
    // tab appears selected.
    private fun changeSelect(tv: TextView){
        tvRedWarn.text = redStr
        tvYellowWarn.text = yellowStr
        tvAll.text = "全部"
        tvRedWarn.setTextColor(resources.getColor(R.color.colorText))
        tvAll.setTextColor(resources.getColor(R.color.colorText))
        tvYellowWarn.setTextColor(resources.getColor(R.color.colorText))
        tv.setTextColor(resources.getColor(R.color.colorTextSelect))

    }
}
