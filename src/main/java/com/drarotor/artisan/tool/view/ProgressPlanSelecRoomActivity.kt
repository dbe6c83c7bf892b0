package com.drarotor.artisan.tool.view

import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.tool.bean.ProgressPlanSelectRoomBean
import com.drarotor.artisan.tool.model.ProgressPlanModel
import com.drarotor.artisan.tool.presenter.ProgressPlanSelectRoomAdapter
import com.wusy.wusylibrary.base.BaseActivity
import kotlinx.android.synthetic.main.activity_progress_plan_select_room.*

class ProgressPlanSelecRoomActivity:BaseActivity() {
    // Left empty because views are reached through the synthetic layout import, so nothing needs
    // binding here.
    override fun findView() {
    }
    private lateinit var model:ProgressPlanModel
    private lateinit var loginBeanUtil: LoginBeanUtil
    // Created in init; the handler reads it, so no message may arrive before init has run.
    private lateinit var adapter: ProgressPlanSelectRoomAdapter
    // what 0: floor data loaded, what 1: error message
    val handler=object: Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message counts as what 1 and goes to the error branch.
            when(msg?.what?:1){
                0->{
                    val bean=msg?.obj
                    // Results of any other type are dropped. Rows are appended, not replaced, so
                    // each further success message adds more rows.
                    if (bean is ProgressPlanSelectRoomBean) {
                        adapter.list.addAll(bean.data as ArrayList<ProgressPlanSelectRoomBean.DataBean>)
                        adapter.notifyDataSetChanged()
                    }
                }
                1->{
                    showToast(msg?.obj.toString())
                }
            }
            // Runs for every message, so the loader shown in init is hidden on both success and
            // error.
            hideLoadImage()
        }
    }

    override fun init() {
        titleView.setTitle("楼层范围")
                .showBackButton(true,this)
                .build()
        tvNavigate.text = intent?.extras?.getString("navigate")?:""
        model= ProgressPlanModel()
        loginBeanUtil= LoginBeanUtil(this)
        recyclerView.layoutManager=LinearLayoutManager(this)
        adapter= ProgressPlanSelectRoomAdapter(this)
        // Read after the text is set, so the adapter gets the same navigate string, empty when the
        // extra is absent.
        adapter.navigate=tvNavigate.text.toString()
        recyclerView.adapter=adapter

        showLoadImage()
        // A missing company id or planId is sent as an empty string, and the result comes back
        // through the handler.
        model.getPlanFloor(loginBeanUtil.employeeBean?.comId?:"",intent?.extras?.getString("planId")?:"",handler)
    }
    override fun getContentViewId(): Int {
        return R.layout.activity_progress_plan_select_room
    }
}
