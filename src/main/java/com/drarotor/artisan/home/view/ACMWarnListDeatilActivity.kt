/*
 * Shows a paged list of warning rows for one measured item, optionally filtered by a building and
 * unit chosen in a popup. Intent extras supply the ids, labels and pass rate. init wires
 * pull-to-refresh, load-more and the popup, and every load goes through getProList, which asks the
 * model for a page and gets the answer back through handler. pageIndex, curBuildId and curUnitId
 * are shared by these steps, so each request reuses the latest page number and filter.
 */
package com.drarotor.artisan.home.view

import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.home.bean.AcmWarnListDeailBean
import com.drarotor.artisan.home.model.ActualMeasurementModel
import com.drarotor.artisan.home.presenter.ACMWarnDeatilAdapter
import com.drarotor.artisan.pop.SelectBuildTreePop
import com.wusy.wusylibrary.base.BaseActivity
import kotlinx.android.synthetic.main.activity_warn_detail.*
import java.text.DecimalFormat

class ACMWarnListDeatilActivity : BaseActivity() {
    lateinit var loginBeanUtil: LoginBeanUtil
    val model = ActualMeasurementModel()
    /**
     * Zero-based page sent to the model: raised before a load-more, reset by clearing loads,
     * lowered again when a request fails.
     */
    var pageIndex = 0
    lateinit var adapter: ACMWarnDeatilAdapter
    private lateinit var pop: SelectBuildTreePop

    /**
     * Empty strings are sent while no building or unit has been picked in the popup.
     */
    var curBuildId = ""
    var curUnitId = ""


    override fun getContentViewId(): Int {
        return R.layout.activity_warn_detail
    }

    override fun findView() {

    }

    override fun init() {
        titleView.setTitle("展示详情").showBackButton(true, this).build()
        loginBeanUtil = LoginBeanUtil(this)
        adapter = ACMWarnDeatilAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        refreshLayout.setOnRefreshListener {
            getProList(true, false)
        }
        refreshLayout.setOnLoadMoreListener {
            // Raised before the request so the model fetches the next page; the handler undoes
            // this on failure.
            pageIndex++
            getProList(false, false)
        }
        val df = DecimalFormat("0.00")

        tvContent.text = "${intent.extras?.getString("articleName")
                ?: ""}-${intent.extras?.getString("articleItemName") ?: ""}"
        // The extra is read as a fraction, so "0.875" shows 87.50%; a missing or non-numeric value
        // becomes 0.0 and shows 0.00%.
        tvPresent.text = "综合合格率：${df.format(((intent.extras?.getString("checkPassPercent")
                ?: "" ?: "0").toDoubleOrNull() ?: 0.0) * 100)}%"


        /*初始化选择栋单元树弹出框*/
        pop = SelectBuildTreePop(this)
        pop.init(intent.extras?.getString("programId") ?: "",
                intent.extras?.getString("formId") ?: "",
                intent.extras?.getString("articleId") ?: "",
                intent.extras?.getString("articleItemId") ?: "",
                object : View.OnClickListener {
                    override fun onClick(it: View?) {
                        val date = pop.getSelectDate()

                        /*保存选择的栋id 单元id*/
                        curBuildId = date?.get("buildId") ?: ""
                        // Kept in fields so later refresh and load-more requests use the same
                        // filter.
                        curUnitId = date?.get("unitId") ?: ""

                        tvPop.text = "${date?.get("buildNumber") ?: ""}栋${date?.get("unitNumber") ?: ""}单元"
                        // A new selection restarts from page 0 with the loading image shown.
                        getProList(true, true)
                        pop.dismiss()
                    }
                })
        llPop.setOnClickListener { pop.showPopupWindow() }
        // First load when the screen opens, unfiltered.
        getProList(true, true)
    }

    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg!!.what) {
                0 -> {
                    if (msg.obj is AcmWarnListDeailBean) {
                        val data = msg.obj as AcmWarnListDeailBean

                        // A page shorter than UrlForOkhttp.pageSize counts as the last one; with a
                        // page size of 10, a reply of 7 rows turns off load-more until the next
                        // clearing load.
                        if (data.data!!.rows!!.size < UrlForOkhttp.pageSize) {
                            refreshLayout.setNoMoreData(true)
                        }
                        adapter.getList().addAll(data.data!!.rows as ArrayList<AcmWarnListDeailBean.DataBean.RowsBean>)
                        adapter.notifyDataSetChanged()
                    }
                }
                1 -> {
                    // Stepping back lets the next load-more ask for the same page again; the check
                    // keeps it from going below 0.
                    if (pageIndex > 0) pageIndex--
                    showToast(msg.obj.toString())
                }
            }
            // Runs after success and failure alike, so the refresh, load-more and loading
            // indicators always stop.
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            hideLoadImage()
        }
    }

    private fun getProList(isClear: Boolean, isShowAnim: Boolean) {
        // A clearing load restarts at page 0, turns load-more back on and empties the adapter
        // before the reply arrives.
        if (isClear) {
            pageIndex = 0
            refreshLayout.setNoMoreData(false)
            adapter.getList().clear()
        }
        if (isShowAnim) showLoadImage()
        /*刷新列表*/
        model.getACMWranFloorPage(handler, LoginBeanUtil(this).getEmployeeBean()?.comId
                ?: "", pageIndex,
                intent?.extras?.getString("formId") ?: "",
                intent?.extras?.getString("articleId") ?: "",
                intent?.extras?.getString("articleItemId") ?: "",
                curBuildId, curUnitId, intent?.extras?.getString("warningLevel") ?: "")
    }
}
