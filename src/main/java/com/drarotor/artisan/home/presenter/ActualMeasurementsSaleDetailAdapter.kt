/*
 * Binds report item beans, taken from each ModuleViewBean's index, into SaleDetailViewHolder rows.
 * Each row summarises the first report model's first position group: detection areas, points and
 * pass rate. Any later position groups in that model are appended as collapsible sub-rows built by
 * createListReportModeList. Feedback taps pass the item id to the OnFeedBackClick listener, and
 * the checkbox writes into the bean's isCheck.
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.ActualMeasurementsSalesDetailBean
import com.drarotor.artisan.home.bean.ActualMeasurementsSalesDetailBean.DataBeanX.ReportListBean.ReportArticleListBean.ReportItemListBean
import com.drarotor.artisan.home.view.SaleDetailViewHolder
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.moduleComponents.ModuleViewBean

import java.text.DecimalFormat

class ActualMeasurementsSaleDetailAdapter(context: Context) : BaseRecyclerAdapter<ModuleViewBean>(context) {
    var onFeedBackClick: OnFeedBackClick? = null
    /**
     * The JvmName is needed because the var property already generates a JVM setter named
     * setOnFeedBackClick with the same signature.
     */
    @JvmName("setOnFeedBackClickFun") fun setOnFeedBackClick(l: OnFeedBackClick?) { onFeedBackClick = l }
    /**
     * Shared by both bind paths, so pass rates always show two decimals; for example, 0.875 × 100
     * is formatted as "87.50".
     */
    var decimalFormat = DecimalFormat("0.00")
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_salesdetail, parent, false)
        return SaleDetailViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SaleDetailViewHolder) {
            // Each list entry's index must hold a ReportItemListBean, or this cast throws
            // ClassCastException.
            val bean = (list[position].index as ReportItemListBean)
            // For position 0, name "A", model name "B" and criteria "5", this reads "1. [A]
            // B[5]mm"; missing parts become empty strings.
            holder.tvTitle.text = "${position + 1}. [${bean.name ?: ""}] ${bean.reportModelList?.get(0)?.name ?: ""}[${bean.reportModelList?.get(0)?.criteria ?: ""}]mm"
            holder.tvLocation.text = "检测区：${bean.reportModelList?.get(0)?.allPositionList?.get(0)?.data?.size ?: 0}"
            holder.tvPoint.text = "检测点：${bean.reportModelList?.get(0)?.allPositionList?.get(0)?.data?.get(0)?.pointList?.size
                    ?: 0}"
            // qualifiedPercent is a fraction that is scaled to a percentage, so "0.9" shows as
            // "90.00%" and a null value shows as "0.00%".
            holder.tvQualified.text = "合格率：${decimalFormat.format((bean.reportModelList?.get(0)?.allPositionList?.get(0)?.qualifiedPercent?.toFloat()
                    ?: 0f) * 100)}%"
            holder.llFeedBack.setOnClickListener {
                onFeedBackClick?.onClick(bean.id ?: "")
            }
            // The old listener is detached first so that setting isChecked on a recycled holder
            // does not write into the bean it was previously bound to.
            holder.checkbox.setOnCheckedChangeListener(null)
            // isCheck is reset from completeStatus on every bind, so a user's toggle lasts only
            // until the row is rebound.
            bean.isCheck = bean.reportModelList?.get(0)?.completeStatus == "1"
            holder.checkbox.isChecked = bean.isCheck
            holder.checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
                bean.isCheck = isChecked
            }
            // Every position group after the first gets its own expandable row
            val feedBack = bean.reportModelList?.get(0)?.allPositionList
            // Holders are recycled, so sub-rows from an earlier bind must be removed or they would
            // pile up.
            holder.feedBackList.removeAllViews()
            if ((feedBack?.size ?: 0) > 1) {
                for (i in feedBack!!.indices) {
                    if (i != 0) {
                        var lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        holder.feedBackList.addView(createListReportModeList(feedBack[i]), lp)
                    }
                }
            }
        }
    }

    /**
     * Wraps one inflated sub-row in a new LinearLayout; tapping its title flips the content
     * between GONE and VISIBLE and swaps the icon to match.
     */
    fun createListReportModeList(bean: ActualMeasurementsSalesDetailBean.DataBeanX.ReportListBean.ReportArticleListBean.ReportItemListBean.ReportModelListBean.AllPositionListBean): LinearLayout {
        val ll = LinearLayout(context)
        val mInflater = LayoutInflater.from(context)
        var view = mInflater.inflate(R.layout.item_salesdetail_change, null, false)
        view.findViewById<TextView>(R.id.tvItemTime).text = bean.groupTime
        view.findViewById<TextView>(R.id.tvItemLocation).text = "检测区：${bean.data?.size}"
        view.findViewById<TextView>(R.id.tvItemPoint).text = "检测点：${bean.data?.get(0)?.pointList?.size}"
        view.findViewById<TextView>(R.id.tvItemQualified).text = "合格率：${decimalFormat.format((bean?.qualifiedPercent?.toFloat()
                ?: 0f) * 100)}%"
        var content = view.findViewById<RelativeLayout>(R.id.rlItemContent)
        var icon = view.findViewById<ImageView>(R.id.ivItemFeedBack)
        view.findViewById<RelativeLayout>(R.id.rlItemTitle).setOnClickListener {
            if (content.visibility == View.GONE) {
                content.visibility = View.VISIBLE
                icon.setImageResource(R.mipmap.icon_gengduo_selected)
            } else {
                content.visibility = View.GONE
                icon.setImageResource(R.mipmap.icon_gengduo_normal)
            }
        }
        ll.addView(view)
        return ll
    }

    /**
     * The click callback receives the bound item's id, or an empty string when the id is null.
     */
    interface OnFeedBackClick {
        fun onClick(id: String)
    }
}
