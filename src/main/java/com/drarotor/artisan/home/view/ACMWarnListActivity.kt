/*
 * Shows a paged, searchable list of warning items filtered by warning level, with two level tabs
 * whose labels show a count for each level. init wires up the views and sends two requests through
 * ActualMeasurementModel: one for the list and one for the counts per level. Both replies go to
 * the same handler, which tells them apart by the type of msg.obj. getProList builds each list
 * request from pageIndex, level and proName, so those fields must be set before it is called.
 * Tapping a row opens a detail screen and passes that row's fields in a Bundle.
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
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.home.bean.ACMWarnListBean
import com.drarotor.artisan.home.bean.CountGroupByLevelBean
import com.drarotor.artisan.home.model.ActualMeasurementModel
import com.drarotor.artisan.home.presenter.AcmWarnAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.TitleView

class ACMWarnListActivity : BaseActivity() {

    lateinit var adapter: AcmWarnAdapter
    lateinit var loginBeanUtil: LoginBeanUtil
    /**
     * Zero-based page to request next. getProList resets it to 0 when clearing, and each load-more
     * increments it first, so after a refresh and two load-mores the request asks for page 2.
     */
    var pageIndex = 0
    val model = ActualMeasurementModel()
    var proName = ""
    /**
     * Level filter sent with every list request. The default "2" is the value the tvRedWarn tab
     * sets, so the first load matches that tab.
     */
    var level = "2"
    /**
     * Tab label texts are kept in fields so changeSelect can restore them, including the counts
     * the handler appends once the count reply arrives.
     */
    var redStr = "红色预警"
    var yellowStr = "黄色预警"

    override fun getContentViewId(): Int {
        return R.layout.activity_actualmeasurement_selectsalespro
    }

    override fun findView() {
    }

    override fun init() {
        findViewById<TitleView>(R.id.titleView).setTitle("实测实量").showBackButton(true, this).build()
        loginBeanUtil = LoginBeanUtil(this)
        adapter = AcmWarnAdapter(this)
        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {
            }

            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                val bundle = Bundle()
                // Each field falls back to an empty string when null, so the detail screen always
                // receives all eight keys.
                bundle.putString("programId", adapter.list[position].programId?:"")
                bundle.putString("warningLevel", adapter.list[position].warningLevel?:"")
                bundle.putString("articleId", adapter.list[position].articleId?:"")
                bundle.putString("articleItemId", adapter.list[position].articleItemId?:"")
                bundle.putString("formId", adapter.list[position].formId?:"")
                bundle.putString("articleName", adapter.list[position].articleName?:"")
                bundle.putString("articleItemName", adapter.list[position].articleItemName?:"")
                bundle.putString("checkPassPercent", adapter.list[position].checkPassPercent?:"")
                navigateTo(ACMWarnListDeatilActivity::class.java, bundle)
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                getProList(true, false)
            }
        })
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // Incremented before the request, so the returned page is appended after the pages
                // already in the list.
                pageIndex++
                getProList(false, false)
            }
        })
        findViewById<EditText>(R.id.edSearch).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The search text is stored in proName, so later refreshes and load-mores keep
                    // the same filter until the next search.
                    proName = findViewById<EditText>(R.id.edSearch).text.toString()
                    getProList(true, true)
                    val systemService = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    systemService.hideSoftInputFromWindow(findViewById<EditText>(R.id.edSearch).windowToken, 0)
                }
                // Returning false leaves the editor action unconsumed, even after a search was
                // handled.
                return false
            }
        })

        findViewById<TextView>(R.id.tvRedWarn).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                changeSelect(findViewById<TextView>(R.id.tvRedWarn))
                // The red tab sets "2" and the yellow tab sets "1". Each tab click does a clearing
                // reload from page 0 with the loading image.
                level = "2"
                getProList(true,true)
            }

        })

        findViewById<TextView>(R.id.tvYellowWarn).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                changeSelect(findViewById<TextView>(R.id.tvYellowWarn))
                level = "1"
                getProList(true,true)
            }
        })

        getProList(true, true)
        // The count request is sent only once, here, so the tab labels show counts only after its
        // reply arrives. The last argument is an empty string.
        model.getActualMeasurementCountGroupByLevel(handler,LoginBeanUtil(this).employeeBean?.id?:"",LoginBeanUtil(this).employeeBean?.comId?:"","")
    }

    private fun getProList(isClear: Boolean, isShowAnim: Boolean) {
        // A clearing reload also resets the no-more-data flag, so load-more works again after an
        // earlier short page had switched it off.
        if (isClear) {
            pageIndex = 0
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
            adapter.list.clear()
            adapter.notifyDataSetChanged()
        }
        if (isShowAnim) {
            showLoadImage()
        }
        model.getACMWranArticleItemPage(handler, LoginBeanUtil(this).employeeBean?.comId?:"", pageIndex,level,
            proName,LoginBeanUtil(this).employeeBean?.id?:"")
    }


    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // what 0 carries a parsed bean: either the level counts or a page of list rows. what 1
            // carries an error whose obj text is shown as a toast.
            when (msg!!.what) {
                0->{
                    if(msg.obj is CountGroupByLevelBean){
                        val rep = msg.obj as CountGroupByLevelBean
                        redStr = "红色预警(${rep.data?.seriousWarningCounts?:""})"
                        findViewById<TextView>(R.id.tvRedWarn).text = redStr
                        yellowStr = "黄色预警(${rep.data?.warningCounts?:""})"
                        findViewById<TextView>(R.id.tvYellowWarn).text = yellowStr
                        // the warning counts don't drive the refresh state or the loading image
                        return
                    }else if (msg.obj is ACMWarnListBean) {
                        val bean = msg.obj as ACMWarnListBean
                        // A page with fewer rows than UrlForOkhttp.pageSize is treated as the last
                        // one, so load-more stays off until the next clearing reload.
                        if (bean.data!!.rows!!.size < UrlForOkhttp.pageSize) {
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
                        }
                        // Rows are always appended, never replaced. A fresh list depends on
                        // getProList having cleared adapter.list before the request.
                        adapter.list.addAll(bean.data!!.rows as ArrayList<ACMWarnListBean.DataBean.RowsBean>)
                        adapter.notifyDataSetChanged()
                    }
                }
                1->{
                    showToast(msg!!.obj.toString())
                }
            }
            // Runs for list replies and for errors, ending whichever refresh or load-more is
            // active and hiding the loading image.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            hideLoadImage()
        }

    }

    /**
     * First resets all three tabs to their stored texts and the normal colour, then gives only the
     * passed tab the selected colour, so exactly one tab is highlighted.
     */
    private fun changeSelect(tv: TextView) {
        findViewById<TextView>(R.id.tvRedWarn).text = redStr
        findViewById<TextView>(R.id.tvYellowWarn).text = yellowStr
        findViewById<TextView>(R.id.tvAll).text = "全部"
        findViewById<TextView>(R.id.tvRedWarn).setTextColor(resources.getColor(R.color.colorText))
        findViewById<TextView>(R.id.tvAll).setTextColor(resources.getColor(R.color.colorText))
        findViewById<TextView>(R.id.tvYellowWarn).setTextColor(resources.getColor(R.color.colorText))

        tv.setTextColor(resources.getColor(R.color.colorTextSelect))
    }
}
