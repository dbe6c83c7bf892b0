/*
 * Shows a paged list of plan warnings in a RecyclerView, with pull-to-refresh and load-more, and
 * opens a web detail page when a row is tapped. Each fetch goes through getProList, which calls
 * PlanModel.getPlanWarningPage with the handler. That handler appends the returned rows, or steps
 * pageIndex back and shows the error text, and then stops the refresh spinners. The rows,
 * pageIndex and selectPlanId are shared between the listeners and both handlers. buildListHandler
 * turns a building list into a picker and opens the detail page for the chosen unit.
 */
package com.drarotor.artisan.home.view

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.home.bean.BuildListBean
import com.drarotor.artisan.home.bean.PlanWarningBean
import com.drarotor.artisan.home.model.PlanModel
import com.drarotor.artisan.home.presenter.PlanWarningAdaper
import com.drarotor.artisan.pop.SingleSelectPop
import com.drarotor.artisan.web.WebViewActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.TitleView

class PlanWarningActivity : BaseActivity() {


    lateinit var adapter: PlanWarningAdaper
    lateinit var model: PlanModel
    lateinit var loginBeanUtil: LoginBeanUtil
    override fun getContentViewId(): Int {
        return R.layout.activity_base_recycle
    }

    override fun findView() {

    }

    /**
     * model, loginBeanUtil and adapter are created before the listeners are set and before the
     * first getProList call, because getProList and handler use all three.
     */
    override fun init() {
        findViewById<TitleView>(R.id.titleView).setTitle("进度计划预警")
            .showBackButton(true, this)
            .build()
        model = PlanModel()
        loginBeanUtil = LoginBeanUtil(this)

        adapter = PlanWarningAdaper(this)
        findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // A refresh goes back to page 0 and empties the list, with no loading image.
                getProList(true, false)
            }
        })
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // The page number is raised before the request; if the request fails, handler
                // lowers it again, so the next load-more asks for the same page. For example, if
                // page 2 fails, pageIndex goes back to 1 and the next load-more requests 2 again.
                pageIndex++
                getProList(false, false)
            }
        })

        // The first load starts from page 0 and shows the loading image.
        getProList(true, true)

        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder, position: Int) {

            }

            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder, position: Int) {
                // Stored so that buildListHandler can build its URL for the same plan; a null id
                // becomes an empty string.
                selectPlanId = adapter.list[position].id ?: ""
                var intent = Intent()
                // A tapped row opens the page with empty building and unit ids.
                intent.putExtra("url", UrlForOkhttp.getXNH5Url(selectPlanId, "", "", adapter.list[position].programId ?: ""))
                intent.putExtra("title", "进度明细")
                intent.setClass(this@PlanWarningActivity, WebViewActivity::class.java)
                startActivity(intent)
            }
        })
    }

    /**
     * Splits an item of the form "<building>栋<unit>单元" and looks up the matching building and unit ids.
     */
    internal fun makeSureBuildAndUnit(buildAndUnit: String, bean: BuildListBean): HashMap<String, String> {
        var map = HashMap<String, String>()
        // For "3栋2单元", buildNumber is "3" and unitNumber is "2"; text without "栋" has no index 1
        // and throws.
        var buildNumber = buildAndUnit.split("栋")[0]
        var unitNumber = buildAndUnit.split("栋")[1].split("单元")[0]
        for (build in bean.data ?: mutableListOf()) {
            for (unit in build.unitList ?: mutableListOf()) {
                // If several pairs match, the last one wins; with no match the map stays empty and
                // callers fall back to "".
                if (build.buildingNumber == buildNumber && unitNumber == unit.unitNumber) {
                    map.put("buildId", build.id ?: "")
                    map.put("unitId", unit.id ?: "")
                }
            }
        }
        return map
    }

    /**
     * The zero-based page number sent with each request.
     */
    var pageIndex = 0
    var selectPlanId = ""

    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message counts as what 1, the error branch.
            when (msg?.what ?: 1) {
                0 -> {
                    if (msg?.obj is PlanWarningBean) {
                        var bean = msg?.obj as PlanWarningBean
                        // Rows are only added here; the list is emptied only when getProList runs
                        // with isClear true.
                        adapter.list.addAll(bean.data!!.rows as ArrayList<PlanWarningBean.DataBean.RowsBean>)
                        adapter.notifyDataSetChanged()
                    }
                }
                1 -> {
                    // Undoes the increment from load-more, but never goes below 0.
                    if (pageIndex > 0) pageIndex--
                    showToast(msg?.obj.toString())
                }
            }
            // Both finish calls and hideLoadImage run for every message, whichever spinner or
            // image is showing.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            hideLoadImage()
        }
    }

    // Shows the building/unit picker and opens the detail page for the chosen unit.
    val buildListHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what ?: 1) {
                0 -> {
                    if (msg?.obj is BuildListBean) {
                        var bean = msg?.obj as BuildListBean
                        var list = arrayListOf<String>()
                        var pop = SingleSelectPop(this@PlanWarningActivity)
                        for (build in bean.data ?: mutableListOf()) {
                            for (unit in build.unitList ?: mutableListOf()) {
                                // The labels use the same "<building>栋<unit>单元" form that
                                // makeSureBuildAndUnit splits.
                                list.add(build.buildingNumber + "栋" + unit.unitNumber + "单元")
                            }
                        }

                        pop.init(list, object : View.OnClickListener {
                            override fun onClick(it: View?) {
                                var intent = Intent()
                                // The chosen label is parsed back into ids against the same bean
                                // the picker was built from.
                                var map = makeSureBuildAndUnit(pop.selectItem, bean)
                                var buildId = map.get("buildId") ?: ""
                                var unitId = map.get("unitId") ?: ""
                                // programId comes from the first building in the list, not from
                                // the chosen one.
                                intent.putExtra("url", UrlForOkhttp.getXNH5Url(selectPlanId, buildId, unitId, bean.data!!.get(0).programId ?: ""))
                                intent.putExtra("title", "进度明细")
                                intent.setClass(this@PlanWarningActivity, WebViewActivity::class.java)
                                startActivity(intent)
                                pop.dismiss()
                            }
                        })
                        pop.showPopupWindow()
                    }
                }
                1 -> showToast(msg?.obj.toString())
            }
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            hideLoadImage()
        }
    }


    /**
     * With isClear true, the list is emptied and shown empty before the request is sent, so it
     * stays blank until handler receives the result.
     */
    private fun getProList(isClear: Boolean, isShowAnim: Boolean) {
        if (isClear) {
            pageIndex = 0
            adapter.list.clear()
            adapter.notifyDataSetChanged()
        }
        if (isShowAnim) showLoadImage()
        // Company id, employee id and employee type come from the stored employee, and each
        // becomes "" when missing.
        model.getPlanWarningPage(handler, loginBeanUtil?.getEmployeeBean()?.comId ?: "", loginBeanUtil?.getEmployeeBean()?.id
        ?: ""
                , loginBeanUtil?.getEmployeeBean()?.employeeType ?: ""
                , (pageIndex))
    }
}
