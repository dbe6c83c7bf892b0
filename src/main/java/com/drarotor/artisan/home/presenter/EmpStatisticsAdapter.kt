/*
 * Renders one card per project row with worker and device figures, a nested grid of sign-in
 * categories and a pie chart of the same categories. The host should call setWorkTypeList before
 * rows are bound, because each category's color is looked up in that map while building the list.
 * For each row, createWorkerProprotionList turns the row's sign-count map into beans with
 * percentages and colors. That one list feeds both the nested WorkerProprotionAdapter and initPie,
 * so grid entries and pie slices share order and colors.
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.drarotor.artisan.R
import com.drarotor.artisan.app.WrapContentGridLayoutManager
import com.drarotor.artisan.home.bean.EmpStatisticsBean
import com.drarotor.artisan.home.bean.WorkerProprotionBean
import com.drarotor.artisan.home.view.OnlineArtisanDetailActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class EmpStatisticsAdapter(context: Context) : BaseRecyclerAdapter<EmpStatisticsBean.DataBean.PageBean.RowsBean>(context) {
    /**
     * Maps a sign-count category key to a color string that Color.parseColor can read; a key
     * missing from the map is drawn black ("#000000").
     */
    var workTypeList: HashMap<String, String>? = null
    /**
     * The JvmName keeps this method's JVM name apart from the setter generated for the public var.
     */
    @JvmName("setWorkTypeListFun") fun setWorkTypeList(l: HashMap<String, String>?) { workTypeList = l }
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_emp_statistics, parent, false)
        return WorkerProprotionViewHolder(itemView)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WorkerProprotionViewHolder) {
            val bean = list[position]
            bean?.apply {
                // The title joins the first comma-separated part of locationName, partyaName and
                // programName with "-", for example "CityA,DistrictB", "P", "X" gives "CityA-P-X";
                // missing parts become empty.
                holder.tvProName.text = "${bean?.program?.locationName?.split(",")?.get(0) ?: ""}-${bean?.program?.partyaName ?: ""}-${bean?.program?.programName ?: ""}"
                holder.tvOnWorkCount.text = "${bean?.onlineLabourer}"
                holder.tvTableTodaySign.text = "${bean?.signLabourer}"
                holder.tvTableOverTimeCount.text = "${bean?.overLabourer}"
                holder.tvTablePlanCount.text = "${bean?.planLabourer}"
                holder.tvTableAddCount.text = "${bean?.addLabourer}"
                // Shows online/all devices, with "0" for a missing count, for example "设备状态：3/5".
                holder.tvDevice.text = "设备状态：${bean?.workTypeMap?.deviceCount?.online ?: "0"}/${bean?.workTypeMap?.deviceCount?.all ?: "0"}"
                val online = bean?.workTypeMap?.deviceCount?.online ?: 0
                val allDevices = bean?.workTypeMap?.deviceCount?.all ?: 0
                // Green only when every device is online, which includes both counts missing (0 ==
                // 0); any shortfall turns the text red.
                if (online == allDevices) {
                    holder.tvDevice.setTextColor(Color.parseColor("#56D7BE"))
                } else {
                    holder.tvDevice.setTextColor(Color.parseColor("#e01a21"))
                }
                // Recycled holders get a new two-column layout manager and a new nested adapter on
                // every bind, so no list from a previous row is kept.
                holder.recyclerView.layoutManager = WrapContentGridLayoutManager(context, 2)
                val signCount = bean?.workTypeMap?.signCount?: HashMap()
                // Percentages use the row's signLabourer as the whole, not the sum of the map's
                // values.
                val proprotionlist = createWorkerProprotionList(signCount!!, signLabourer)
                holder.recyclerView.adapter = WorkerProprotionAdapter(context).apply {
                    list = proprotionlist
                }
                initPie(holder.picChart,proprotionlist)
                holder.ll_more.setOnClickListener {
                    val intent = Intent()
                    intent.setClass(context, OnlineArtisanDetailActivity::class.java)
                    val bundle = Bundle()
                    // The item is read again from list at click time, using the position captured
                    // when this row was bound.
                    bundle.putString("programId", list[position].programId)
                    // The title shown on the card is passed on as programName.
                    bundle.putString("programName", holder.tvProName.text.toString())
                    intent.putExtras(bundle)
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * Builds one bean per map entry in the HashMap's iteration order. For example, {"A":3} with
     * signAllCount 12 gives name "A", count "3", proportion 25.0 and the color from workTypeList.
     */
    fun createWorkerProprotionList(signCount: HashMap<String, Int>,signAllCount:Int): ArrayList<WorkerProprotionBean> {
        //计算各个状态占比
        val list = ArrayList<WorkerProprotionBean>()
        signCount?.forEach {
            val bean = WorkerProprotionBean()
            bean.setName(it.key)
            bean.setCount(it.value.toString())
            // The count is stored as a string and parsed back to Int for the percentage.
            bean.setProprotion(clacProprotion((bean.count ?: "0").toInt(), signAllCount))
            bean.setColor(workTypeList?.get(it.key)?:"#000000")
            list.add(bean)
        }
        return list
    }

    /**
     * Draws a solid pie with one slice per bean, with no labels, values, description text or
     * legend shapes.
     */
    private fun initPie(picChart: PieChart, list: ArrayList<WorkerProprotionBean>) {
        val entries = ArrayList<PieEntry>()

        for (data: WorkerProprotionBean? in list) {
            // A bean with no proportion becomes a zero-size slice, so entries still line up with
            // colors by index.
            entries.add(PieEntry(data?.proprotion?:0f, ""))
        }

        val dataSet = PieDataSet(entries, "")
        val colors = ArrayList<Int>()
        for (bean: WorkerProprotionBean? in list) {
            // Colors are added in the same order as the entries, so slice i gets bean i's color.
            colors.add(Color.parseColor(bean?.color!!))
        }
        dataSet.setColors(colors)
        dataSet.setDrawIcons(false)

        dataSet.setDrawValues(false)

        val data = PieData(dataSet)
        data.setDrawValues(false)
        data.setValueTextColor(Color.WHITE)

        //设置内容描述为空
        val description = Description()
        description.setText("")
        picChart.setDescription(description)


        picChart.setData(data)
        picChart.invalidate()

        // A hole radius of 0 makes a full pie instead of a ring.
        picChart.setHoleRadius(0f) //半径
        picChart.setTransparentCircleRadius(0f)//半透明半径
        val legend = picChart.getLegend()

        legend.setForm(Legend.LegendForm.NONE)


    }

    private fun clacProprotion(value: Int, divisor: Int): Float {
        // The value becomes a float before dividing, so 3 / 12 gives 0.25 × 100 = 25.0 instead of
        // integer 0.
        val proprotion = value.toFloat() / divisor * 100
        return proprotion
    }

    /**
     * Looks up the card's views once per holder so binding does not search the layout again.
     */
    inner class WorkerProprotionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvProName = itemView.findViewById<TextView>(R.id.tvProName)
        val tvOnWorkCount = itemView.findViewById<TextView>(R.id.tvOnWorkCount)
        val tvTableTodaySign = itemView.findViewById<TextView>(R.id.tvTableTodaySign)
        val tvTableOverTimeCount = itemView.findViewById<TextView>(R.id.tvTableOverTimeCount)
        val tvTablePlanCount = itemView.findViewById<TextView>(R.id.tvTablePlanCount)
        val tvTableAddCount = itemView.findViewById<TextView>(R.id.tvTableAddCount)

        val recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView)
        val tvDevice = itemView.findViewById<TextView>(R.id.tvDevice)
        val ll_more = itemView.findViewById<LinearLayout>(R.id.ll_more)
        val picChart = itemView.findViewById<PieChart>(R.id.picChart)
    }

}
