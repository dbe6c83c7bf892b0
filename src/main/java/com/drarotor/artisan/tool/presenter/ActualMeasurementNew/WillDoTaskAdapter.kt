/*
 * Binds saved measurement results that need rectification to list rows and lets the user filter,
 * select and mark them fixed. Each bind builds the row's location path, check dates, design value
 * and status, and reads the item's check type from SQLManager to choose how the measured value is
 * shown. Per-item flags on ResultListBean (isShow, isShowSelect, isSelect) carry state between the
 * public methods and binding. The methods change these flags and then call notifyDataSetChanged,
 * and the next bind applies them. Marking a row fixed writes the new status straight to the bean's
 * stored record.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.app.SQLManager
import com.drarotor.artisan.dbBean.ResultListBean
import com.drarotor.artisan.pop.ACMSelectPop
import com.drarotor.artisan.tool.view.ActualMeasurementNew.ACMContants
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

import java.text.SimpleDateFormat
import java.util.Date

/**
 * @desc: 待办任务adapter
 */
class WillDoTaskAdapter(context: Context) : BaseRecyclerAdapter<ResultListBean>(context) {
    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the row view itself.
     */
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_acm_willdotask, parent, false)
        return WillDoTaskHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WillDoTaskHolder) {
            val resultItem = list[position]
            resultItem?.let{
                // Joins the location fields and the article item name with dashes. A null
                // articleItem gives an empty last segment.
                holder.tvName.text =
                        "${resultItem.buildingNumber}-${resultItem.unitNumber}-${resultItem.floorNumber}-${resultItem.roomName}-${resultItem.pointName}-${resultItem.articleName}-${resultItem.articleItem?.name ?: ""}"

                // A null or non-numeric checkTime makes toLongOrNull return null, so the field is
                // left empty instead of throwing.
                holder.tvCheckTime.text = "${resultItem.checkTime ?: ""}".toLongOrNull()?.let { time -> SimpleDateFormat("yyyy-MM-dd").format(Date(time)) } ?: ""

                holder.tvCheckName.text = resultItem.articleItem?.name?:""
                holder.tvCheckDesignCount.text = "设计值："+(resultItem.articleItem?.criteria?:"")

                // isShow is set by updateListFroSX. A filtered-out item keeps its position but is
                // drawn with no size.
                if(it.isShow){
                    (holder as WillDoTaskHolder).setVisibility(View.VISIBLE)
                }else{
                    (holder as WillDoTaskHolder).setVisibility(View.GONE)
                }

                // Looks up the check type in the database on every bind. An unknown or missing
                // item gives "", which falls to the plain-value branch.
                var checkType = SQLManager.findArticleItemById("${resultItem.articleItemId ?: ""}")?.checkType?:""
                if(checkType =="passStatus"){
                    // Only the string "0" shows 否. Any other value, including null, shows 是.
                    holder.tvCheckCount.text = "测量结果："+ (if(resultItem.result == "0") "否" else "是")
                } else if(checkType =="rangeJudgement"){
                    var t = ""
                    val list = resultItem.groupChildList?: arrayListOf()
                    for (item in list){
                        // Each group child's result is wrapped in a red font tag. For results 3
                        // and 5, t becomes ",<font…>3</font>,<font…>5</font>".
                        t+=",<font color='#F00B0B'>${item.result}</font>"
                    }
                    if(t!= ""){
                        // Drops the leading comma so the values are separated only between each
                        // other.
                        t = t.substring(1,t.length)
                    }
                    holder.tvCheckCount.text = Html.fromHtml("测量值："+t)
                }
                else{
                    holder.tvCheckCount.text = "测量值："+ (resultItem.result)
                }

                try {
                    // An empty or non-numeric rectificationTime makes toLong throw
                    // NumberFormatException, and the catch shows 未设置.
                    holder.tvTime.text ="整改期限:"+ (SimpleDateFormat("yyyy-MM-dd").format(Date("${resultItem.rectificationTime ?: ""}".toLong())) ?: "")
                }catch (e:Exception){
                    holder.tvTime.text = "整改期限:未设置"
                }



                // Only status "1" counts as fixed (green). Any other value, including null, shows
                // pending in amber.
                if(resultItem.rectificationStatus == "1"){
                    holder.tvStatus.text ="已修复"
                    holder.tvStatus.setTextColor(Color.parseColor("#86B450"))
                }else{
                    holder.tvStatus.text ="待修复"
                    holder.tvStatus.setTextColor(Color.parseColor("#ffe4a946"))
                }

                if(resultItem.isShowSelect){
                    holder.ivCheck.visibility = View.VISIBLE
                }else{
                    holder.ivCheck.visibility = View.GONE
                }
                if(resultItem.isSelect){
                    holder.ivCheck.setImageResource(R.mipmap.choose_selected_quality)
                }else{
                    holder.ivCheck.setImageResource(R.mipmap.choose_normal_quality)
                }
                // Swaps the icon at once and flips isSelect without a refresh. The flag is the
                // state that later binds and selectAll read.
                holder.ivCheck.setOnClickListener {
                    if(resultItem.isSelect){
                        holder.ivCheck.setImageResource(R.mipmap.choose_normal_quality)
                    }else{
                        holder.ivCheck.setImageResource(R.mipmap.choose_selected_quality)
                    }
                    resultItem.isSelect = !resultItem.isSelect
                }

                if(resultItem.rectificationStatus == "1"){
                    holder.tvHandle.visibility = View.GONE
                }else{
                    holder.tvHandle.visibility = View.GONE
                }


                // Returns early for rows already fixed, so a second tap does not overwrite the
                // employee or persist again.
                holder.tvHandle.setOnClickListener {
                    if(resultItem.rectificationStatus == "1"){
                        return@setOnClickListener
                    }


                    //直接标记为已修复
                    resultItem.rectificationStatus = "1"
                    // Sets the "update" marker only when addOrUpdate is empty, so any marker
                    // already set is kept.
                    if(resultItem.addOrUpdate == "") resultItem.addOrUpdate = "update"
                    resultItem.rectificationEmployeeId =  LoginBeanUtil(context).employeeBean?.id?:""
                    resultItem.rectificationEmployeeName = LoginBeanUtil(context).employeeBean?.userName?:""
                    resultItem.update()
                    Toast.makeText(context,"整改成功",Toast.LENGTH_SHORT).show()
                    // Refreshes every row, so this one is rebound with the fixed text and color.
                    notifyDataSetChanged()
                }
            }

        }
    }


    /**
     * Sets the checkbox visibility flag on every item. Binding turns it into ivCheck visibility.
     */
    fun showSelect(isShow:Boolean){
        for(i in list){
            i.isShowSelect = isShow
        }
        notifyDataSetChanged()
    }


    /**
     * Sets or clears selection on every item and rebinds so all icons match.
     */
    fun selectAll(isSelect:Boolean){
        for(i in list){
            i.isSelect = isSelect
        }
        notifyDataSetChanged()
    }


    //根据筛选条件更新显示与隐藏
    fun updateListFroSX(selectList:ArrayList<ACMSelectPop.ACMSelectPopBean>){
        // Holds the last area entry in selectList. If there is none, no area filter applies.
        var QYBean : ACMSelectPop.ACMSelectPopBean?= null
        var articleItemIds = ""
        //找出区域和分项
        for(i in selectList){
            if(i.type == ACMContants.articleSelectType){
                articleItemIds += ","+i.id
            }else if(i.type == ACMContants.areaSelectType){
                QYBean = i
            }
        }

        // Strips the leading comma. For ids 5 and 9 the string becomes "5,9".
        if(articleItemIds !="" ){
            articleItemIds = articleItemIds.substring(1,articleItemIds.length)
        }

        for(i in list){
            // An item matches when its articleItemId appears as text inside the joined id string.
            val show1 = articleItemIds.contains("${i.articleItemId?:""}")
            // With no area entry, secType is "" and every item passes. Otherwise the item's unit,
            // building or floor id must equal the entry's id, and any other secType hides the
            // item.
            val show2 =         when (QYBean?.secType?:"") {

                "" -> {
                    true
                }
                "unit" -> {
                    i.unitId == (QYBean?.id?:"")
                }
                "build"  -> {
                    i.buildId == (QYBean?.id?:"")
                }
                "floor"  -> {
                    i.floorId == (QYBean?.id?:"")
                }else -> {
                    false
                }
            }

            i.isShow = show1&&show2

            notifyDataSetChanged()

        }

    }

    /**
     * Looks up all child views once per inflated row, and recycled holders reuse them.
     */
    inner class WillDoTaskHolder(view:View):RecyclerView.ViewHolder(view){
        val tvName:TextView = view.findViewById(R.id.tvName)
        val ivCheck:ImageView = view.findViewById(R.id.ivCheck)
        val tvHandle:TextView = view.findViewById(R.id.tvHandle)
        val ivStatusIcon:ImageView = view.findViewById(R.id.ivStatusIcon)
        val tvStatus:TextView = view.findViewById(R.id.tvStatus)
        val tvTime:TextView = view.findViewById(R.id.tvTime)
        val tvCheckTime:TextView = view.findViewById(R.id.tvCheckTime)
        val tvCheckName:TextView = view.findViewById(R.id.tvCheckName)
        val tvCheckCount:TextView = view.findViewById(R.id.tvCheckCount)
        val tvCheckDesignCount:TextView = view.findViewById(R.id.tvCheckDesignCount)

        /**
         * Besides changing visibility, shrinks the layout params to 0×0 so a hidden row takes no
         * space. VISIBLE restores full width and wrap-content height, which recycled holders need
         * after being hidden.
         */
        fun setVisibility(visibility:Int){
            this.itemView.visibility = visibility
            var params = this.itemView.layoutParams as RecyclerView.LayoutParams
            if (visibility == View.VISIBLE){
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }else{
                params.width = 0
                params.height = 0
            }
            this.itemView.layoutParams = params

        }

    }

}
