/*
 * Activity screen that lists inspection batches for a chosen program, with a filter by check type,
 * paging, pull-to-refresh and a button to resume or start a check. Each time the activity starts,
 * initData either loads the program list when no program is chosen or asks the model for draft,
 * statistics and the first page. All model replies are sent to the shared handler. The fields
 * programId, curCheckType and pageIndex are state that getProList and the click listeners read. A
 * program picked in the selector screen comes back through onActivityResult.
 */
package com.drarotor.artisan.tool.view.InspectionNew

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.app.BaseSelectPBean
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.home.presenter.WaveSideBarAdapter
import com.drarotor.artisan.home.view.SelectSupplierPageActivity
import com.drarotor.artisan.pop.SelectStrPop
import com.drarotor.artisan.tool.bean.InspctionNewMainListBean
import com.drarotor.artisan.tool.bean.inspectionNew.InspectionNewCheckDraftBean
import com.drarotor.artisan.tool.model.InspectionNewModel
import com.drarotor.artisan.tool.presenter.inspectionNew.InspectionNewMainAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.OkHttpUtil

import kotlinx.android.synthetic.main.activity_inspectionnew_main.*

class InspectionNewMainView : BaseActivity() {

    // Created in init. Every request below passes handler, so replies arrive there and not as
    // return values.
    lateinit var model: InspectionNewModel
    lateinit var loginBeanUtil: LoginBeanUtil
    // Read when resuming a check; if it is null, groupId falls back to an empty string.
    var draftBean: InspectionNewCheckDraftBean? = null
    // An empty string means no program is chosen; initData then fetches the program list and not
    // the batch data.
    var programId = ""
    // Request code that onActivityResult checks for the program selector.
    private val RESPONSECODE = 101
    // Starts at 0. Load-more increments it before fetching, and any clearing reload resets it to
    // 0.
    var pageIndex = 0
    lateinit var adapter: InspectionNewMainAdapter
    // Filter sent with every page request: empty for tvAll, "1" for tvFJ, "0" for tvPJ.
    var curCheckType = ""
    var toCheckPop: SelectStrPop? = null
    val handler: Handler = InspectionNewMainViewHandlerClosure(this)

    override fun getContentViewId(): Int {
        return R.layout.activity_inspectionnew_main
    }

    override fun findView() {

    }

    override fun init() {
        titleView.setTitle("安全检查").showBackButton(true, this).build()
        model = InspectionNewModel()
        loginBeanUtil = LoginBeanUtil(this)
        llPro.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // Opens the selector in single-select mode, limited to programs and without the
                // all-programs entry. The result returns tagged with RESPONSECODE.
                navigateTo(
                    SelectSupplierPageActivity::class.java,
                    Bundle().apply {
                        putInt("type", WaveSideBarAdapter.TYPE_SINGLE)
                        putBoolean("isShowAllPro", false)
                        putBoolean("isPro", true)
                    },
                    RESPONSECODE
                )
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = InspectionNewMainAdapter(this)
        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {
            }

            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                navigateTo(
                    InspectionNewFractionActivity::class.java,
                    Bundle().apply {
                        // Casts the clicked row to RowsBean, so the adapter list must hold only
                        // that type or this throws ClassCastException.
                        putString("id", (adapter.getList().get(position) as InspctionNewMainListBean.DataBean.RowsBean).id)
                    })
            }

        })
        recyclerView.adapter = adapter

        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                getProList(true, false)
            }

        })

        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // Advances the page before the request. getProList is called with isClear false,
                // so the list is kept.
                pageIndex += 1
                getProList(false, false)
            }
        })

        tvAll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // Restyles the tabs, sets the filter, then reloads from page 0 with the overlay.
                // curCheckType must be set before getProList reads it.
                checkSelect(it)
                curCheckType = ""
                getProList(true, true)
            }

        })

        tvFJ.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                checkSelect(it)
                curCheckType = "1"
                getProList(true, true)
            }

        })

        tvPJ.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                checkSelect(it)
                curCheckType = "0"
                getProList(true, true)
            }

        })

        btnCheck.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // Compares against this exact literal; any other button text falls through to
                // starting a new check.
                if (btnCheck.text == "继续上一次检查") {
                    navigateTo(
                        InsSelectPageActivity::class.java,
                        Bundle().apply {
                            putString("type", "0")
                            putString("groupId", draftBean?.data?.groupId ?: "")
                            // A draft checkType of "1" picks the first title; any other value,
                            // including null, picks the second.
                            putString("title", if (draftBean?.data?.checkType == "1") "飞检" else "普检")
                            putString("programId", programId)
                            putSerializable("draftBean", draftBean)
                        })
                } else {
                    //去自由检查
                    showLoadImage()
                    // Requests mould groups for the program and the user's company; the reply goes
                    // to handler.
                    model.getInspectionMouldGroupList(programId, LoginBeanUtil(this@InspectionNewMainView).getEmployeeBean()?.comId ?: "", handler)
                }
            }
        })

        llMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                navigateTo(
                    InsNewMoreCheckListActivity::class.java,
                    Bundle().apply {
                        putString("programId", programId)
                        // Passes the active filter, so the full list opens with the same check
                        // type.
                        putString("checkType",curCheckType)
                    })
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including each return from a launched screen, so the data reloads
        // each time.
        initData()
    }

    private fun initData() {
        showLoadImage()
        if (programId == "") {
            OkHttpUtil.getInstance().asynGet(
                UrlForOkhttp.getAllPro(
                    loginBeanUtil.getEmployeeBean()?.comId ?: "",
                    loginBeanUtil.getEmployeeBean()?.id ?: "",
                    loginBeanUtil.getEmployeeBean()?.employeeType?:""
                ), InspectionNewMainViewInitDataClosure(this)
            )
        } else {
            model.getInspectionMouldBatchInfoDraft(
                programId,
                LoginBeanUtil(this).getEmployeeBean()?.id ?: "",
                handler
            )
            // Statistics are fetched only here, not after a new program is picked in
            // onActivityResult.
            model.getInspectionMouldStatistic(programId, LoginBeanUtil(this).getEmployeeBean()?.id ?: "", handler)
            getProList(true, true)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignored unless the selector returned OK. A null bean sets programId to an empty string.
        if (requestCode == RESPONSECODE && resultCode == RESULT_OK) {
            val bean = data?.extras?.getParcelable<BaseSelectPBean>("bean")
            tvPro.setText(bean?.name ?: "")
            programId = bean?.id ?: ""
            model.getInspectionMouldBatchInfoDraft(
                programId,
                LoginBeanUtil(this).getEmployeeBean()?.id ?: "",
                handler
            )
            getProList(true, true)
        }
    }

    // Fetches one page for the current program and filter. isClear resets the paging and empties
    // the list first, and isShowAnim adds the loading overlay.
    fun getProList(isClear: Boolean, isShowAnim: Boolean) {
        if (isClear) {
            pageIndex = 0
            // Clears the adapter's backing list directly. No adapter refresh is triggered here.
            adapter.getList().clear()
        }
        if (isShowAnim) showLoadImage()
        model.getInspectionMouldBatchPage(
            pageIndex,
            LoginBeanUtil(this).getEmployeeBean()?.comId ?: "",
            programId,
            "",
            curCheckType,
            handler
        )
    }

    // Resets all three tabs to the unselected colours, then highlights the tapped one. selectView
    // must be a TextView or the cast throws.
    private fun checkSelect(selectView: View?) {
        tvAll.setBackgroundColor(Color.parseColor("#F7F6FC"))
        tvFJ.setBackgroundColor(Color.parseColor("#F7F6FC"))
        tvPJ.setBackgroundColor(Color.parseColor("#F7F6FC"))
        tvAll.setTextColor(Color.parseColor("#333333"))
        tvFJ.setTextColor(Color.parseColor("#333333"))
        tvPJ.setTextColor(Color.parseColor("#333333"))
        (selectView as TextView).setTextColor(Color.parseColor("#ff56d7be"))
        selectView.setBackgroundResource(R.drawable.border_item_select)
    }


}
