/*
 * Shows a paged, pull-to-refresh list of measurement tables for one project, and opens a detail
 * screen for the tapped row. init reads the project id, wires up the adapter, recycler view and
 * refresh callbacks, then requests the first page. Every request goes through getTableList, which
 * passes pageIndex, the employee from LoginBeanUtil and proId to the model along with handler. The
 * handler gets message 0 with a table bean or message 1 with error text, and in both cases stops
 * the refresh and load-more animations and hides the loading image.
 */
package com.drarotor.artisan.tool.view.ActualMeasurement

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.tool.bean.ActualMeasurement.ActuralMeasurementTableBean
import com.drarotor.artisan.tool.model.ActualMeasurement.ActualMeasurementSelectTableModel
import com.drarotor.artisan.tool.presenter.ActualMeasurement.ActualMeasurementSelectTableAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.TitleView
import kotlinx.android.synthetic.main.activity_actualmeasurements_list.*

import java.io.Serializable

/**
 * 说明： 选择实测实量表页面
 */
class ActualMeasurementSelectTableView : BaseActivity() {
    val model = ActualMeasurementSelectTableModel()
    lateinit var adapter: ActualMeasurementSelectTableAdapter
    /**
     * Zero-based page to request next. It is raised before a load-more request and lowered again
     * if that request fails, so the next attempt asks for the same page.
     */
    var pageIndex = 0
    public var proId: String = ""
    private lateinit var loginBeanUtil: LoginBeanUtil
    override fun getContentViewId(): Int = R.layout.activity_actualmeasurements_list

    override fun findView() {

    }

    override fun init() {
        titleView.setTitle("选择实测实量表").showBackButton(true, this).build()
        var bundle = this.intent.extras
        // Missing extras or a missing key leave proId empty, and the empty value is still sent to
        // the model.
        proId = bundle?.getString("proId") ?: ""
        loginBeanUtil = LoginBeanUtil(this)
        adapter = ActualMeasurementSelectTableAdapter(this)

        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {

            }

            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                var bundle = Bundle()
                bundle.putString("programName", intent.extras?.getString("programName") ?: "")
                // The detail screen gets the tapped row under "tableBean", plus the programName
                // that this screen itself received.
                bundle.putSerializable("tableBean", adapter.list[position] as Serializable)
                navigateTo(ActualMeasurementDetailView::class.java, bundle)
            }

        })
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getTableList(true, false)
            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page advances before the request goes out, and the handler steps it back on
                // failure.
                pageIndex++
                getTableList(false, false)
            }

        })
        // The first load clears the list and shows the loading image, while pull-to-refresh clears
        // without it.
        getTableList(true, true)
    }

    fun getTableList(isClear: Boolean, isShowLoad: Boolean) {
        if (isShowLoad) showLoadImage()
        // Clearing resets to page 0 and empties the list before the request, so refreshed rows
        // replace the old ones instead of being appended to them.
        if (isClear) {
            pageIndex = 0
            adapter.list.clear()
            adapter.notifyDataSetChanged()
        }
        model.getTableList(pageIndex, loginBeanUtil.getEmployeeBean(), proId, handler)
    }

    /**
     * Created while the activity is constructed, so its messages are handled on that thread's
     * looper.
     */
    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg!!.what) {
                0 -> {
                    if (msg.obj is ActuralMeasurementTableBean) {
                        var obj = msg.obj as ActuralMeasurementTableBean
                        // Rows are appended, so loaded pages build up in the list. A response
                        // whose data is null throws here.
                        adapter.list.addAll(obj.data!!.rows as ArrayList<ActuralMeasurementTableBean.DataBean.RowsBean>)
                        adapter.notifyDataSetChanged()
                        (findViewById(R.id.titleView) as TitleView).setTitle("选择实测实量表 (" + obj.data!!.totalNum + ")")
                    }

                }
                1 -> {
                    // Undoes the load-more increment, and page 0 stays at 0.
                    if (pageIndex > 0) pageIndex--
                    showToast(msg.obj.toString())
                }
            }
            // Runs for both message codes, so neither the refresh nor the load-more indicator is
            // left spinning.
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            hideLoadImage()
        }
    }

}
