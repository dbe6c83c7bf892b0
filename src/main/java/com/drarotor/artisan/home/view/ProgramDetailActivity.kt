/*
 * Shows one project's statistics screen. It reads the project id from the intent and asks
 * ProgramModel for the project detail; the model's reply comes back through the handler, which
 * passes a ProgramDetailBean to initView. initView fills the text views, copies project and
 * employee values into ConfigUtils, draws the remaining-time bar through initProgress, wires the
 * follow and "more" controls, and then builds the grid of function tiles. initProManagerList reads
 * startTime and programName, so initView must set both before it builds the tiles. Tapping a tile
 * opens that tile's target class with its own bundle.
 */
package com.drarotor.artisan.home.view

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.employmentManagement.utils.ConfigUtils
import com.drarotor.artisan.employmentManagement.view.EmploymentManagermentNewView
import com.drarotor.artisan.home.bean.ProManagerBean
import com.drarotor.artisan.home.bean.ProgramDetailBean
import com.drarotor.artisan.home.model.ProgramModel
import com.drarotor.artisan.home.presenter.ProManagerAdapter
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.FullyGridLayoutManager
import kotlinx.android.synthetic.main.activity_program_detail.*
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class ProgramDetailActivity : BaseActivity() {
    /**
     * Created in init and reused by the follow and unfollow click handlers, so those handlers work
     * only after init has run.
     */
    lateinit var model: ProgramModel
    lateinit var loginBeanUtil: LoginBeanUtil
    lateinit var adapter: ProManagerAdapter
    /**
     * Stays "" when the intent carries no "programId" extra; it is then sent as-is in the detail
     * request, the follow requests and every tile bundle.
     */
    var programId: String = ""
    /**
     * Filled from the detail response in initView, before the tile list is built; the FUNDING_PLAN
     * and PROCESS_ENTRY tiles read it.
     */
    var startTime = ""
    /**
     * Built in initView from the location, party and project name, and passed to the PROCESS_ENTRY
     * tile.
     */
    var programName = ""
    /**
     * Left empty because views are reached through the kotlinx synthetic properties generated for
     * activity_program_detail.
     */
    override fun findView() {
    }

    override fun init() {
        titleView.setTitle("项目统计详情").showBackButton(true, this).build()
        loginBeanUtil = LoginBeanUtil(this)
        model = ProgramModel()
        // A missing extras bundle or a missing key both give "".
        programId = intent.extras?.getString("programId") ?: ""
        // An empty employee id is still sent, so the request goes out even when no employee is
        // stored.
        var employid = loginBeanUtil.getEmployeeBean()?.id ?: ""

        // The reply arrives later on handler. The grid adapter below is therefore set up before
        // any data exists, and initView fills it in afterwards.
        model.getProgramDeatil(handler, employid, programId)

        adapter = ProManagerAdapter(this)
        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {

            }

            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                // The cast holds because the only list ever given to the adapter comes from
                // initProManagerList.
                var bean: ProManagerBean = adapter.list[position] as ProManagerBean
                navigateTo(bean.nativeClass, bean.bundle)
            }
        })

        // Two tiles per row.
        recyclerView.layoutManager = FullyGridLayoutManager(this, 2)
        recyclerView.adapter = adapter
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_program_detail
    }

    /**
     * Property initializers run in the constructor, so the handler already exists when init passes
     * it to the model. Because it is created without a Looper argument, it binds to the thread
     * that builds the activity.
     */
    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message is treated as code 1, the toast branch. Codes other than 0 and 1 are
            // ignored.
            when (msg?.what ?: 1) {
                0 -> {
                    var bean: ProgramDetailBean = msg?.obj as ProgramDetailBean
                    initView(bean)
                }
                1 -> {
                    showToast(msg?.obj.toString())
                }
            }
        }
    }

    private fun initView(bean: ProgramDetailBean) {
        // The with blocks are nested, so a bare text refers to the innermost receiver. Each text
        // assignment therefore sets the view named in its own with.
        with(tvLocationContent) {
            text = bean.data?.program?.locationName ?: ""
            with(tvJFContent) {
                text = bean.data?.program?.partyaName ?: ""
                with(tvProgramContent) {
                    text = bean.data?.program?.programName ?: ""
                    ConfigUtils.programName = bean.data?.program?.programName ?: ""
                    // this@ProgramDetailActivity is needed because plain this is the TextView
                    // receiver here. Each line creates a new LoginBeanUtil and reads the stored
                    // employee again.
                    ConfigUtils.comId = LoginBeanUtil(this@ProgramDetailActivity).getEmployeeBean()?.comId ?: ""
                    ConfigUtils.employeeId = LoginBeanUtil(this@ProgramDetailActivity).getEmployeeBean()?.id ?: ""
                    ConfigUtils.employeeType = LoginBeanUtil(this@ProgramDetailActivity).getEmployeeBean()?.employeeType ?: ""
                    ConfigUtils.programId = bean.data?.program?.id ?: ""
                    // Takes the second comma-separated part of the location text. For example,
                    // location "A,B,C", party "P" and name "N" give "B-P-N". A location with no
                    // comma gives "-P-N".
                    ConfigUtils.programInfo = tvLocationContent.text.split(",").getOrElse(1) { "" } + "-" + tvJFContent.text + "-" + tvProgramContent.text
                    programName = tvLocationContent.text.split(",").getOrElse(1) { "" } + "-" + tvJFContent.text + "-" + tvProgramContent.text
                }
            }
        }
        tvKQGJCount.text = bean.data?.labourerCount.toString()
        tvBZCount.text = bean.data?.gangerCount.toString()
        tvZGSCount.text = bean.data?.workTime.toString()

        // When the response lacks these values, both default to 100. The elapsed fraction in
        // initProgress is then 0, so the bar starts empty.
        var allTime = bean.data?.program?.allTime ?: 100
        var remainingTime = bean.data?.program?.remainingTime ?: 100
        initProgress(allTime, remainingTime)

        // This must be set before initProManagerList runs at the end of this method, because the
        // tile bundles read it.
        startTime = bean.data?.program?.startTime ?: ""
        tvStarTime.text = "开工时间：${startTime}"
        tvEndTime.text = "竣工时间：${bean.data?.program?.endTime}"

        // focusStatus 1 hides the follow control and shows the unfollow control. Any other value,
        // or a missing value, shows the reverse.
        if ((bean.data?.program?.focusStatus ?: 0) == 1) {
            llSpecialAttention.visibility = View.GONE
            tvNoSpecialAttention.visibility = View.VISIBLE
        } else {
            llSpecialAttention.visibility = View.VISIBLE
            tvNoSpecialAttention.visibility = View.GONE
        }

        when (bean.data?.program?.programStatus) {
            "0" -> {
                tvStatusContent.text = "待建"
                ivStatus.visibility = View.VISIBLE
                ivStatus.setImageResource(R.mipmap.icon_state_prepare)
            }
            "1" -> {
                tvStatusContent.text = "进行中"
                ivStatus.visibility = View.VISIBLE
                ivStatus.setImageResource(R.mipmap.icon_state_ongoing)
            }
            "2" -> {
                tvStatusContent.text = "完成"
                ivStatus.visibility = View.VISIBLE
                ivStatus.setImageResource(R.mipmap.icon_state_over)
            }
            "3" -> {
                tvStatusContent.text = "竣工待结算"
                ivStatus.visibility = View.GONE
            }
            "4" -> {
                tvStatusContent.text = "延期"
                ivStatus.visibility = View.GONE
            }
            else -> {
                tvStatusContent.text = "未知"
                ivStatus.visibility = View.GONE
            }
        }

        ll_more.setOnClickListener {
            var bundle = Bundle()
            bundle.putSerializable("bean", bean)
            bundle.putString("programId", programId)
            navigateTo(ProgramDetailMoreActivity::class.java, bundle)
        }
        // The two controls are swapped at once, before the request is sent. No handler is passed,
        // so nothing here reacts to the server's answer.
        llSpecialAttention.setOnClickListener {
            llSpecialAttention.visibility = View.GONE
            tvNoSpecialAttention.visibility = View.VISIBLE
            var jsonBean = JSONObject()
            jsonBean.put("employeeId", loginBeanUtil.getEmployeeBean()?.id ?: "")
            jsonBean.put("programId", programId)
            model.requestFocusProgram(jsonBean.toString())
        }
        tvNoSpecialAttention.setOnClickListener {
            llSpecialAttention.visibility = View.VISIBLE
            tvNoSpecialAttention.visibility = View.GONE
            var jsonBean = JSONObject()
            jsonBean.put("employeeId", loginBeanUtil.getEmployeeBean()?.id ?: "")
            jsonBean.put("programId", programId)
            model.requestFocusProgramCancel(jsonBean.toString())
        }
        // Every call replaces the whole tile list.
        adapter.list = initProManagerList()
        adapter.notifyDataSetChanged()
    }

    fun initProgress(max: Int, remainingTime: Int) {
        progressBar.max = max
        val selectBarProgress = remainingTime
        // percent is the elapsed share of the total time. With max 100 and remainingTime 25 it is
        // 0.75. When remainingTime is negative, percent goes above 1.
        val percent = (max - selectBarProgress) / max.toDouble()
        // This uses the bar's measured width. For example, a width of 1000 at 0.75 gives an x
        // position of 750.
        val selectBarWidth = progressBar.width * percent

        var tvWidth = 180
        var tvHeight = 60
        val tv = TextView(this)
        tv.textSize = 10f
        tv.gravity = Gravity.CENTER
        tv.setTextColor(Color.WHITE)
        val tvParam = LinearLayout.LayoutParams(
                tvWidth,
                tvHeight
        )
        // Centres the 180-wide label on the x position: 750 gives a margin of 750 - 90 = 660. At
        // 90 or less the default margin of 0 is kept. Past width - 90 the label is pinned to the
        // right end; with width 1000 and percent 1.2 (x = 1200) its margin is 820.
        if (selectBarWidth > tvWidth / 2 && selectBarWidth < progressBar.width - tvWidth / 2) {

            tvParam.marginStart = (selectBarWidth - (tvWidth / 2)).toInt()
        } else if (selectBarWidth > progressBar.width - tvWidth / 2) {
            tvParam.marginStart = (progressBar.width - tvWidth).toInt()
        }

        var ivWidth = 36
        var ivHeight = 21
        val iv = ImageView(this)
        val ivParam = LinearLayout.LayoutParams(
                ivWidth,
                ivHeight
        )
        // Centres the 36-wide pointer the same way, 750 - 18 = 732. Near either end it is held 10
        // pixels in from the edge.
        if (selectBarWidth > ivWidth / 2 && selectBarWidth < progressBar.width - ivWidth / 2) {
            ivParam.marginStart = (selectBarWidth - (ivWidth / 2)).toInt()
        } else if (selectBarWidth > progressBar.width - ivWidth / 2) {
            ivParam.marginStart = progressBar.width - ivWidth - 10
        } else {
            ivParam.marginStart = 10
        }

        // The warning shows only for 1 to 10 days left. Neither 0 nor an overdue count shows it,
        // and its button only hides it.
        if (remainingTime in 1..10) {
            llWillEnd.visibility = View.VISIBLE
            tvWillEndOk.setOnClickListener {
                llWillEnd.visibility = View.GONE
            }
        }
        // Zero or more days left fills the primary progress with elapsed time. Overdue time goes
        // into secondaryProgress instead, and the primary progress is cleared. For example, max
        // 100 and remainingTime -20 give a secondaryProgress of 120.
        if (remainingTime >= 0) {
            tv.text = "剩余${Math.abs(remainingTime)} 天"
            tv.background = getDrawable(R.drawable.bgindector)
            progressBar.progress = max - remainingTime
            progressBar.secondaryProgress = 0
            iv.setImageResource(R.mipmap.icon_triangle_green)
        } else {
            tv.text = "超过${Math.abs(remainingTime)} 天"
            tv.background = getDrawable(R.drawable.bgindector_red)
            progressBar.progress = 0
            progressBar.secondaryProgress = max - remainingTime
            iv.setImageResource(R.mipmap.icon_triangle_red)
        }
        // Views are appended on each call without clearing, so a second detail response adds a
        // second label and pointer.
        llIndicator.addView(tv, tvParam)
        llIndicator.addView(iv, ivParam)
    }

    /**
     * The first two tiles are always present. Their order after that follows the employee's
     * function list. A functionUrl that appears in several child lists adds its tiles again each
     * time.
     */
    private fun initProManagerList(): ArrayList<ProManagerBean> {
        var list = ArrayList<ProManagerBean>()
        var bean = ProManagerBean()
        bean.setName("用工管理")
        bean.setImgResources(R.mipmap.icon_people_project)
        // This tile's bundle is empty; the project values it may need are kept in ConfigUtils by
        // initView.
        bean.setNativeClass(EmploymentManagermentNewView::class.java)
        bean.bundle = Bundle()
        list.add(bean)

        bean = ProManagerBean()
        bean.setName("过程资料")
        bean.setImgResources(R.mipmap.btn_process_manage)
        bean.setNativeClass(ProcessManagerDeatilActivity::class.java)
        var process = Bundle()
        process.putString("programId", programId)
        bean.bundle = process
        list.add(bean)

        // A null function list or a null child list counts as empty.
        for (item in loginBeanUtil.getFunctionList() ?: ArrayList()) {
            for (f in item.childList ?: ArrayList()) {
                when (f.functionUrl) {
                    "FUNDING_PLAN" -> {
                        bean = ProManagerBean()
                        bean.setName("资金管理")
                        bean.setImgResources(R.mipmap.btn_money_project)
                        bean.setNativeClass(TextReportActivity::class.java)
                        var bundle = Bundle()
                        bundle.putString("programId", programId)
                        // split always returns at least one part, so time[0] is always safe.
                        // Missing parts become "": an empty startTime gives "--", and "x-y" gives
                        // "x-y-".
                        var time = startTime.split("-")
                        bundle.putString("startMonth", "${time[0]}-${time.getOrElse(1) { "" }}-${time.getOrElse(2) { "" }}")
                        // The end month is today's date in yyyy-MM-dd format, read from the device
                        // clock.
                        bundle.putString("endMonth", SimpleDateFormat("yyyy-MM-dd").format(Date()))
                        bean.bundle = bundle
                        list.add(bean)
                    }
                    "MATERIAL_REPORT" -> {
                        bean = ProManagerBean()
                        bean.setName("材料管理")
                        bean.setImgResources(R.mipmap.btn_material_project)
                        bean.setNativeClass(AcceptanceActivity::class.java)
                        var bundle = Bundle()
                        bundle.putString("programId", programId)
                        bundle.putString("type", "normal")
                        bean.bundle = bundle
                        list.add(bean)
                        bean = ProManagerBean()
                        bean.setName("甲供材管理")
                        bean.setImgResources(R.mipmap.btn_supply_project)
                        bean.setNativeClass(AcceptanceActivity::class.java)
                        bundle = Bundle()
                        bundle.putString("programId", programId)
                        bundle.putString("type", "jgc")
                        bean.bundle = bundle
                        list.add(bean)
                    }
                    "INSPECTION_ENTRY" -> {
                        bean = ProManagerBean()
                        bean.setName("安全检测")
                        bean.setImgResources(R.mipmap.icon_actual_project)
                        bean.setNativeClass(InspectionSelectSalesProActivity::class.java)
                        var bundle = Bundle()
                        bundle.putString("programId", programId)
                        // Both the inspection and spot-check tiles pass isShowAll true along with
                        // the project id.
                        bundle.putBoolean("isShowAll", true)
                        bean.bundle = bundle
                        list.add(bean)
                    }
                    "SPOTCHECK_ENTRY" -> {
                        bean = ProManagerBean()
                        bean.setName("实测实量")
                        bean.setImgResources(R.mipmap.icon_actual_project)
                        bean.setNativeClass(ActualMeasurementSelectSalesProActivity::class.java)
                        var bundle = Bundle()
                        bundle.putString("programId", programId)
                        bundle.putBoolean("isShowAll", true)
                        bean.bundle = bundle
                        list.add(bean)
                    }
                    "PROCESS_ENTRY" -> {
                        bean = ProManagerBean()
                        bean.setName("进度管理")
                        bean.setImgResources(R.mipmap.icon_jinduguanli)
                        bean.setNativeClass(ProgressManagerActivity::class.java)
                        var bundle = Bundle()
                        bundle.putString("programId", programId)
                        bundle.putString("startTime", startTime)
                        bundle.putString("programName", programName)
                        bean.bundle = bundle
                        list.add(bean)
                    }
                }
            }
        }
        return list
    }
}
