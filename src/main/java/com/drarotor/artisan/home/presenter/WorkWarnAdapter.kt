/*
 * Turns warning rows into list items, writing each row's process, project name and workload
 * figures as labelled text and picking an icon from the adapter's type string. Rows and context
 * come from BaseRecyclerAdapter. Creating a view inflates item_work_warn into a holder that finds
 * its views once, and binding fills them per position. The type is read at bind time, so a change
 * only shows on rows bound afterwards.
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.WorkWarnBean
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class WorkWarnAdapter(context: Context) : BaseRecyclerAdapter<WorkWarnBean.DataBean.RowsBean>(context){
    /**
     * Defaults to "2". Any other value selects the alternate icon in onMyBindViewHolder.
     */
    var type="2"
    /**
     * The JVM name is changed because the var property already generates a setType(String) setter,
     * and the two signatures would clash.
     */
    @JvmName("setTypeFun") fun setType(type: String) { this.type = type }
    override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view =  LayoutInflater.from(context).inflate(R.layout.item_work_warn,
                parent, false)
        return WorkWarnViewHolder(view)
    }
    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is WorkWarnViewHolder) {
            val thisHolder = holder
            val row=list[position]
            // Joins the two names with a hyphen, e.g. "Paint" and "Coat 1" give "Paint-Coat 1".
            thisHolder.tvContent.text="${row.processesName}-${row.processesItemName}"
            thisHolder.tvProName.text=row.programName
            thisHolder.tvRemain.text="剩余工程量：${row.residualWork}m2"
            thisHolder.tvNeed.text="应需劳动力：${row.calculatedLabour}人"
            thisHolder.tvNow.text="现场工人：${row.sceneSignLabour}人"
            thisHolder.tvNeedDay.text="预计工日：${row.residualWorkNeedWorkDays}日"
            // A null completion time shows as nothing after the label rather than the text "null".
            thisHolder.tvPlanCompleteDay.text="计划完成时间：${row.plannedCompletionTime?:""}"
            // The check compares string contents, so "2" picks icon_dangerous_quality, while "1"
            // or "" picks icon_dangerous1_quality.
            if (type=="2"){
                thisHolder.ivIcon.setImageResource(R.mipmap.icon_dangerous_quality)
            }else{
                thisHolder.ivIcon.setImageResource(R.mipmap.icon_dangerous1_quality)
            }
        }
    }

    /**
     * Nested rather than inner, so it keeps no adapter reference. Each lookup runs once per
     * inflated view, and binding then only sets content.
     */
    class WorkWarnViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ivIcon: ImageView = view.findViewById(R.id.ivIcon)
        var tvContent: TextView = view.findViewById(R.id.tvContent)
        var tvProName: TextView = view.findViewById(R.id.tvProName)
        var tvRemain: TextView = view.findViewById(R.id.tvRemain)
        var tvNeed: TextView = view.findViewById(R.id.tvNeed)
        var tvNow: TextView = view.findViewById(R.id.tvNow)
        var tvNeedDay: TextView = view.findViewById(R.id.tvNeedDay)
        var tvPlanCompleteDay: TextView = view.findViewById(R.id.tvPlanCompleteDay)

    }

}
