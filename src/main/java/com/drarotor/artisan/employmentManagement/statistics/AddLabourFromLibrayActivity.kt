/*
 * Shows a paged list of labourers from a library for one project, filtered by work type and search
 * keyword, with pull-to-refresh and load-more. Any new query (work-type filter, search, refresh)
 * first resets pageIndex to 0 and clears the adapter, then calls getLabourList, whose success path
 * appends rows in initData. The OK button opens workTypePop, which records changeWorkTypeId and
 * then opens the team picker banzhuPop2; initBanzhuPop loads that picker's data at startup.
 * requestAdd posts a JSON body for the add request.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.aigestudio.wheelpicker.WheelPicker
import com.google.gson.Gson
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.employmentManagement.bean.LabourerFromLibraryBean
import com.drarotor.artisan.pop.SelectBuildPop
import com.drarotor.artisan.pop.SelectWorkTypePop
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.OkHttpUtil

import kotlinx.android.synthetic.main.activity_addlabour_fromlibrary.*

import java.io.IOException

import okhttp3.Call
import okhttp3.Response

class AddLabourFromLibrayActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_addlabour_fromlibrary
    }

    override fun findView() {
    }

    lateinit var loginBeanUtil: LoginBeanUtil
    var programId = "" //项目ID
    var selectWorkTypeId = ""//当前选中工种类型Id
    var searchKey = ""//搜索关键字
    var changeWorkTypeId = ""//为劳务人员更改工种类型
    lateinit var adapter: LabourersFromLibraryAdapter
    /**
     * Zero-based page number sent with every list request; load-more raises it, a failed or
     * rejected request lowers it again, and any new query resets it to 0.
     */
    var pageIndex = 0
    lateinit var workTypePop: SelectWorkTypePop //点击走正常流程
    lateinit var workTypeSelectPop: SelectWorkTypePop//顶部根据工种的筛选 ：进入页面要默认查询所有工种
    lateinit var banzhuPop2: SelectBuildPop //选择班组弹框
    override fun init() {
        titleView.setTitle("从工匠库添加").showBackButton(true, this, null).build()
        loginBeanUtil = LoginBeanUtil(this)
        programId = intent.getStringExtra("programId") ?: ""
        recyclerView.layoutManager = LinearLayoutManager(this)
        workTypePop = SelectWorkTypePop(this)
        // The listener runs only after init has finished, so banzhuPop2, assigned further down, is
        // set by then; with no work type selected, changeWorkTypeId becomes empty.
        workTypePop.init(View.OnClickListener {
                workTypePop.dismiss()
                changeWorkTypeId = workTypePop.getSelectDate()?.id ?: ""
                banzhuPop2.showPopupWindow()
        })
        workTypeSelectPop = SelectWorkTypePop(this)
        // Paging and the list are reset before fetching so the filtered results replace the old
        // rows instead of being appended to them.
        workTypeSelectPop.init(View.OnClickListener {
            workTypeSelectPop.dismiss()
            selectWorkTypeId = workTypeSelectPop.getSelectDate()?.id ?: ""
            pageIndex = 0
            adapter.list.clear()
            adapter.notifyDataSetChanged()
            showLoadImage()
            getLabourList()
        })

        //选择班组
        banzhuPop2 = SelectBuildPop(this)
        // The picker's wheel, cancel button and title come from the popup's content view, so that
        // layout must contain these ids.
        val wheel = banzhuPop2.contentView.findViewById<WheelPicker>(R.id.wheel)
        val tvCancel = banzhuPop2.contentView.findViewById<TextView>(R.id.tvCancel)
        val tvContent = banzhuPop2.contentView.findViewById<TextView>(R.id.tvContent)
        tvContent.text = "请选择班组"
        initWheel(wheel)
        tvCancel.setOnClickListener {
            banzhuPop2.dismiss()
        }

        adapter = LabourersFromLibraryAdapter(this)
        recyclerView.adapter = adapter
        // Refresh does not call showLoadImage; the refresh layout's own indicator shows progress
        // and is stopped in the request callbacks.
        refreshLayout.setOnRefreshListener {
            pageIndex = 0
            adapter.list.clear()
            adapter.notifyDataSetChanged()
            getLabourList()
        }
        // The page number rises before the request; if the request fails, the callback lowers it
        // so the next load-more asks for the same page again.
        refreshLayout.setOnLoadMoreListener {
            pageIndex ++
            getLabourList()
        }
        val et = findViewById<EditText>(R.id.edSearch)//搜索框
        et.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action starts a query; returning false leaves the
                // default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKey = edSearch.text.toString()
                    pageIndex = 0
                    showLoadImage()
                    adapter.list.clear()
                    adapter.notifyDataSetChanged()
                    getLabourList()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    //隐藏键盘
                    imm.hideSoftInputFromWindow(edSearch.windowToken, 0)
                }
                return false
            }

        })
        findViewById<TextView>(R.id.tvWorkType).setOnClickListener {
            workTypeSelectPop.showPopupWindow()
        }
        findViewById<TextView>(R.id.btnOk).setOnClickListener {
            workTypePop.showPopupWindow()
        }
        // The first load runs with an empty work-type id and an empty keyword, since no filter has
        // been chosen yet.
        showLoadImage()
        getLabourList()
        initBanzhuPop()
    }

    private fun initWheel(wheel: WheelPicker) {
        wheel.run {
            indicator = true
            visibleItemCount = 5
            setItemTextColor(resources.getColor(R.color.wheelNormalItem))
            //设置选中的Item的颜色
            setSelectedItemTextColor(resources.getColor(R.color.colorText))
            //设置是否有幕布遮盖
            curtain = true
            //设置是否有对 Item 进行选中的直观提示，这里指的是 Item 背景颜色的不同
            isAtmospheric = true
            //设置是否是 Curved 模式
            isCurved = true

        }
    }

    /**
     * Builds the URL from pageIndex, programId, selectWorkTypeId and searchKey. Callbacks come off
     * the main thread, so all list and indicator updates go through runOnUiThread.
     */
    private fun getLabourList() {
        Log.i("wsy", UrlForOkhttp.getLabourerPage(pageIndex, programId, selectWorkTypeId, searchKey))
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getLabourerPage(pageIndex, programId, selectWorkTypeId, searchKey), object : OkHttpUtil.ResultCallBack {
            override fun failListener(call: Call?, e: IOException?, errorInfo: String?) {
                runOnUiThread {
                    // Example: a load-more for page 3 fails, so pageIndex drops back to 2; page 0
                    // is never lowered below zero.
                    if (pageIndex > 0) pageIndex--
                    refreshLayout.finishLoadMore()
                    refreshLayout.finishRefresh()
                    hideLoadImage()
                }
            }

            override fun successListener(call: Call?, response: Response?) {
                // The non-null assertions make a missing response or body throw here instead of
                // reaching the failure branch.
                val json = response!!.body()!!.string()
                val bean = Gson().fromJson(json, LabourerFromLibraryBean::class.java)
                // Only status "0" counts as success. Any other status stops the indicators and
                // rolls the page back, just as a network failure does.
                if (bean.status == "0") {
                    runOnUiThread { initData(bean) }
                } else {
                    runOnUiThread {
                        if (pageIndex > 0) pageIndex--
                        refreshLayout.finishLoadMore()
                        refreshLayout.finishRefresh()
                        hideLoadImage()
                    }
                }
            }

        })
    }

    private fun initBanzhuPop() {
        // When no employee bean is available, an empty company id is sent.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getProgramGangerList(loginBeanUtil.getEmployeeBean()?.comId ?: "", programId, "",""), AddLabourFromLibrayActivityInitBanzhuPopClosure(this))
    }

    /**
     * 将数据添加到本项目
     */
    internal fun requestAdd(json: String) {
        OkHttpUtil.getInstance().anysPost(UrlForOkhttp.requestAddLabour(), "admin", json, AddLabourFromLibrayActivityRequestAddClosure(this))
    }

    fun initData(bean: LabourerFromLibraryBean) {
        (adapter.list as ArrayList<LabourerFromLibraryBean.DataBean.RowsBean>).addAll(bean.data?.rows as ArrayList<LabourerFromLibraryBean.DataBean.RowsBean>)
        adapter.notifyDataSetChanged()
        // Both indicators are stopped because the same path serves refresh and load-more.
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
        hideLoadImage()
    }

}
