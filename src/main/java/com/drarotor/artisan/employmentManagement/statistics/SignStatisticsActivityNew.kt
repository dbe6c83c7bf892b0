/*
 * Shows attendance statistics for the work teams of the configured program over a selectable date
 * range. On start it requests an overall summary and the team list. The team list fills a
 * horizontal selector and a popup, and its first team is selected automatically. Choosing a team
 * from either place stores its id in curBZ and calls getProList, which sends a paged labourer
 * request and a work-time request for that team. The date range, programId and curBZ are shared
 * state read when each request URL is built, so they must be set before the request is sent.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.google.gson.Gson
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.BZBean
import com.drarotor.artisan.employmentManagement.presenter.SignStatiscsSecondAdapter
import com.drarotor.artisan.employmentManagement.presenter.SignStatisticsAdapter
import com.drarotor.artisan.employmentManagement.utils.ConfigUtils
import com.drarotor.artisan.home.bean.ProgramProcessItemInfoBean
import com.drarotor.artisan.pop.DateSDSelectPop
import com.drarotor.artisan.pop.TextCardPop
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.CommonUtil
import com.wusy.wusylibrary.util.OkHttpUtil
import com.wusy.wusylibrary.view.FullyLinearLayoutManager

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_sign_statistics.*
import okhttp3.Call
import okhttp3.Response

class SignStatisticsActivityNew : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_sign_statistics
    }

    internal lateinit var adapter: SignStatisticsAdapter
    internal lateinit var artisanAapter: SignStatiscsSecondAdapter
    internal lateinit var dateSDSelectPop: DateSDSelectPop
    /**
     * Page of labourers to request next. It is reset to 0 whenever the labourer list is cleared,
     * and incremented before each load-more request.
     */
    internal var pageIndex = 0

    override fun findView() {
    }

    override fun init() {
        titleView.setTitle("班组考勤")
                .showBackButton(true, this)
                .build()
        programId = ConfigUtils.programId
        val wm = windowManager
        val display = wm.defaultDisplay
        width = display.width
        dateSDSelectPop = DateSDSelectPop(this)
        // A new range reloads both the summary and the team list. The team-list reply then
        // reselects the team at index 0, so any earlier team choice is dropped after a range
        // change.
        dateSDSelectPop.setListener(object : DateSDSelectPop.ClickOkListener {
            override fun clickOk(startTime: String, endTime: String) {
                curStartTime = startTime
                curEndTime = endTime
                load()
                getBZList()
            }
        })
        ivDate.setOnClickListener {
            dateSDSelectPop.showPopupWindow()
        }
        // The default range runs from the string returned by CommonUtil.getOldDate(-7) to today's
        // date formatted with the yyyy-MM-dd pattern.
        curStartTime = CommonUtil.getOldDate(-7)
        curEndTime = SimpleDateFormat("yyyy-MM-dd").format(Date())
        load()
        recyclerView.layoutManager = LinearLayoutManager(this)
                .apply { orientation = LinearLayoutManager.HORIZONTAL }
        adapter = SignStatisticsAdapter(this)
        adapter.setShowEmptyView(false)
        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                onProcessChange(position)
            }

            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {
            }

        })
        recyclerView.adapter = adapter
        artisanRecyclerVIew.layoutManager = FullyLinearLayoutManager(this)
        artisanAapter = SignStatiscsSecondAdapter(this)
        artisanRecyclerVIew.adapter = artisanAapter
        // Pull-to-refresh restarts the current team's labourers from page 0 without showing the
        // loading image.
        refreshLayout.setOnRefreshListener {
            getProList(true, false)
        }
        // Load-more keeps the existing rows and asks for the following page, so pageIndex is
        // bumped before getProList builds the URL.
        refreshLayout.setOnLoadMoreListener{
            pageIndex++
            getProList(false, false)
        }
        getBZList()
    }

    /**
     * Makes the team at position the only selected one. For example, with three teams and position
     * 2, all flags are cleared and item 2 is flagged. Its gangerId becomes curBZ (an empty string
     * when null), and labourers reload from page 0 with the loading image. Position must be a
     * valid index into adapter.getList().
     */
    fun onProcessChange(position : Int){
        for (item in adapter.getList()) {
            if (item.isSelect) {
                item.isSelect = false
            }
        }
        adapter.getList()[position].isSelect = true
        curBZ = adapter.getList()[position].gangerId ?: ""
        tvGroup.text = adapter.getList()[position].gangerName ?: ""
        adapter.notifyDataSetChanged()
        getProList(true, true)
    }

    var processPop: TextCardPop? = null
    internal var width = 0 // 屏幕宽度
    private var programId = ""
    var curStartTime = ""
    var curEndTime = ""
    internal var curBZ = ""

    private fun load() {
        showLoadImage()
        // The reply is handled by SignStatisticsActivityNewLoadClosure, which is given this
        // activity.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getLabourerStatisc(programId, curStartTime, curEndTime, "3"), SignStatisticsActivityNewLoadClosure(this))
    }

    private fun getBZList() {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getBZList(curStartTime, curEndTime, programId), object : OkHttpUtil.ResultCallBack {
            override fun failListener(call: Call?, e: IOException?, message: String?) {
                runOnUiThread {
                    hideLoadImage()
                }
            }

            override fun successListener(call: Call?, response: Response?) {
                val json = response!!.body()!!.string()
                val bean = Gson().fromJson(json, BZBean::class.java)
                // Only status "0" fills the team views. Any other status, like a network failure,
                // just hides the loading image.
                if (bean.status == "0") {
                    runOnUiThread {
                        adapter.setList(bean.data ?: arrayListOf())
                        // The popup is built from the same data list as the adapter, so a popup
                        // position indexes the same team in adapter.getList() when passed to
                        // onProcessChange.
                        processPop = TextCardPop(this@SignStatisticsActivityNew)
                        processPop!!.init(bean.data ?: arrayListOf<BZBean.DataBean>())
                        processPop!!.setListener(object : TextCardPop.OnItemClickListener {
                            override fun onItemClick(bean: BZBean.DataBean, position: Int) {
                                this@SignStatisticsActivityNew.onProcessChange(position)
                                recyclerView.scrollToPosition(position)
                            }

                            override fun onItemClick(bean: ProgramProcessItemInfoBean.DataBean.ItemListBean, position: Int) {
                            }
                        })
                        ivBZMore.setOnClickListener {
                            processPop!!.showPopupWindow()
                        }
                        // With at least one team, the first is selected and its labourers are
                        // loaded. With none, the loading image is hidden here because no further
                        // request follows.
                        if (adapter.getList().size > 0) {
                            adapter.getList()[0].isSelect = true
                            curBZ = adapter.getList()[0].gangerId ?: ""
                            adapter.notifyDataSetChanged()
                            tvGroup.text = adapter.getList()[0].gangerName ?: ""
                            getProList(true, true)
                        } else {
                            hideLoadImage()
                        }
                    }
                } else {
                    runOnUiThread {
                        hideLoadImage()
                    }
                }
            }
        })
    }

    /**
     * With isClear, it starts over at page 0, clears the existing rows and re-enables load-more.
     * With isShowAnim, it shows the loading image. Both requests use the current dates, programId
     * and curBZ, and only the labourer request carries pageIndex.
     */
    fun getProList(isClear : Boolean, isShowAnim : Boolean) {
        if (isClear) {
            pageIndex = 0
            refreshLayout.setNoMoreData(false)
            artisanAapter.getList().clear()
        }
        if (isShowAnim){
            showLoadImage()
        }
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getLabourerByBZList(curStartTime, curEndTime, programId, curBZ, pageIndex), SignStatisticsActivityNewGetProListClosure(this))
        // The group work-time request is sent alongside the labourer request, and its reply goes
        // to its own callback object.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getLabourerWorkTimeByBZList(curStartTime, curEndTime, programId, curBZ), SignStatisticsActivityNewGroupWorkTimeCallback(this))
    }
}
