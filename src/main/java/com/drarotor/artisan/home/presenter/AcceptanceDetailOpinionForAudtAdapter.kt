/*
 * Binds each audit entry of an acceptance detail to a row, using the same item layout as the
 * suggestion adapter. onMyBindViewHolder maps checkStatus "0" to "4" to an icon, a status text and
 * a colour. It shows the submission date and an accounting line built from the entry's name,
 * count, unit and content, and titles the row with department and employee. When the entry carries
 * suggestions, the toSeeOption link opens an AcceptanceDetailPop that lists copies of them.
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.AcceptanceDetailBean
import com.drarotor.artisan.pop.AcceptanceDetailPop
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

//审核
class AcceptanceDetailOpinionForAudtAdapter(context: Context):BaseRecyclerAdapter<AcceptanceDetailBean.DataBean.AuditListBean>(context){
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BuildViewFloorViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_acceptance_detail_opinion,
                parent,
                false
            )
        )
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BuildViewFloorViewHolder) {
            // The local val named list shadows the adapter's list property, so from here on,
            // including inside the click listener, list means this one entry.
            val list = list[position]
            if (list != null) {
                // Only "1" gets the ok icon, and the other handled statuses differ only in label
                // and colour. There is no else branch, so any other value leaves the icon and
                // status text as the reused holder last had them.
                when (list.checkStatus) {
                    "0" -> {
                        holder.ivLine.setImageResource(R.mipmap.icon_members_opinions_ing)
                        holder.tvStatus.text = "(未发起审批)"
                        holder.tvStatus.setTextColor(Color.parseColor("#333333"))
                    }
                    "1" -> {
                        holder.ivLine.setImageResource(R.mipmap.icon_members_opinions_ok)
                        holder.tvStatus.text = "(通过)"
                        holder.tvStatus.setTextColor(Color.parseColor("#56D7BE"))
                    }
                    "2" -> {
                        holder.ivLine.setImageResource(R.mipmap.icon_members_opinions_ing)
                        holder.tvStatus.text = "(已拒绝)"
                        holder.tvStatus.setTextColor(Color.parseColor("#e01a21"))
                    }
                    "3" -> {
                        holder.ivLine.setImageResource(R.mipmap.icon_members_opinions_ing)
                        holder.tvStatus.text = "(审批中)"
                        holder.tvStatus.setTextColor(Color.parseColor("#ffbf00"))
                    }
                    "4" -> {
                        holder.ivLine.setImageResource(R.mipmap.icon_members_opinions_ing)
                        holder.tvStatus.text = "(审批结束)"
                        holder.tvStatus.setTextColor(Color.parseColor("#333333"))
                    }
                }
                holder.tvTime.text = list.subDate
                if (list.content == null || list.content == "") {
                    holder.tvOpinion.visibility = View.GONE
                } else {
                    holder.tvOpinion.visibility = View.VISIBLE
                    // The values are joined with no separator: name "A", totalCount 3, unit "m"
                    // and content "x" give "核算：A3m(x)". A non-empty dingCheckMsg adds a line
                    // break, then a label and the dingCheckMsg.
                    holder.tvOpinion.text =
                        "核算：" + list.name + list.totalCount + list.unit + "(" + list.content + ")" + (if (list.dingCheckMsg != null && list.dingCheckMsg != "") "\n钉钉审批编号：" + list.dingCheckMsg else "")
                }
                holder.tvTitle.text = list.deptName + "  " + list.employeeName
                val suggestionList = list.suggestionList
                // The link shows only for a non-empty suggestion list, and both branches set
                // visibility so a reused row does not keep the previous entry's state.
                if (suggestionList == null || suggestionList.isEmpty()) {
                    holder.toSeeOption.visibility = View.GONE
                } else {
                    holder.toSeeOption.visibility = View.VISIBLE
                }
                // Each bind sets a new listener that replaces the one from the row's previous
                // entry, and it reads suggestionList when clicked, not when bound.
                holder.toSeeOption.setOnClickListener {
                    val acceptanceDetailPop =
                        AcceptanceDetailPop(context)
                    val suggestionListBeans: ArrayList<AcceptanceDetailBean.DataBean.SuggestionListBean> =
                        java.util.ArrayList()
                    (list.suggestionList
                        ?: ArrayList<AcceptanceDetailBean.DataBean.SuggestionListBean>()).forEach {
                        // Each suggestion is copied field by field into a new bean, so the popup
                        // gets its own objects, and any field not copied here keeps the new bean's
                        // default.
                        val suggestionBean: AcceptanceDetailBean.DataBean.SuggestionListBean =
                            AcceptanceDetailBean.DataBean.SuggestionListBean()
                        suggestionBean.checkStatus = it.checkStatus
                        suggestionBean.status = it.status
                        suggestionBean.createTime = it.createTime
                        suggestionBean.updateTime = it.updateTime
                        suggestionBean.id = it.id
                        suggestionBean.reportId = it.reportId
                        suggestionBean.checkStatus = it.checkStatus
                        suggestionBean.employeeName = it.employeeName
                        suggestionBean.deptName = it.deptName
                        suggestionBean.employeeId = it.employeeId
                        suggestionBean.content = it.content
                        suggestionListBeans.add(suggestionBean)
                    }
                    acceptanceDetailPop.init(suggestionListBeans)
                    acceptanceDetailPop.showPopupWindow()
                }
            }
        }
    }

    inner class BuildViewFloorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are hard-cast, so the shared layout must contain each of these ids with these
         * widget types, toSeeOption included, or creating the holder fails.
         */
        val ivLine = itemView.findViewById(R.id.ivLine) as ImageView
        val tvTitle = itemView.findViewById(R.id.tvTitle) as TextView
        val tvStatus = itemView.findViewById(R.id.tvStatus) as TextView
        val tvTime = itemView.findViewById(R.id.tvTime) as TextView
        val tvOpinion = itemView.findViewById(R.id.tvOpinion) as TextView
        val toSeeOption = itemView.findViewById(R.id.toSeeOption) as TextView
    }
}
