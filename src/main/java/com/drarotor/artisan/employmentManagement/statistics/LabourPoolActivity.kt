/*
 * Shows the project's labourer list. It reloads from page 0 when the screen starts, the search
 * text or sort changes, a pull-to-refresh fires, or a newly added labourer returns OK, and it
 * appends the next page on load-more. Every query goes through checkLabourerList, which builds the
 * request from ConfigUtils ids, pageIndex, orderBy, searchKey and the intent's health extras, then
 * hands the reply to a LabourPoolActivityCheckLabourerListClosure. The list runnables read
 * pageIndex and orderBy back from this activity, so set those fields before calling it.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.utils.ConfigUtils
import com.drarotor.artisan.employmentManagement.view.PopTiShi
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.OkHttpUtil
import kotlinx.android.synthetic.main.activity_labour_pool.*

/**
 * 工人库界面
 */
class LabourPoolActivity :BaseActivity(){


    override fun getContentViewId(): Int {
        return R.layout.activity_labour_pool
    }

    override fun findView() {
    }

    override fun init() {
        titleView.setTitle(intent.getStringExtra("title")).build()
        titleView.showBackButton(true,this,null)
        tv_labours.isFocusable = true
        // Submitting the search stores the text in searchKey, which every later query also sends
        // until it changes, and restarts at page 0 so the old rows are cleared.
        edt_seach.setOnEditorActionListener { v, actionId, event ->
            searchKey = edt_seach.text.toString()
            pageIndex = 0
            checkLabourerList("","","","","")
            true
        }
        img_newlabour.setOnClickListener {
            // isAddShow mirrors the popup's visibility so each tap on the plus icon toggles it;
            // the menu entries below close it and reset the flag.
            if (isAddShow) llPop.visibility = View.GONE else llPop.visibility = View.VISIBLE
            isAddShow = !isAddShow
        }
        llAddLabour.setOnClickListener {
            llPop.visibility = View.GONE
            isAddShow = false
            val intent = Intent()
            intent.setClass(this,EdtLabourInfoActivity::class.java)
            intent.putExtra("title","工匠基本信息")
            // Request code 618 is matched in onActivityResult, which reloads the list only when
            // the editor returns RESULT_OK.
            startActivityForResult(intent,618)
        }
        llAddLabourFromLibrary.setOnClickListener {
            llPop.visibility = View.GONE
            isAddShow = false
            val intent = Intent()
            intent.setClass(this, AddLabourFromLibrayActivity::class.java)
            intent.putExtra("programId", ConfigUtils.programId)
            startActivity(intent)
        }

        //同步至设备
        poptishi = PopTiShi(this)
        llSyn.setOnClickListener {
            llPop.visibility = View.GONE
            isAddShow = false
            poptishi.showPopupWindow()
        }
        // Tapping the prompt's OK button starts the sync request.
        poptishi.findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            sendToDevice()
        }
        ly_jointime.setOnClickListener {
            rb1.setTextColor(resources.getColor(R.color.colorText))
            rb0.setTextColor(resources.getColor(R.color.selectColor))
            img_audited.setImageResource(R.mipmap.icon_audited_normal)
            img_join.setImageResource(R.mipmap.icon_jointime_selected)
            orderBy = "joinTime"
            pageIndex = 0
            checkLabourerList("","","","","")
          }
        ly_audited.setOnClickListener {
            rb0.setTextColor(resources.getColor(R.color.colorText))
            rb1.setTextColor(resources.getColor(R.color.selectColor))
            img_audited.setImageResource(R.mipmap.icon_audited_selected)
            img_join.setImageResource(R.mipmap.icon_jointime_normal)
            orderBy = "checkStatus"
            pageIndex = 0
            // Only this first query passes checkStatus "0"; refresh and load-more calls that
            // follow send an empty status while keeping orderBy.
            checkLabourerList("0","","","","")
        }

        recyclerView.setLayoutManager(LinearLayoutManager(this))
        adapter = LabourersAdapter(this)
        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder, position: Int) {
            }
            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder, position: Int) {
                val bundle = Bundle()
                // The detail screen gets both the whole row and its labourerId, taken from the
                // adapter's current list at the tapped position.
                bundle.putSerializable("labour", adapter.list[position])
                bundle.putString("labourId", adapter.list[position].labourerId)
                navigateTo(LabourDetailsActivity::class.java, bundle)
            }
        })
        recyclerView.setAdapter(adapter)//设置Adapter
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                //刷新数据事件
                pageIndex = 0
                checkLabourerList("","","","","")
            }
        })

        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            // A non-zero pageIndex makes the loaded runnable append rows instead of clearing the
            // list.
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                //加载更多事件
                pageIndex++
                checkLabourerList("","","","","")
            }
        })
        // Callers passing type "gone" get a view with the filters, add button, search bar and
        // count hidden; any other value leaves them shown.
        when(intent.getStringExtra("type")){
            "gone" ->{
                llSelect.visibility =View.GONE
                img_newlabour.visibility = View.GONE
                viewSearch.visibility = View.GONE
                llLabourCount.visibility = View.GONE
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the activity becomes visible, so coming back from the detail or library
        // screens reloads page 0.
        pageIndex = 0
        checkLabourerList("","","","","")
    }

    /**
     * 查询工人库列表
     */
    fun checkLabourerList(checkStatus :String,labourerName :String,gangerId :String,phone :String,workTypeId :String) {
        // The parameters are filters passed through to the URL builder; pageIndex, orderBy and
        // searchKey come from fields, and missing healthTime or healthType extras become empty
        // strings.
        showLoadImage()
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.checkLabourerList(
            ConfigUtils.employeeId,ConfigUtils.employeeType,ConfigUtils.comId,pageIndex.toString(),
            ConfigUtils.programId,orderBy,checkStatus,labourerName,gangerId,phone,workTypeId,searchKey,
            intent.extras?.getString("healthTime") ?: "",intent.extras?.getString("healthType")?: ""),
            LabourPoolActivityCheckLabourerListClosure(this))
    }

    internal lateinit var poptishi : PopTiShi
    /**
     * 同步至设备
     */
    fun sendToDevice(){
        showLoadImage()
        // Only the project id is sent; the reply goes to LabourPoolActivitySendToDeviceClosure.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.sendToDevice(ConfigUtils.programId),
            LabourPoolActivitySendToDeviceClosure(this))
    }

    var isAddShow = false //加号是否展示
    // Zero means a fresh query: the loaded runnable clears the list and refreshes the total before
    // adding rows.
    var pageIndex = 0  //请求的数据页数从0开始
    var shownothavecheck = false
    // "joinTime" keeps the audit hint hidden in the loaded runnable; any other value lets it show.
    var orderBy = "joinTime"//排序方式
    var searchKey = ""
    lateinit var adapter : LabourersAdapter
    inner class changeListener : RadioGroup.OnCheckedChangeListener{

        /**
         * Switches orderBy and reloads using the current pageIndex, which is not reset here.
         */
        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            when(checkedId){
                R.id.rb0 ->{
                    orderBy = "joinTime"
                    checkLabourerList("","","","","")
                }
                R.id.rb1->{
                    orderBy = "checkStatus"
                    checkLabourerList("","","","","")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 618 && resultCode == Activity.RESULT_OK){
            showLoadImage()
            pageIndex = 0
            checkLabourerList("","","","","")
        }
    }


}
