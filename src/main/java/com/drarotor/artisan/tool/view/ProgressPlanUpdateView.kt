/*
 * Shows the processes for one plan as grouped rows in a RecyclerView and lets the user mark
 * selected items as started or completed in one batch request. The plan id from the intent is
 * passed to ProgressPlanModel, which answers through the handler. The handler's message then
 * replaces the adapter's list and hides the loading indicator. The two buttons join the selected
 * item ids into one comma-separated string and send it with status "1" or "2". The select-all
 * toggle flips the flags on the same adapter list that those buttons read.
 */
package com.drarotor.artisan.tool.view

import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.tool.bean.PlanFloorRoomInfoBean
import com.drarotor.artisan.tool.model.ProgressPlanModel
import com.drarotor.artisan.tool.presenter.ProgressPlanUpdateAdapter
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.TitleView
import org.json.JSONObject

class ProgressPlanUpdateView:BaseActivity() {

    private lateinit var model:ProgressPlanModel
    private lateinit var adapter:ProgressPlanUpdateAdapter
    private lateinit var loginBeanUtil: LoginBeanUtil
    /**
     * Mirrors the select-all icon: false shows the normal image, true the selected image, and each
     * tap flips it.
     */
    var isSelect = false
    override fun getContentViewId(): Int =R.layout.activity_plan_update

    override fun findView() {
    }

    override fun init() {
        findViewById<TitleView>(R.id.titleView).setTitle("工序状态").showBackButton(true, this).build()
        findViewById<TextView>(R.id.tvNavigate).text = intent.extras?.getString("navigate")?:""

        loginBeanUtil= LoginBeanUtil(this)
        model= ProgressPlanModel()

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager=LinearLayoutManager(this)
        adapter= ProgressPlanUpdateAdapter(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter=adapter

        showLoadImage()
        // A missing "id" extra is sent as an empty string rather than null.
        model.getPlanFloorRoomInfo(intent.extras?.getString("id")?:"", handler)

        findViewById<ImageView>(R.id.ivSelectAll).setOnClickListener {
            isSelect = if(isSelect){
                findViewById<ImageView>(R.id.ivSelectAll).setImageResource(R.mipmap.btn_choose_normal_tan)
                false
            }else{
                findViewById<ImageView>(R.id.ivSelectAll).setImageResource(R.mipmap.btn_choose_selected_tan)
                true
            }

            // Passes the adapter's own list, so the flags change in place and notifyDataSetChanged
            // only redraws them.
            changeItemSelect(isSelect,adapter.list as ArrayList<PlanFloorRoomInfoBean.DataBean.PlanProcessesListBean>)
            adapter.notifyDataSetChanged()
        }

        findViewById<LinearLayout>(R.id.llBegin).setOnClickListener {
            var json=JSONObject()
            json.put("createBy",loginBeanUtil.getEmployeeBean()?.id)
            var ids=""
            adapter.list.forEach {
                (it.itemList?: arrayListOf()).forEach {
                    // Only items that are both selected and have programSummaryStatus "0" qualify,
                    // so selected items in any other state are silently left out.
                    if(it.isSelect&&it.floorProcessesItem?.programSummaryStatus=="0"){
                        ids+=(it.floorProcessesItem?.id?:"")+","
                    }
                }
            }

            if(ids==""){
                showToast("请选择未开始的工序")
                return@setOnClickListener
            }

            // Drops the trailing comma left by the loop, e.g. "a,b," becomes "a,b".
            ids=ids.substring(0, ids.length - 1)
            json.put("ids",ids)
            json.put("status","1")

            showLoadImage()
            // The activity itself is handed to the model here, unlike the load call, which takes
            // the handler.
            model.requestAddOrUpdateProgramStatusBatch(this,json.toString())
        }

        findViewById<LinearLayout>(R.id.llComplete).setOnClickListener {
            var json=JSONObject()
            json.put("createBy",loginBeanUtil.getEmployeeBean()?.id)
            var ids=""
            adapter.list.forEach {
                (it.itemList?: arrayListOf()).forEach {
                    // Unlike the start button, every selected item counts here, whatever its
                    // status.
                    if(it.isSelect){
                        ids+=it.floorProcessesItem?.id+","
                    }
                }
            }

            if(ids==""){
                showToast("请选择工序")
                return@setOnClickListener
            }

            ids=ids.substring(0, ids.length - 1)
            json.put("ids",ids)
            json.put("status","2")

            showLoadImage()
            model.requestAddOrUpdateProgramStatusBatch(this,json.toString())
        }
    }

    /**
     * Repeats the initial fetch without showing the loading indicator; the handler still calls
     * hideLoadImage when the reply arrives.
     */
    fun reload(){
        model.getPlanFloorRoomInfo(intent.extras?.getString("id")?:"", handler)
    }

    /**
     * Row-level flags always take the new value; only child items with programStatus "2" keep
     * their current flag.
     */
    private fun changeItemSelect(isSelect:Boolean,list: ArrayList<PlanFloorRoomInfoBean.DataBean.PlanProcessesListBean>?){
        (list?: arrayListOf()).forEach {
            it.isSelect=isSelect
            (it.itemList?: arrayListOf()).forEach {
                if(it.floorProcessesItem?.programStatus=="2"){
                    // items with program status "2" keep their selection
                }else{
                    it.isSelect=isSelect
                }

            }
        }
    }

    val handler:Handler=object :Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message or a null what falls back to 1, the toast branch.
            when(msg?.what?:1){
                0->if(msg?.obj is PlanFloorRoomInfoBean){
                    adapter.list.clear()
                    // Clears and refills the existing list instead of assigning a new one, because
                    // the adapter and both buttons keep reading this same object.
                    adapter.list.addAll((msg?.obj as PlanFloorRoomInfoBean).data?.planProcessesList as ArrayList<PlanFloorRoomInfoBean.DataBean.PlanProcessesListBean>)
                    adapter.notifyDataSetChanged()
                }
                1->{
                    showToast(msg?.obj.toString())
                }
            }
            // Runs for every message, including a what of 0 whose obj is not a
            // PlanFloorRoomInfoBean and unmatched codes, so the loader is always dismissed.
            hideLoadImage()
        }
    }
}
