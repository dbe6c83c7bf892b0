/*
 * Shows one team's header details, taken from the intent extras, above a paged list of that team's
 * labourers loaded from the server. init fills the header, wires the adapter and the refresh
 * layout, then loads page 0. Pull-to-refresh resets pageIndex to 0 and load-more raises it before
 * calling checkLabourerList, which reads pageIndex both to build the request and, in the callback,
 * to choose between replacing and appending rows. Tapping a row opens LabourDetailsActivity, and
 * the edit label opens NewTeamActivity prefilled from the header.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.google.gson.Gson
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.LabourerBean
import com.drarotor.artisan.employmentManagement.utils.ConfigUtils
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.OkHttpUtil
import kotlinx.android.synthetic.main.activity_team_details.*
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

class TeamDetailsActivity : BaseActivity() {
    override fun getContentViewId(): Int {return  R.layout.activity_team_details}
    override fun findView() {
    }

    lateinit var adapter: LabourersAdapter
    /**
     * Zero-based page number shared by the listeners and the response callback. It is read when
     * the URL is built and again when deciding whether to clear the list.
     */
    var pageIndex = 0
    /**
     * Read from the "id" extra. It filters the labourer query and is passed on to the edit screen.
     */
    var gangerId = ""
    var comId = ""
    override fun init() {
        comId = intent.getStringExtra("comId")
        titleView.setTitle(intent.getStringExtra("title")).build()
        titleView.showBackButton(true, this, null)
        tv_ganger_gongzhong.text = intent.getStringExtra("gongzhong")
        tv_ganger_time.text = intent.getStringExtra("time")
        tv_ganger_name.text = intent.getStringExtra("name")
        tv_ganger_name_banzhu.text = intent.getStringExtra("banzhu")
        tv_ganger_name_renshu.text = intent.getStringExtra("renshu")
        gangerId = intent.getStringExtra("id")
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = LabourersAdapter(this)
        adapter.setOnRecyclerItemClickLitener (object :BaseRecyclerAdapter.onRecyclerItemClickLitener{
            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {

            }

            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                val bundle = Bundle()
                // Position indexes adapter.list, which holds the rows of every page loaded so far
                // in arrival order.
                val row: LabourerBean.Row = adapter.list[position]
                bundle.putString("labourId", row.labourerId)
                navigateTo(LabourDetailsActivity::class.java, bundle)
            }

        })
        recyclerView.adapter  = adapter
        refreshLayout.setOnRefreshListener {
            // Resetting to 0 makes the success handler clear the old rows before adding the first
            // page again.
            pageIndex = 0
            checkLabourerList( ConfigUtils.employeeId,  ConfigUtils.employeeType,  ConfigUtils.comId,
                "joinTime", "",
                "", gangerId, "", "", "")
        }
        refreshLayout.setOnLoadMoreListener {
            // Raised before the request. For example, after pages 0 and 1 have loaded, the next
            // load-more asks for page 2.
            pageIndex ++
            checkLabourerList( ConfigUtils.employeeId,  ConfigUtils.employeeType,  ConfigUtils.comId,
                "joinTime", "",
                "", gangerId, "", "", "")
        }
        // The first load runs with pageIndex 0, sorted by "joinTime" and filtered only by
        // gangerId.
        checkLabourerList( ConfigUtils.employeeId,  ConfigUtils.employeeType,  ConfigUtils.comId,
            "joinTime", "",
            "", gangerId, "", "", "")

        tv_bianji.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                val bundle = Bundle()
                bundle.putString("title","修改班组")
                bundle.putString("id",gangerId)
                // Labels read "label：value"; pass on only the value part
                bundle.putString("gongzhong",tv_ganger_gongzhong.text.split("：")[1])
                // The same value extraction as above. The text must contain the full-width colon
                // for index 1 to exist.
                bundle.putString("name",tv_ganger_name.text.split("：")[1])
                navigateTo(NewTeamActivity::class.java,bundle)
            }

        })
    }

    fun checkLabourerList(
        employeeId: String, employeeType: String, comId: String, orderBy: String, checkStatus: String,
        labourerName: String,
        gangerId: String,
        phone: String,
        workTypeId: String,
        searchKey: String
    ) {
        showLoadImage()
        // The URL carries the current pageIndex and the "programId" extra. The callbacks run off
        // the main thread, so all view updates go through runOnUiThread.
        OkHttpUtil.getInstance().asynGet(
            UrlForOkhttp.checkLabourerList(employeeId, employeeType, comId, pageIndex.toString(), intent.getStringExtra("programId"), orderBy,
               checkStatus, labourerName, gangerId, phone, workTypeId, searchKey, "", ""),
            object : OkHttpUtil.ResultCallBack {

                override fun successListener(call: Call?, response: Response?) {

                    // The body is read on the callback thread before switching to the UI thread.
                    val result = response!!.body()!!.string()
                    var bean  = Gson().fromJson(result,LabourerBean::class.java)
                    // Only status "0" is treated as success. Any other status shows bean.msg
                    // instead.
                    if (bean.status == "0") {
                        runOnUiThread{
                            hideLoadImage()
                            // Page 0 replaces the list and later pages append to it.
                            if(pageIndex == 0){
                                adapter.list.clear()
                            }
                            adapter.list.addAll(bean.data.rows)
                            adapter.notifyDataSetChanged()
                            // Both finish calls run whichever gesture started the load, so the
                            // active indicator stops either way.
                            refreshLayout.finishLoadMore()
                            refreshLayout.finishRefresh()
                        }

                    }else{
                        runOnUiThread{
                            // Undoes the load-more increment so the next attempt asks for the same
                            // page again. A failed page 0 stays at 0.
                            if (pageIndex > 0) pageIndex--
                            hideLoadImage()
                            showToast(bean.msg)
                            refreshLayout.finishLoadMore()
                            refreshLayout.finishRefresh()
                        }

                    }
                }

                override fun failListener(call: Call?, e: IOException?, message: String?) {
                    runOnUiThread {
                        // The same rollback applies when the request fails at the network level.
                        if (pageIndex > 0) pageIndex--
                        hideLoadImage()
                        showToast(message)
                        refreshLayout.finishLoadMore()
                        refreshLayout.finishRefresh()
                    }
                }

            })
    }
}
