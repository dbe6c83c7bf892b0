/*
 * Shows the units of a project's buildings as a single flat list and opens a detail screen for the
 * chosen unit. The init method builds the list with refresh and load-more turned off, reads planId
 * and programId from the launching intent, and shows a loading image. It then asks
 * ProgressManagerModel for the building list and gives it the handler. The handler takes results
 * by message code, flattens buildings into units, and hides the loading image. A tap passes
 * planId, programId and the unit's building and unit ids on to ProgressPlanDealView.
 */
package com.drarotor.artisan.tool.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.BuildingListBean
import com.drarotor.artisan.home.model.ProgressManagerModel
import com.drarotor.artisan.tool.presenter.SelectUnitAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.TitleView

class SelectUnitActivity: BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_base_recycle
    }

    override fun findView() {

    }

    lateinit var adapter: SelectUnitAdapter
    var planId = ""
    lateinit var model: ProgressManagerModel
    override fun init() {
        val titleView = findViewById<TitleView>(R.id.titleView)
        titleView.setTitle("楼栋范围").showBackButton(true,this).build()
        adapter = SelectUnitAdapter(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The list is filled once from the model, so pull gestures are turned off.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)


        // A missing extra becomes an empty string. This planId is sent with the building request
        // and passed on when a unit is tapped.
        planId = intent.extras?.getString("planId")?:""
        model = ProgressManagerModel()
        showLoadImage()
        // Results come back through the handler below. Code 0 carries the bean and code 1 carries
        // a message.
        model.getBuildingList(handler, intent.extras?.getString("programId")?:"",true,planId)

        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener{
            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {

            }

            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                val intent = Intent()
                intent.setClass(this@SelectUnitActivity,ProgressPlanDealView::class.java)
                val bundle = Bundle()
                bundle.putString("planId",planId)
                bundle.putString("programId",this@SelectUnitActivity.intent.extras?.getString("programId")?:"")
                // The cast holds because the handler only ever assigns a list of UnitListBean to
                // the adapter.
                bundle.putString("buildingId",(adapter.list[position] as BuildingListBean.DataBean.UnitListBean).buildingId)
                bundle.putString("unitId",(adapter.list[position] as BuildingListBean.DataBean.UnitListBean).id)
                intent.putExtras(bundle)
                startActivity(intent)
            }

        })
    }
    /**
     * Processes the model's messages on the main thread, because the Handler is created without a
     * Looper by the activity that owns it.
     */
    val handler = object : Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message is handled as code 1.
            when(msg?.what?:1){
                0->{
                    // A null obj fails this check, so the list stays as it was.
                    if (msg?.obj?:"" is BuildingListBean){
                        val bean = msg!!.obj as BuildingListBean
                        val list = ArrayList<BuildingListBean.DataBean.UnitListBean>()
                        // For example, building A with two units and building B with one unit give
                        // a list of three rows in building order.
                        for (b in bean.data?: ArrayList<BuildingListBean.DataBean>()){
                            for (unit in b.unitList?:ArrayList()){
                                // Each unit is tagged with its building's number and alias, so a
                                // row can show which building it belongs to.
                                unit.buildNumber = b.buildingNumber
                                unit.buildingAlias = b.alias
                                list.add(unit)
                            }
                        }
                        adapter.list = list
                        adapter.notifyDataSetChanged()
                    }
                }
                1->{
                    showToast(msg?.obj.toString())
                }
            }
            // This runs for every message code, including codes other than 0 and 1, so the loading
            // image from init is always hidden.
            hideLoadImage()
        }

    }

}
