/*
 * Shows a paged list of labourers for review, loaded from a server, and lets the user approve or
 * reject the selected entries. Two tabs set curCheckStatus to "0" or "1". A search submit,
 * pull-to-refresh, load-more, onStart or a tab tap then calls checkLabourerList, which reads the
 * shared fields pageIndex, orderBy and searchKey along with the intent extras. In tab "0" a tap
 * toggles a row's selection, and llSuccess or llFailure sends each selected row to one of two
 * endpoints and drops it from the list. In tab "1" a tap opens LabourDetailsActivity.
 */
package com.drarotor.artisan.employmentManagement.view

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.google.gson.Gson
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.LabourerBean
import com.drarotor.artisan.employmentManagement.statistics.ArtisanCheckAdapter
import com.drarotor.artisan.employmentManagement.statistics.LabourDetailsActivity
import com.drarotor.artisan.employmentManagement.utils.ConfigUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.OkHttpUtil
import kotlinx.android.synthetic.main.activity_artisan_check.*
import java.io.Serializable

class ArtisanCheckActivity :BaseActivity(){
    lateinit var adapter: ArtisanCheckAdapter
    /**
     * Select-all state, flipped by ivSelectAll and pushed onto every row by changeItemSelect.
     */
    var isSelect = false
    /**
     * Zero-based page number, sent as a string. It goes back to 0 on search, refresh and onStart,
     * and load-more adds one.
     */
    var pageIndex = 0
    private var poptishi: PopTiShi? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_artisan_check
    }

    override fun findView() {
    }

    override fun init() {
        titleView.setTitle("工匠审核").build()
        titleView.showBackButton(true,this,null)
        findViewById<EditText>(R.id.edt_seach).setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // checkLabourerList reads searchKey itself, so it must be set before the call; the
                // filter arguments stay empty.
                searchKey = edt_seach.text.toString()
                pageIndex = 0
                checkLabourerList(curCheckStatus, "", "", "", "")
                return true
            }

        })

        poptishi = PopTiShi(this)

        ly_jointime.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                rb1.setTextColor(resources.getColor(R.color.colorText))
                rb0.setTextColor(resources.getColor(R.color.selectColor))
                img_audited.setImageResource(R.mipmap.icon_audited_normal)
                img_join.setImageResource(R.mipmap.icon_jointime_selected)
                orderBy="checkStatus"
                // Tab "0" shows the approve and reject bar rlDo, and a tap on a row selects it
                // instead of opening details.
                curCheckStatus="0"
                adapter.setCurCheckStatus(curCheckStatus)
                rlDo.visibility= View.VISIBLE
                checkLabourerList(curCheckStatus, "", "", "", "")
            }

        })

        ly_audited.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                rb0.setTextColor(resources.getColor(R.color.colorText))
                rb1.setTextColor(resources.getColor(R.color.selectColor))
                img_audited.setImageResource(R.mipmap.icon_audited_selected)
                img_join.setImageResource(R.mipmap.icon_jointime_normal)
                // Both tabs switch orderBy from its starting value "joinTime" to "checkStatus".
                orderBy="checkStatus"
                curCheckStatus="1"
                adapter.setCurCheckStatus(curCheckStatus)
                // The action bar is hidden in tab "1", where a tap on a row navigates instead.
                rlDo.visibility= View.GONE
                checkLabourerList(curCheckStatus, "", "", "", "")
            }

        })

        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = ArtisanCheckAdapter(this)
        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener{
            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {
            }

            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                // What a tap does depends on the active tab, not on the row.
                if (curCheckStatus == "1"){
                    val bundle = Bundle()
                    // The cast throws ClassCastException unless the row type implements
                    // Serializable.
                    bundle.putSerializable("labour",adapter.list[position] as Serializable)
                    bundle.putString("labourId", adapter.list[position].labourerId)
                    navigateTo(LabourDetailsActivity::class.java,bundle)
                }else{
                    // Flips the row's flag, then redraws the whole list so the new check mark
                    // shows.
                    adapter.list[position].isSelect = !adapter.list[position].isSelect
                    adapter.notifyDataSetChanged()
                }
            }

        })
        recyclerView.adapter = adapter

        refreshLayout.setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageIndex=0
                checkLabourerList(curCheckStatus, "", "", "", "")
            }
        })

        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Fetches the next page with the same tab, order and search key.
                pageIndex++
                checkLabourerList(curCheckStatus, "", "", "", "")
            }
        })


        llSuccess.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Selected rows are gathered first and removed after the loop, because removing
                // from adapter.list while forEach walks it would break the iteration.
                var list = ArrayList<LabourerBean.Row>()
                adapter.list.forEach {
                    if (it.isSelect){
                        // Rows whose labourer checkStatus is "3" go through checkLabourerStatus,
                        // and others go through checkProgramLabourer. This listener sends "1";
                        // llFailure sends "2". Rows leave the screen as soon as the requests
                        // start, without waiting for a reply.
                        if (it.labourer.checkStatus == "3"){
                            checkLabourerStatus(it, "1")
                        }else{
                            checkProgramLabourer(it, "1")
                        }
                        list.add(it)
                    }
                }
                list.forEach {
                    adapter.list.remove(it)
                }
                adapter.notifyDataSetChanged()
            }

        })

        llFailure.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val list = ArrayList<LabourerBean.Row>()
                adapter.list.forEach {
                    if (it.isSelect){
                        // Same routing as approval, with "2" as the new status.
                        if (it.labourer.checkStatus == "3"){
                            checkLabourerStatus(it, "2")
                        }else{
                            checkProgramLabourer(it, "2")
                        }
                        list.add(it)
                    }
                }
                list.forEach {
                    adapter.list.remove(it)
                }
                adapter.notifyDataSetChanged()
            }
        })

        ivSelectAll.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The if expression yields the new isSelect value and sets the matching icon.
                isSelect = if (isSelect){
                    ivSelectAll.setImageResource(R.mipmap.btn_choose_normal_tan)
                    false
                }else{
                    ivSelectAll.setImageResource(R.mipmap.btn_choose_selected_tan)
                    true
                }
                // The cast fails with ClassCastException if adapter.list is not an ArrayList.
                changeItemSelect(isSelect, adapter.list as ArrayList<LabourerBean.Row>)

                adapter.notifyDataSetChanged()
            }
        })
    }

    private fun changeItemSelect(isSelect: Boolean, list: ArrayList<LabourerBean.Row>?) {
        (list ?: ArrayList()).forEach {
            it.isSelect = isSelect
        }
    }

    /**
     * Shared query state used by every checkLabourerList call: tab "0" is the default, and orderBy
     * stays "joinTime" until a tab is tapped.
     */
    var curCheckStatus="0"
    var orderBy="joinTime"
    var searchKey=""
    override fun onStart() {
        super.onStart()
        // Reloads the first page each time the screen becomes visible, for example on return from
        // LabourDetailsActivity.
        pageIndex = 0
        checkLabourerList(curCheckStatus, "", "", "", "")
    }

    fun checkLabourerList(checkStatus: String, labourerName: String, gangerId: String, phone: String, workTypeId: String) {
        showLoadImage()
        // The healthTime and healthType extras fall back to empty strings when the intent lacks
        // them.
        OkHttpUtil.getInstance().asynGet(
                UrlForOkhttp.checkLabourerList(ConfigUtils.employeeId,
                        ConfigUtils.employeeType, ConfigUtils.comId, pageIndex.toString(),
                        ConfigUtils.programId, orderBy, checkStatus, labourerName, gangerId, phone, workTypeId, searchKey ,intent.extras?.getString("healthTime")?:"", intent.extras?.getString("healthType") ?:""),ArtisanCheckActivityCheckLabourerListClosure(this))
    }


    /**
     * Updates the labourer's own face and ID-card review fields and posts the whole labourer
     * object as JSON.
     */
    fun checkLabourerStatus(info: LabourerBean.Row, checkStatus: String){
        showLoadImage()
        val url = UrlForOkhttp.checkLabourerStatus( ConfigUtils.programId , ConfigUtils.employeeType)
        // If the labourer has neither a face image nor an ID-card image, the whole screen closes
        // and no request is sent.
        if (TextUtils.isEmpty(info.labourer.faceImg) && TextUtils.isEmpty(info.labourer.idCarda)){
            finish()
            return
        }
        // Each status is set only when its image exists. For example, a labourer with just idCarda
        // gets checkStatusIdcard set to the new status and keeps labourer.checkStatus "3".
        if (!TextUtils.isEmpty(info.labourer.faceImg)){
            info.labourer.checkStatus = checkStatus
        }
        if (!TextUtils.isEmpty(info.labourer.idCarda)){
            info.labourer.checkStatusIdcard = checkStatus
        }

        showLogError(Gson().toJson(info.labourer))
        // The serialized labourer is the request body, so any changed field of it is sent along.
        OkHttpUtil.getInstance().anysPost(url, "admin", Gson().toJson(info.labourer), ArtisanCheckActivityCheckLabourerStatusClosure(this))
    }

    fun checkProgramLabourer(info: LabourerBean.Row, checkStatus: String){
        showLoadImage()
        val url = UrlForOkhttp.checkProgramLabourer()
        // The row's id is sent, not labourerId, together with the reviewer's employeeType and
        // employeeId.
        val bodyMap = HashMap<String, String>()
        bodyMap.put("id", info.id)
        bodyMap.put("checkStatus", checkStatus)
        bodyMap.put("employeeType", ConfigUtils.employeeType)
        bodyMap.put("employeeId", ConfigUtils.employeeId)
        showLogError(Gson().toJson(bodyMap))
        // The closure gets the row and the status it was sent with, as well as the activity.
        OkHttpUtil.getInstance().asynPost(url, "admin", bodyMap, ArtisanCheckActivityCheckProgramLabourerClosure(this, info, checkStatus))
    }
}
