/*
 * Binds plan rows into list items and sends taps to other screens, with the behaviour chosen by
 * `type`. Binding builds a title from the row's creation date and floor list, and shows the
 * project name and the pending count. In examine mode a tap stores the row id in selectPlanId and
 * opens a web page. In update mode a tap toggles a panel whose open state is kept on the row.
 * buildListHandler reads the same selectPlanId, shows the building list it receives as a pick
 * list, and maps the chosen label back to ids through makeSureBuildAndUnit.
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.BuildListBean
import com.drarotor.artisan.home.bean.PlanBean
import com.drarotor.artisan.home.model.PlanModel
import com.drarotor.artisan.home.view.ProgressPlanActivity
import com.drarotor.artisan.pop.SingleSelectPop
import com.drarotor.artisan.tool.view.ProgressPlanSelecRoomActivity
import com.drarotor.artisan.tool.view.SelectUnitActivity
import com.drarotor.artisan.web.WebViewActivity
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap

/**
 * 进度审计适配器
 */
class ProgressPlanAdapter(context: Context) : BaseRecyclerAdapter<PlanBean.DataBean.RowsBean>(context) {
    /**项目名称*/
    var programName: String? = null
    /**选择的计划ID  默认传空字符串*/
    var selectPlanId: String = ""
    /**项目ID*/
    var programId: String = ""
    /** 类型*/
    var type: String = ProgressPlanActivity.TYPE_EXAMINE
    var model = PlanModel()

    /**
     * Inflates the item layout against the parent without attaching it, so RecyclerView can add it
     * itself.
     */
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(
                R.layout.item_progress_plan_list, parent, false)
        return BuildViewFloorViewHolder(view)
    }

    /**
     * Every view state is set on each bind, because holders are reused for other rows.
     */
    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BuildViewFloorViewHolder -> {
                val thisHolder: ProgressPlanAdapter.BuildViewFloorViewHolder = holder
                val thisRun = list[position]
                thisRun?.let {
                    // The title starts as the date plus a space, for example "2020-01-02 ".
                    thisHolder.tvTitle.text = SimpleDateFormat("yyyy-MM-dd").format(thisRun!!.createTime) + " "
                    thisRun?.planFloorList?.forEach {
                        // Each floor adds its alias, or its number followed by 栋, then unit and
                        // floor. For example, an empty alias with number "3", unit "2" and floor
                        // "5" adds "3栋2单元5层,".
                        thisHolder.tvTitle.text = thisHolder.tvTitle.text.toString() +
                                (if (it!!.buildingAlias != "") it!!.buildingAlias else it!!.buildingNumber + "栋") + it!!.unitNumber + "单元" + it!!.floorNumber + "层,"
                    }
                    // Drops the last character: the trailing comma, or the space after the date
                    // when there are no floors.
                    thisHolder.tvTitle.text = thisHolder.tvTitle.text.substring(0, thisHolder.tvTitle.text.length - 1)
                    thisHolder.tvContent.text = programName ?: ""
                    // A null count is shown as 0.
                    thisHolder.tvToDealPage.text = "待处理(${thisRun?.onhandCount ?: 0})"
                    // Only update mode restores the panel from the row flag; examine mode just
                    // sets its icon.
                    when (type) {
                        ProgressPlanActivity.TYPE_EXAMINE -> {
                            thisHolder.ivNavigation.setImageResource(R.mipmap.gengduo_spotcheck)

                        }
                        ProgressPlanActivity.TYPE_UPDATE -> {
                            thisHolder.llUpdateItem.visibility = if (thisRun!!.isUpdateItemOpen) View.VISIBLE else View.GONE
                            thisHolder.ivNavigation.setImageResource(if (thisRun!!.isUpdateItemOpen) R.mipmap.icon_gengduo_selected else R.mipmap.icon_gengduo_normal)
                        }
                    }
                    // The handler uses the position captured at bind time to read the list.
                    thisHolder.llTotalItem.setOnClickListener {
                        when (type) {
                            ProgressPlanActivity.TYPE_EXAMINE -> {
                                // Stores the id in the shared field that buildListHandler later
                                // reads when it builds its URL.
                                selectPlanId = (list[position] as PlanBean.DataBean.RowsBean).id ?: ""
                                val intent = Intent()
                                // Passes empty strings as the two middle arguments, where the
                                // handler passes building and unit ids.
                                val url = UrlForOkhttp.getXNH5Url(selectPlanId!!, "", "", list[position].programId ?: "")
                                intent.putExtra("url", url)
                                intent.putExtra("title", "进度明细")
                                intent.setClass(context, WebViewActivity::class.java)
                                context.startActivity(intent)
                            }
                            ProgressPlanActivity.TYPE_UPDATE -> {
                                // Changes the views first and then flips the flag, so the next
                                // bind redraws the same state.
                                if (thisRun!!.isUpdateItemOpen) {
                                    thisHolder.llUpdateItem.visibility = View.GONE
                                    thisHolder.ivNavigation.setImageResource(R.mipmap.icon_gengduo_normal)

                                } else {
                                    thisHolder.llUpdateItem.visibility = View.VISIBLE
                                    thisHolder.ivNavigation.setImageResource(R.mipmap.icon_gengduo_selected)
                                }
                                thisRun!!.isUpdateItemOpen = !thisRun!!.isUpdateItemOpen
                            }
                        }
                    }
                    thisHolder.tvToDealPage.setOnClickListener {
                        // Only an explicit zero stops navigation; a null count still opens the
                        // screen.
                        if (thisRun!!.onhandCount!=null && thisRun!!.onhandCount == 0){
                            Toast.makeText(context,"没有待处理的工序",Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                        val intent = Intent()
                        intent.setClass(context, SelectUnitActivity::class.java)
                        val bundle = Bundle()
                        // A missing row id is sent as an empty string.
                        bundle.putString("planId", (list[position] as PlanBean.DataBean.RowsBean).id ?: "")
                        bundle.putString("programId", thisRun!!.programId)
                        intent.putExtras(bundle)
                        context.startActivity(intent)
                    }
                    thisHolder.tvToDetailPage.setOnClickListener {
                        val intent = Intent()
                        intent.setClass(context, ProgressPlanSelecRoomActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("planId", (list[position] as PlanBean.DataBean.RowsBean).id
                                ?: "")
                        // The project name goes under the "navigate" key.
                        bundle.putString("navigate", programName)
                        intent.putExtras(bundle)
                        context.startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Looks up the item's views once, so binding does not search the view tree again.
     */
    inner class BuildViewFloorViewHolder : RecyclerView.ViewHolder {
        val tvTitle: TextView
        val tvContent: TextView
        val tvToDealPage: TextView
        val tvToDetailPage: TextView
        val llUpdateItem: LinearLayout
        val llTotalItem: LinearLayout
        val ivNavigation: ImageView

        constructor(view: View) : super(view) {
            tvTitle = view.findViewById(R.id.tvTitle)
            tvContent = view.findViewById(R.id.tvContent)
            tvToDealPage = view.findViewById(R.id.tvToDealPage)
            tvToDetailPage = view.findViewById(R.id.tvToDetailPage)
            llUpdateItem = view.findViewById(R.id.llUpdateItem)
            llTotalItem = view.findViewById(R.id.llTotalItem)
            ivNavigation = view.findViewById(R.id.ivNavigation)
        }
    }

    /**
     * 收到楼栋列表后弹出楼栋和单元选择pop
     */
    val buildListHandler = object : Handler() {
        // The no-argument Handler constructor ties this handler to the looper of the thread that
        // creates the adapter.
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message becomes 1, so only the loading image is hidden.
            when (msg?.what ?: 1) {
                0 -> {
                    // Only a BuildListBean payload opens the pick list; any other payload is
                    // ignored.
                    if (msg!!.obj is BuildListBean) {
                        var bean = msg!!.obj as BuildListBean
                        val list = ArrayList<String>()
                        /**
                         * 选择楼栋和单元pop
                         */
                        val pop = SingleSelectPop(context)
                        // Makes one label per unit across all buildings, for example "3栋2单元".
                        // makeSureBuildAndUnit later parses this same format.
                        bean.data?.forEach {
                            bean -> bean.unitList?.forEach {
                            list.add(bean.buildingNumber + "栋" + it.unitNumber + "单元")
                        }
                        }
                        pop.init(list, object : View.OnClickListener {
                            override fun onClick(p0: View?) {
                                val intent = Intent()
                                // Turns the chosen label back into ids; a missing id is sent as an
                                // empty string.
                                val map = makeSureBuildAndUnit(pop.selectItem, bean)
                                val url = UrlForOkhttp.getXNH5Url(selectPlanId!!, map["buildId"]
                                        ?: "", map["unitId"] ?: "", bean.data!!.get(0).programId ?: "")
                                intent.putExtra("url", url)
                                intent.putExtra("title", "进度明细")
                                intent.setClass(context, WebViewActivity::class.java)
                                context.startActivity(intent)
                                pop.dismiss()
                            }

                        })
                        pop.showPopupWindow()
                    }
                }
            }
            (context as BaseActivity).hideLoadImage()
        }
    }

    /**
     * Splits the label at 栋 and then at 单元; for example, "3栋2单元" gives building "3" and unit "2".
     * It then scans every building's units for one matching both numbers. If several match, the
     * last one wins; if none match, the map is empty. A label without 栋 makes get(1) throw.
     */
    fun makeSureBuildAndUnit(str: String, bean: BuildListBean): HashMap<String, String> {
        val buildNumber = str!!.split("栋").get(0)
        val unitNumber = str!!.split("栋").get(1).split("单元").get(0)
        val map = HashMap<String, String>()
        bean.data?.forEach { bean ->
            bean.unitList?.forEach {
                if (bean.buildingNumber.equals(buildNumber) && unitNumber.equals(it.unitNumber)) {
                    map.put("buildId", bean.id ?: "")
                    map.put("unitId", it.id ?: "")
                }
            }
        }
        return map

    }
}
