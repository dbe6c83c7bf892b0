/*
 * Shows one day's site summary and a paged list of labourers on duty that day, both keyed by the
 * "groupTime" extra of the launching intent. init starts two separate requests: one fills the
 * three summary counters, the other fills the RecyclerView. Pull-to-refresh and load-more rerun
 * the list request after resetting or advancing pageIndex. Network callbacks hop back with
 * runOnUiThread before touching views. pageIndex is shared between the gestures and the list
 * callbacks, which roll it back when a page fails. Tapping a row opens LabourDetailsActivity with
 * that row's labourerId.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.google.gson.Gson
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.DetailsOfTheDayBean
import com.drarotor.artisan.employmentManagement.bean.LabourerOfthedayBean
import com.drarotor.artisan.employmentManagement.utils.ConfigUtils
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.OkHttpUtil
import kotlinx.android.synthetic.main.activity_details_of_the_day.*
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

class DetailsOfTheDayActivity:BaseActivity() {
    override fun getContentViewId(): Int = R.layout.activity_details_of_the_day
    lateinit var adapter:LabourersOfTheDayAdapter
    override fun findView() {
    }
    /**
     * Zero-based page number sent to the server; the value 0 also tells the success callback to
     * replace the list rather than append.
     */
    var pageIndex:Int=0
    override fun init() {
        titleView.setTitle("当日在岗工匠详情").build()
        titleView.showBackButton(true,this,null)
        tv_time.text=intent.extras?.getString("groupTime")
        // Uses the date just written into tv_time, so the summary request and the list request
        // both query the same day.
        getProgramWorkStatiscMoreGroupByDay(tv_time.text.toString())
        recyclerView.layoutManager=LinearLayoutManager(this)
        adapter=LabourersOfTheDayAdapter(this)
        adapter.setOnRecyclerItemClickLitener(object:BaseRecyclerAdapter.onRecyclerItemClickLitener{
            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {
            }
            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                val bundle=Bundle()
                // position indexes adapter.list, which only the list request fills, so rows and
                // data stay aligned.
                bundle.putString("labourId",adapter.list[position].labourerId)
                navigateTo(LabourDetailsActivity::class.java,bundle)
            }
        })
        recyclerView.adapter=adapter
        // When the extra is absent, an empty string is sent as groupTime.
        getProgramOnlineLabourerPage(intent.extras?.getString("groupTime")?:"")
        refreshLayout
                .setOnRefreshListener {
                    // Resetting to 0 makes the success callback clear the old rows before adding
                    // page 0 again.
                    pageIndex=0
                    getProgramOnlineLabourerPage(intent.extras?.getString("groupTime")?:"")
                }
        refreshLayout.setOnLoadMoreListener {
            // Advanced before the request; the failure paths step it back, so going from page 2 to
            // 3 and failing leaves 2, and the next load-more asks for 3 again.
            pageIndex++
            getProgramOnlineLabourerPage(intent.extras?.getString("groupTime")?:"")
        }
    }
    fun getProgramOnlineLabourerPage(groupTime: String){
        showLoadImage()
        // pageIndex is read when the URL is built, so the value sent is the one set by the gesture
        // that triggered this call.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getProgramOnlineLabourerPage("",ConfigUtils.programId,ConfigUtils.comId, pageIndex.toString(),groupTime),object:OkHttpUtil.ResultCallBack{
            override fun failListener(call: Call?, e: IOException?, message: String?) {
                runOnUiThread {
                    // The guard keeps a failed first page from leaving pageIndex at -1.
                    if (pageIndex > 0) pageIndex--
                    showToast(message)
                    // Both finish calls run because the callback does not know whether refresh or
                    // load-more started the request.
                    refreshLayout.finishLoadMore()
                    refreshLayout.finishRefresh()
                    hideLoadImage()
                }
            }

            override fun successListener(call: Call?, response: Response?) {
                // The body is read on the callback thread, before switching to the UI thread; a
                // missing response or body throws here.
                val jsonData=response!!.body()!!.string()
                showLogError(jsonData)
                val bean=Gson().fromJson<LabourerOfthedayBean>(jsonData,LabourerOfthedayBean::class.java)
                // In this code, only status "0" counts as success; any other value shows the
                // server's msg and undoes the page step.
                if (bean.status=="0"){
                    runOnUiThread {
                        // The first page replaces the list, later pages append to it
                        if (pageIndex==0){
                            adapter.list.clear()
                        }
                        adapter.list.addAll(bean.data.rows)
                        adapter.notifyDataSetChanged()
                        refreshLayout.finishLoadMore()
                        refreshLayout.finishRefresh()
                        hideLoadImage()
                    }
                }else{
                    runOnUiThread {
                        if (pageIndex > 0) pageIndex--
                        showToast(bean.msg)
                        refreshLayout.finishLoadMore()
                        refreshLayout.finishRefresh()
                        hideLoadImage()
                    }
                }
            }

        })
    }
    fun getProgramWorkStatiscMoreGroupByDay(groupTime: String){
        // Both requests show the same loading image, and whichever finishes first hides it.
        showLoadImage()
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getProgramWorkStatiscMoreGroupByDay(ConfigUtils.programId,groupTime),object:OkHttpUtil.ResultCallBack{
            override fun failListener(call: Call?, e: IOException?, message: String?) {
                runOnUiThread {
                    showToast(message)
                    hideLoadImage()
                }
            }

            override fun successListener(call: Call?, response: Response?) {
                val jsonData=response!!.body()!!.string()
                showLogError(jsonData)
                val bean=Gson().fromJson<DetailsOfTheDayBean>(jsonData,DetailsOfTheDayBean::class.java)
                if (bean.status=="0"){
                    runOnUiThread {
                        // The three counters are copied straight from the response fields, with no
                        // formatting applied.
                        tv_renshu.text=bean.data.signLabourer
                        tv_gongshi.text=bean.data.workTime
                        tv_queka.text=bean.data.missingCard
                        hideLoadImage()
                    }
                }else{
                    runOnUiThread {
                        showToast(bean.msg)
                        hideLoadImage()
                    }
                }
            }

        })
    }
}
