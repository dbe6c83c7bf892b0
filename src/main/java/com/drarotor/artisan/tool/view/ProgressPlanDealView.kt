/*
 * Shows a plan's work processes for one floor at a time and lets the user mark the selected ones
 * as started or finished. The activity asks the model for the floor list and the process list;
 * results come back as Messages, with what 0 carrying a bean and what 1 carrying an error text.
 * initFloorView selects the first floor, and each list response flattens rooms into one item list
 * that feeds both the adapter and totalList. The four tab clicks filter totalList without a new
 * request, and both status buttons send the selected ids as one comma-joined string.
 */
package com.drarotor.artisan.tool.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.pop.ProgressPlanDealSelectPop
import com.drarotor.artisan.tool.bean.ProgressPlanDealListBean
import com.drarotor.artisan.tool.bean.ProgressPlanFloorBean
import com.drarotor.artisan.tool.model.ProgressPlanModel
import com.drarotor.artisan.tool.presenter.ProgressPlanDealAdapter
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.TitleView

import org.json.JSONObject

/**
 * Needs the intent extras planId, buildingId and unitId; a missing one is sent as an empty string
 * in every request.
 */
class ProgressPlanDealView : BaseActivity() {

    lateinit var model: ProgressPlanModel
    lateinit var loginBeanUtil: LoginBeanUtil
    /**
     * Toggled by the select-all icon and passed to adapter.selectAll; a new list load does not
     * reset it.
     */
    var isAllSelect = false
    /**
     * Stays null until something assigns it; until then the more button only shows a wait message.
     */
    var pop: ProgressPlanDealSelectPop? = null
    /**
     * Empty until the floor list arrives, so the first requestList call in init sends an empty
     * planFloorId.
     */
    var currentFloorId = ""
    lateinit var adapter: ProgressPlanDealAdapter
    /**
     * The unfiltered items of the last list response; the tab filters always start from it, not
     * from the adapter's current list.
     */
    var totalList: ArrayList<ProgressPlanDealListBean.DataBean.PlanFloorRoomListBean.PlanFloorProcessesItemListBean> = ArrayList()
    /**
     * Both are sent as they are in every list request; nothing in this class assigns them.
     */
    var planFloorIds = ""
    var planItemIds = ""

    // Receives the floor list and builds the floor selector
    @SuppressLint("HandlerLeak")
    val dealHandler = ProgressPlanDealViewHandler(this)
    /**
     * A null message defaults to what 1, so it falls into the error branch and shows the text
     * "null".
     */
    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what ?: 1) {
                0 -> {
                    if (msg?.obj is ProgressPlanFloorBean) initFloorView(msg.obj as ProgressPlanFloorBean)
                }
                1 -> showToast(msg?.obj.toString())
            }
        }
    }

    override fun findView() {

    }

    override fun getContentViewId(): Int = R.layout.activity_plan_wait_deal

    override fun init() {
        findViewById<TitleView>(R.id.titleView).setTitle("工序状态")
                .showBackButton(true, this).build()
        model = ProgressPlanModel()
        loginBeanUtil = LoginBeanUtil(this)

        adapter = ProgressPlanDealAdapter(this@ProgressPlanDealView)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this@ProgressPlanDealView)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Asks for the list once with no floor; initFloorView asks again for the first floor when
        // the floor list comes back.
        showLoadImage()
        requestList()

        model.getFloorAllList(intent.extras?.getString("planId")?:"", intent.extras?.getString("buildingId")?:"", intent.extras?.getString("unitId")?:"", dealHandler)
        model.getPlanOnHandFloorPage(intent.extras?.getString("planId") ?: "", dealHandler)

        findViewById<ImageView>(R.id.ivSelectAll).setOnClickListener {
            // Flips the flag first, so the adapter and the icon both get the new state.
            isAllSelect = !isAllSelect
            adapter.selectAll(isAllSelect)
            if (isAllSelect)
                findViewById<ImageView>(R.id.ivSelectAll).setImageResource(R.mipmap.btn_choose_selected_tan)
            else
                findViewById<ImageView>(R.id.ivSelectAll).setImageResource(R.mipmap.btn_choose_normal_tan)
        }
        // Only selected items whose programStatus is "0" qualify, and they are moved to status
        // "1".
        findViewById<LinearLayout>(R.id.llBegin).setOnClickListener {
            val json = JSONObject()
            json.put("createBy", loginBeanUtil.employeeBean?.id)
            var ids = ""
            (adapter.list
                    ?: ArrayList<ProgressPlanDealListBean.DataBean.PlanFloorRoomListBean.PlanFloorProcessesItemListBean>()).forEach {
                // Example: selected items a (status "0"), b (status "1") and c (status "0") give
                // "a,c," here and "a,c" after the trim below.
                if (it.isSelect && it.programStatus == "0") ids = ids + (it.id ?: "") + ","
            }
            if (ids == "") {
                showToast("请选择未开始的工序")
                return@setOnClickListener
            }
            // Drops the trailing comma; the empty check above keeps ids at least two characters
            // long here.
            ids = ids.substring(0, ids.length - 1)
            json.put("ids", ids)
            json.put("status", "1")
            showLoadImage()
            // Unlike a list request, this call gets no handler, so the loading image is cleared
            // elsewhere.
            model.requestAddOrUpdateProgramStatusBatch(this@ProgressPlanDealView, json.toString())
        }
        // Takes every selected item whatever its programStatus and sends status "2".
        findViewById<LinearLayout>(R.id.llComplete).setOnClickListener {
            val json = JSONObject()
            json.put("createBy", loginBeanUtil.employeeBean?.id)
            var ids = ""
            (adapter.list
                    ?: ArrayList<ProgressPlanDealListBean.DataBean.PlanFloorRoomListBean.PlanFloorProcessesItemListBean>()).forEach {
                if (it.isSelect) ids = ids + it.id + ","
            }
            if (ids == "") {
                showToast("请选择工序")
                return@setOnClickListener
            }
            ids = ids.substring(0, ids.length - 1)
            json.put("ids", ids)
            json.put("status", "2")
            showLoadImage()
            model.requestAddOrUpdateProgramStatusBatch(this@ProgressPlanDealView, json.toString())
        }
        // Restores the full list and the "all" indicator without contacting the server.
        findViewById<RelativeLayout>(R.id.rlAll).setOnClickListener {
            change(findViewById<View>(R.id.viewAll))
            adapter.list = totalList
            adapter.notifyDataSetChanged()
        }
        // Each filter tab builds a new list from totalList, keeping items whose
        // programOnhandStatus is "1", "2" or "3" in that order, and swaps it into the adapter.
        findViewById<RelativeLayout>(R.id.rlWillBegin).setOnClickListener {
            change(findViewById<View>(R.id.viewWillBegin))
            val list = ArrayList<ProgressPlanDealListBean.DataBean.PlanFloorRoomListBean.PlanFloorProcessesItemListBean>()
            totalList.forEach {
                if (it.programOnhandStatus == "1") list.add(it)
            }
            adapter.list = list
            adapter.notifyDataSetChanged()
        }
        findViewById<RelativeLayout>(R.id.rlWillEnd).setOnClickListener {
            change(findViewById<View>(R.id.viewWillEnd))
            val list = ArrayList<ProgressPlanDealListBean.DataBean.PlanFloorRoomListBean.PlanFloorProcessesItemListBean>()
            totalList.forEach {
                if (it.programOnhandStatus == "2") list.add(it)
            }
            adapter.list = list
            adapter.notifyDataSetChanged()
        }
        findViewById<RelativeLayout>(R.id.rlOut).setOnClickListener {
            change(findViewById<View>(R.id.viewOut))
            val list = ArrayList<ProgressPlanDealListBean.DataBean.PlanFloorRoomListBean.PlanFloorProcessesItemListBean>()
            totalList.forEach {
                if (it.programOnhandStatus == "3") list.add(it)
            }
            adapter.list = list
            adapter.notifyDataSetChanged()
        }
        findViewById<RelativeLayout>(R.id.rlMore).setOnClickListener {
            if (pop == null)
                showToast("数据加载中，请稍后")
            else pop!!.showPopupWindow()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun initFloorView(bean: ProgressPlanFloorBean) {
        // The floor selector scrolls sideways; a fresh adapter replaces any earlier one on each
        // call.
        findViewById<RecyclerView>(R.id.floorRecyclerView).layoutManager = LinearLayoutManager(this@ProgressPlanDealView).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        findViewById<RecyclerView>(R.id.floorRecyclerView).adapter = FloorAdapter(this@ProgressPlanDealView).apply {
            list = bean.data
            // An empty floor list selects nothing and sends no extra request.
            if (list.size > 0) {
                list[0].isSelect = true
                currentFloorId = list[0].id ?: ""
                requestList()
            }
            setOnRecyclerItemClickLitener(ProgressPlanDealViewFloorClickListener(this, this@ProgressPlanDealView, bean))
        }
    }

    /**
     * Receives process-list responses from getPlanOnHandListPage.
     */
    val listHandler = object : Handler() {
        @SuppressLint("NotifyDataSetChanged")
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what ?: 1) {
                0 -> {
                    if (msg?.obj is ProgressPlanDealListBean) initList(msg.obj as ProgressPlanDealListBean)
                }
                1 -> showToast(msg?.obj.toString())
            }
            // Runs for every message, including unknown what values, so the loading image from
            // requestList is always hidden.
            hideLoadImage()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initList(bean: ProgressPlanDealListBean) {
        // The adapter list and totalList get the same item objects, so a selection made in one
        // view is kept when switching tabs.
        adapter.list.clear()
        totalList = ArrayList()
        (bean.data?.planFloorRoomList ?: ArrayList()).forEach { room ->
            (room.planFloorProcessesItemList
                    ?: ArrayList()).forEach {
                // Copies the room's numbers onto each item, with null becoming an empty string.
                it.roomNumber = room.roomNumber ?: ""
                it.floorNumber = room.floorNumber ?: ""
                adapter.list.add(it)
                totalList.add(it)
            }
        }
        adapter.notifyDataSetChanged()
        change(findViewById<View>(R.id.viewAll))

        // The "all" count is the sum of the three server counts, not the number of items loaded;
        // counts 3, 2 and 1 give "全部\n(6)".
        findViewById<TextView>(R.id.tvAll).text = "全部\n(${(bean.data?.onhandBeginCount
                ?: 0) + (bean.data?.onhandEndCount ?: 0) + (bean.data?.onhandOutCount ?: 0)})"
        findViewById<TextView>(R.id.tvWillBegin).text = "即将开始\n(${bean.data?.onhandBeginCount ?: 0})"
        findViewById<TextView>(R.id.tvWillEnd).text = "即将结束\n(${bean.data?.onhandEndCount ?: 0})"
        findViewById<TextView>(R.id.tvOut).text = "超时\n(${bean.data?.onhandOutCount ?: 0})"
    }

    /**
     * Hides all four tab indicators, then shows only the given one, so exactly one is visible.
     */
    private fun change(view: View) {
        findViewById<View>(R.id.viewAll).visibility = View.GONE
        findViewById<View>(R.id.viewWillBegin).visibility = View.GONE
        findViewById<View>(R.id.viewWillEnd).visibility = View.GONE
        findViewById<View>(R.id.viewOut).visibility = View.GONE
        view.visibility = View.VISIBLE
    }

    fun reload() {
        requestList()
    }

    /**
     * Builds the query from the intent extras, the two id filters and currentFloorId; listHandler
     * receives the result.
     */
    fun requestList() {
        showLoadImage()
        val json = JSONObject()
        json.put("planId", intent.extras?.getString("planId") ?: "")
        json.put("buildingId", intent.extras?.getString("buildingId") ?: "")
        json.put("unitId", intent.extras?.getString("unitId") ?: "")
        json.put("planFloorIds", planFloorIds)
        json.put("planItemIds", planItemIds)
        json.put("planFloorId", currentFloorId)
        model.getPlanOnHandListPage(this@ProgressPlanDealView, json.toString(), listHandler)
    }

    /**
     * Draws each floor label and highlights it when its isSelect is true.
     */
    class FloorAdapter(context: Context) : BaseRecyclerAdapter<ProgressPlanFloorBean.DataBean>(context) {

        override fun onMyCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(context)
            val holder: ProcessViewHolder
            holder = ProcessViewHolder(inflater.inflate(R.layout.item_text, viewGroup, false))
            return holder
        }

        @SuppressLint("SetTextI18n")
        override fun onMyBindViewHolder(rawHolder: RecyclerView.ViewHolder, position: Int) {
            if (rawHolder is ProcessViewHolder) {
                rawHolder.apply {
                    // The label joins building, unit and floor numbers; a null number appears as
                    // "null" in the text.
                    list[position]?.let {
                        if (it.isSelect) {
                            tv.setTextColor(Color.parseColor("#56D7BE"))
                            viewDiving.visibility = View.VISIBLE
                        } else {
                            tv.setTextColor(Color.parseColor("#333333"))
                            viewDiving.visibility = View.GONE
                        }
                        tv.text = "${list[position].buildingNumber}栋${list[position].unitNumber}单元${list[position].floorNumber}层"
                    }
                }
            }
        }

    }

    /**
     * Holds the label text and the underline view shown only for the selected floor.
     */
    class ProcessViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv: TextView = itemView.findViewById(R.id.tv)
        var viewDiving: View = itemView.findViewById(R.id.viewDiving)
    }
}
