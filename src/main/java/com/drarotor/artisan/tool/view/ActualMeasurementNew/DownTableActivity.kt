/*
 * Shows the forms of one program in a paged list and starts their sync. On start, while no program
 * is chosen, initData fetches all programs through OkHttpUtil with a
 * DownTableActivityInitDataClosure built on this activity; the runnables in the next files read
 * and update the activity through that closure. Choosing a program from the title opens
 * SelectSupplierPageActivity, and its result resets the list and reloads it. getProList hands the
 * handler to model.getACMNewPage, and the handler appends rows or shows an error. Request 777
 * returns chosen floor ids, which become a JSON payload for adapter.clickSync on the visible row.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.app.BaseSelectPBean
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.app.SQLManager
import com.drarotor.artisan.home.presenter.WaveSideBarAdapter
import com.drarotor.artisan.home.view.SelectSupplierPageActivity
import com.drarotor.artisan.tool.bean.ActualMeasurementNew.DownTableBean
import com.drarotor.artisan.tool.model.ActualMeasurement.ActualMeasurementNewModel
import com.drarotor.artisan.tool.presenter.ActualMeasurementNew.DownTableAdapter
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.OkHttpUtil
import kotlinx.android.synthetic.main.activity_acm_new_down_table.*

import org.json.JSONArray
import org.json.JSONObject

class DownTableActivity: BaseActivity() {
    lateinit var layoutManager: LinearLayoutManager
    lateinit var adapter: DownTableAdapter
    lateinit var model: ActualMeasurementNewModel
    lateinit var loginBeanUtil: LoginBeanUtil
    /**
     * Zero-based page sent to getACMNewPage: getProList(true, ...) resets it to 0, and each
     * load-more adds one first.
     */
    var pageIndex = 0
    /**
     * Request code for the program picker, matched again in onActivityResult.
     */
    private val RESPONSECODE = 101
    /**
     * Stays empty until a program is set, and onStart calls initData only while it is empty, so
     * coming back to the screen keeps the chosen program.
     */
    var programId: String = ""
    override fun getContentViewId(): Int {
        return R.layout.activity_acm_new_down_table
    }

    override fun init() {
        titleView.setTitle("")
            .showBackButton(true, this)
            .build()
        titleView.setImgTitle(true, R.mipmap.acm_down)
        titleView.setTitleOnClick(View.OnClickListener {
            navigateTo(SelectSupplierPageActivity::class.java, Bundle().apply {
                putInt("type", WaveSideBarAdapter.TYPE_SINGLE)
                putBoolean("isShowAllPro", false)
                putBoolean("isPro", true)
            }, RESPONSECODE)
        })
        model = ActualMeasurementNewModel()
        loginBeanUtil = LoginBeanUtil(this)
        adapter = DownTableAdapter(this)
        adapter.setMA(this)
        layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        refreshLayout.setOnRefreshListener { getProList(true, false) }
        refreshLayout.setOnLoadMoreListener {
            pageIndex++
            getProList(false, false)
        }
        // With both gestures off here, the listeners above only act once they are enabled again,
        // and lists load through direct getProList calls.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(false)
        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                // While a sync runs, a tap only shows a toast and does not open
                // TableSearchActivity.
                if (ACMContants.isSync){
                    showToast("同步中。。。")
                }else{
                    navigateTo(TableSearchActivity::class.java, Bundle().apply {
                        putString("title", adapter.list[position].name)
                        putString("modelId", adapter.list[position].mouldId)
                        putString("formId", adapter.list[position].id)
                    })
                }
            }

            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {

            }
        })
        btnUpload.setOnClickListener(){
            adapter.uploadByBtn()
        }
    }

    override fun findView() {

    }

    override fun onStart() {
        super.onStart()
        if (programId == ""){
            initData()
        }
    }

    /**
     * isClear empties the list and goes back to page 0 before the request, so the reply replaces
     * the old rows. isShowAnim only decides whether the loading image shows. The result arrives
     * later through handler.
     */
    fun getProList(isClear: Boolean, isShowAnim: Boolean) {
        if (isClear){
            pageIndex = 0
            adapter.list.clear()
            adapter.notifyDataSetChanged()
        }
        if (isShowAnim){
            showLoadImage()
        }
         model.getACMNewPage(programId, pageIndex, loginBeanUtil.getEmployeeBean()?.id ?: "", handler)
    }

    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message counts as what = 1 and takes the toast branch.
            when (msg?.what ?: 1) {
                0 -> if (msg?.obj is DownTableBean) {
                    // Rows are appended, so each loaded page adds to the rows already shown.
                    adapter.list.addAll((msg?.obj as DownTableBean).data!!.rows as ArrayList<DownTableBean.DataBean.RowsBean>)
                    adapter.notifyDataSetChanged()
                }
                1-> showToast(msg?.obj.toString())
            }
            // Runs for every message, so the refresh, load-more and loading indicators stop on
            // success and on error alike.
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            hideLoadImage()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RESPONSECODE && resultCode == Activity.RESULT_OK) {
            var bean: BaseSelectPBean? = data?.extras?.getParcelable("bean")
            var proName = bean?.name ?: ""
            // A name with dashes becomes its third part: "A-B-C" gives "C". "A-B" has no third
            // part, so getOrElse keeps the whole name.
            if (proName.contains("-")){
                proName = proName.split("-").getOrElse(2) { proName }
            }
            titleView.setTitle(proName)
            programId = bean?.id ?: ""
            getProList(true, true)
        }
        // This result holds the row position and the selected floor ids for that row's form.
        if (requestCode == 777 && resultCode == Activity.RESULT_OK) {
            var position = data?.extras?.getInt("position") ?: 0
            var selectIds = data?.extras?.getStringArrayList("selectIds") ?: arrayListOf()
            // Quoted, comma-separated list of the selected ids
            var ids = ""
            for (item in selectIds){
                ids += ",'" + item + "'"
            }
            // Drops the leading comma: ["a","b"] gives "'a','b'", and an empty selection gives "".
            ids = ids.drop(1)
            // findViewByPosition returns null when the row is not laid out, and then the sync
            // below is skipped.
            var view = layoutManager.findViewByPosition(position)
            var viewHolder = view?.let { recyclerView.getChildViewHolder(it) }
            var json = JSONObject()
            var jaFloorIds = JSONArray()
            for (id in selectIds){
                var joFloorIds = JSONObject()
                var bean = SQLManager.findSyncById(adapter.list[position].id ?: "", id)
                joFloorIds.put("floorId", id)
                // Sends the stored update time for this form and floor, or 0 when SQLManager finds
                // no record.
                joFloorIds.put("time", bean?.updateLongTime ?: 0L)
                jaFloorIds.put(joFloorIds)
            }
            json.put("floorIds", jaFloorIds)
            json.put("formId", adapter.list[position].id ?: "")

            // clickSync is called only for an ArrivalsViewHolder.
            if (viewHolder != null && viewHolder is DownTableAdapter.ArrivalsViewHolder){
                adapter.clickSync(adapter.list[position].id?:"", viewHolder, json.toString(), ids, selectIds)
            }
        }
    }

    /**
     * Requests every program for the employee's company, id and type, falling back to empty
     * strings when there is no employee bean.
     */
    private fun initData() {
        showLoadImage()
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getAllPro(loginBeanUtil.getEmployeeBean()?.comId ?: "",loginBeanUtil.getEmployeeBean()?.id ?: "",loginBeanUtil.getEmployeeBean()?.employeeType ?: ""), DownTableActivityInitDataClosure(this))
    }
}
