/*
 * Loads the list of teams for one program from the server and shows it in a RecyclerView. The list
 * reloads on every onStart, on pull-to-refresh and on load-more. Each reload calls
 * getProgramGangerList with ConfigUtils.comId, empty name and work-type filters, and the programId
 * from the intent extras. The callback parses the JSON into TeamManagementBean. On the UI thread
 * it then either replaces the adapter's whole list (status "0") or shows the server message, and
 * it stops both refresh indicators in every outcome.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.google.gson.Gson
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.TeamManagementBean
import com.drarotor.artisan.employmentManagement.utils.ConfigUtils
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.OkHttpUtil
import kotlinx.android.synthetic.main.activity_team_management.*
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

class TeamManagementActivity : BaseActivity() {
    /**
     * Assigned in init. The response callback reads adapter.list, so a response that arrives
     * before init has run would throw UninitializedPropertyAccessException.
     */
    lateinit var adapter:TeamManagementAdapter
    override fun findView() {
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_team_management
    }

    override fun init() {
        titleView.setTitle(intent.getStringExtra("title")).build()
        titleView.showBackButton(true,this,null)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = TeamManagementAdapter(this)
        recyclerView.adapter = adapter


        rl_add.setOnClickListener {
            val b = Bundle()
            b.putString("title", "新建班组")
            navigateTo(NewTeamActivity::class.java,b)
        }

        // Pull-to-refresh and load-more send the identical request with the same arguments, so
        // load-more reloads the full list rather than fetching a next page.
        refreshLayout.setOnRefreshListener {
            getProgramGangerList(ConfigUtils.comId,"","")
        }

        refreshLayout.setOnLoadMoreListener {
            getProgramGangerList(ConfigUtils.comId,"","")
        }

    }

    /**
     * Runs each time the screen becomes visible, including on return from NewTeamActivity, so a
     * newly created team appears without a manual refresh.
     */
    override fun onStart() {
        super.onStart()
        getProgramGangerList(ConfigUtils.comId,"","")
    }

    /**
     * Every caller here passes empty strings for name and workTypeId. A missing programId extra is
     * sent as an empty string.
     */
    fun getProgramGangerList(comId: String, name:String, workTypeId: String){
        showLoadImage()
        OkHttpUtil.getInstance().asynGet(
                UrlForOkhttp.getProgramGangerList(
                        comId,
                        intent.extras?.getString("programId") ?: "",
                        name,
                        workTypeId
                ),
                object :OkHttpUtil.ResultCallBack{
                    override fun successListener(call: Call?, response: Response?) {
                        // A response body can be read only once, so this string is the single
                        // source for both the log and the parse. Only the view updates are posted
                        // with runOnUiThread.
                        val msg = response!!.body()!!.string()
                        showLogError(msg)
                        var gson = Gson()
                        val bean = gson.fromJson(msg, TeamManagementBean::class.java)
                        if(bean.status == "0"){
                            runOnUiThread {
                                hideLoadImage()
                                // Clearing before addAll makes each reload replace the rows
                                // instead of appending to them. Repeated refreshes therefore never
                                // duplicate entries.
                                adapter.list.clear()
                                adapter.list.addAll(bean.data)
                                adapter.notifyDataSetChanged()
                                // Both finish calls run in every branch because the same request
                                // serves refresh and load-more, and either indicator may be
                                // active.
                                refreshLayout.finishLoadMore()
                                refreshLayout.finishRefresh()
                            }
                        }else {
                            runOnUiThread {
                                hideLoadImage()
                                showToast(bean.msg)
                                refreshLayout.finishLoadMore()
                                refreshLayout.finishRefresh()
                            }
                        }

                    }

                    override fun failListener(call: Call?, e: IOException?, errorMsg:String?) {
                        runOnUiThread {
                            hideLoadImage()
                            showToast(errorMsg)
                            refreshLayout.finishLoadMore()
                            refreshLayout.finishRefresh()
                        }
                    }
                }
        )
    }


}
