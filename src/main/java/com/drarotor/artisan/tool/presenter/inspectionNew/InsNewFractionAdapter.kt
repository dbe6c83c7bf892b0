/*
 * Shows a list of mould score entries in a RecyclerView, with one of two row layouts per entry.
 * Entries whose mould has qualityCheckTypeId "2" get a compact row with point counts and a score.
 * All other entries get a fuller row with a ratio bar and a table of check items. getItemViewType
 * picks the type, onMyCreateViewHolder inflates the matching holder, and onMyBindViewHolder fills
 * it. Both row kinds open InspectionNewSalesActivity with outId and the entry's mouldId, so setMA
 * and setOutId need to be called before a detail link is tapped.
 */
package com.drarotor.artisan.tool.presenter.inspectionNew

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.tool.bean.inspectionNew.InsNewFractionBean
import com.drarotor.artisan.tool.view.InspectionNew.InspectionNewSalesActivity
import com.drarotor.artisan.view.RectangleColorStatisticsView
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.CommonUtil

class InsNewFractionAdapter(context: Context) : BaseRecyclerAdapter<InsNewFractionBean.DataBean.MouldListBean>(context) {
    /**
     * Used only for navigation; while it is null, taps on either detail link do nothing.
     */
    var mA: BaseActivity? = null
    /**
     * Read when a detail link is tapped, not when the row is bound, so changing it also affects
     * rows already on screen.
     */
    var outId: String = ""
    /**
     * The JvmName annotations keep these functions from clashing on the JVM with the setters
     * Kotlin generates for the var properties of the same name.
     */
    @JvmName("setMAFun") fun setMA(mA: BaseActivity?) { this.mA = mA }
    @JvmName("setOutIdFun") fun setOutId(outId: String) { this.outId = outId }
    /**
     * Returned by getItemViewType and compared in onMyCreateViewHolder; they only need to differ
     * from each other.
     */
    private val VIEW_TYPE_SCSL = 10
    private val VIEW_TYPE_Normal = 11
    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is InsNewFractionViewHolder) {
            val thisHolder = holder as InsNewFractionViewHolder
            val bean = list[position]
            // A null entry returns early, so a recycled holder keeps showing whatever it displayed
            // last.
            bean ?: return
            thisHolder.tvBehavior.text = bean.score.toString()
            thisHolder.tvFailedCount.text = bean.notPassCount.toString()
            thisHolder.tvCheckCount.text = bean.checkCount.toString()
            thisHolder.tvAllCount.text = bean.allCount.toString()
            thisHolder.tv1.text = (bean.mould?.name ?: "") + " : "
            // The bar gets failed and checked counts as fractions of allCount. For example, 3
            // failed, 12 checked and 20 total give 0.15 and 0.6. With allCount 0, float division
            // gives NaN or Infinity rather than throwing.
            thisHolder.staBehavior.init(bean.notPassCount.toFloat() / bean.allCount.toFloat(), bean.checkCount.toFloat() / bean.allCount.toFloat(), 1f)

            // The table is always redrawn collapsed first, because a recycled holder may still
            // hold an expanded table from another entry.
            initTable(thisHolder, bean, false)
            // The !! throws if the entry has no check item list.
            val qualityCheckItemList = bean.qualityCheckItemList!!
            // The "more" control appears only when some items were cut off by the collapsed
            // table's limit of 10 rows. Tapping it rebuilds the table with every item and leaves
            // the control visible.
            if (qualityCheckItemList.size > 10) {
                thisHolder.llMore.visibility = View.VISIBLE
                thisHolder.llMore.setOnClickListener {
                    initTable(thisHolder, bean, true)
                }
            } else {
                thisHolder.llMore.visibility = View.GONE
            }
            thisHolder.toZLAQDetail.setOnClickListener {
                mA?.navigateTo(InspectionNewSalesActivity::class.java, Bundle().apply {
                    putString("id", outId)
                    putString("modelId", bean.mouldId)
                })
            }
        } else if (holder is InsNewFractionSCSLViewHolder) {
            val thisHolder = holder as InsNewFractionSCSLViewHolder
            val bean = list[position]
            bean ?: return
            // The compact row shows failed points and total points as counted phrases, plus the
            // raw score.
            thisHolder.tvBDCount.text = "爆点" + bean.notPassCount + "个"
            thisHolder.tvSCSL.text = bean.score.toString()
            thisHolder.tv1.text = (bean.mould?.name ?: "") + " : "
            thisHolder.tvAllCount.text = "总点数" + bean.allCount + "个"
            thisHolder.toSCSLDetail.setOnClickListener {
                mA?.navigateTo(InspectionNewSalesActivity::class.java, Bundle().apply {
                    putString("id", outId)
                    putString("modelId", bean.mouldId)
                })
            }
        }
    }

    /**
     * Clears llTable and adds a header row, which is the same item layout with title backgrounds
     * and its layout-defined texts. It then adds one row per check item. Each row shows the name,
     * "notPassCount/allCount", and CommonUtil.formatPresent of their ratio; for example, 2 and 8
     * give "2/8" and formatPresent(0.25).
     */
    fun initTable(thisHolder: InsNewFractionViewHolder, bean: InsNewFractionBean.DataBean.MouldListBean, isAll: Boolean) {
        thisHolder.llTable.removeAllViews()
        val view = LayoutInflater.from(context).inflate(R.layout.item_table_ins_new_fraction, null)
        val rlName = view.findViewById<RelativeLayout>(R.id.rlName)
        val rlAllCount = view.findViewById<RelativeLayout>(R.id.rlAllCount)
        val rlCompleteCount = view.findViewById<RelativeLayout>(R.id.rlCompleteCount)
        rlName.setBackgroundResource(R.drawable.bg_table_title)
        rlAllCount.setBackgroundResource(R.drawable.bg_table_title)
        rlCompleteCount.setBackgroundResource(R.drawable.bg_table_title)
        thisHolder.llTable.addView(view)
        val list = bean.qualityCheckItemList!!
        for (index in list.indices) {
            if (!isAll) {
                // Indices 0 to 9 are kept, so a collapsed table shows at most 10 item rows below
                // the header.
                if (index > 9) {
                    break
                }
            }
            val children = LayoutInflater.from(context).inflate(R.layout.item_table_ins_new_fraction, null)
            val tvName = children.findViewById<TextView>(R.id.tvName)
            val tvAllCount = children.findViewById<TextView>(R.id.tvAllCount)
            val tvCompleteCount = children.findViewById<TextView>(R.id.tvCompleteCount)
            tvName.text = list[index].name
            tvAllCount.text = list[index].notPassCount.toString() + "/" + list[index].allCount
            tvCompleteCount.text = CommonUtil.formatPresent(list[index].notPassCount.toFloat() / list[index].allCount.toFloat()).toString()
            thisHolder.llTable.addView(children)
        }
    }

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The type comes from getItemViewType; any value other than VIEW_TYPE_SCSL gets the full
        // row.
        return if (viewType == VIEW_TYPE_SCSL) {
            InsNewFractionSCSLViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ins_new_fraction_scsl, parent, false))
        } else {
            InsNewFractionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ins_new_fraction, parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With an empty list the base adapter decides. Otherwise "2" selects the compact row, and
        // any other id, including a null mould, selects the full row.
        if (list.size > 0) {
            if (list[position].mould?.qualityCheckTypeId == "2") {
                return VIEW_TYPE_SCSL
            }
            return VIEW_TYPE_Normal
        }
        return super.getItemViewType(position)
    }

    inner class InsNewFractionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvBehavior: TextView = itemView.findViewById(R.id.tvBehavior)
        val staBehavior: RectangleColorStatisticsView = itemView.findViewById(R.id.staBehavior)
        val tvFailedCount: TextView = itemView.findViewById(R.id.tvFailedCount)
        val tvCheckCount: TextView = itemView.findViewById(R.id.tvCheckCount)
        val tv1: TextView = itemView.findViewById(R.id.tv1)
        val tvAllCount: TextView = itemView.findViewById(R.id.tvAllCount)
        val toZLAQDetail: TextView = itemView.findViewById(R.id.toZLAQDetail)
        val llMore: LinearLayout = itemView.findViewById(R.id.llMore)
        val llTable: LinearLayout = itemView.findViewById(R.id.llTable)
        /**
         * Hides or shows the row by resizing it. Hidden rows get zero size and zero margins so
         * they take no space. Shown rows get full width, wrapped height and 20-pixel vertical
         * margins. The cast needs layout params already set by the RecyclerView.
         */
        fun setVisibility(visibility: Int) {
            itemView.visibility = visibility
            val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            if (visibility == View.VISIBLE) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.topMargin = 20
                layoutParams.bottomMargin = 20
            } else {
                layoutParams.width = 0
                layoutParams.height = 0
                layoutParams.topMargin = 0
                layoutParams.bottomMargin = 0
            }
            itemView.layoutParams = layoutParams
        }
    }

    inner class InsNewFractionSCSLViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvBDCount: TextView = itemView.findViewById(R.id.tvBDCount)
        val tvSCSL: TextView = itemView.findViewById(R.id.tvSCSL)
        val tv1: TextView = itemView.findViewById(R.id.tv1)
        val tvAllCount: TextView = itemView.findViewById(R.id.tvAllCount)
        val toSCSLDetail: TextView = itemView.findViewById(R.id.toSCSLDetail)
        /**
         * Behaves the same as the full row holder's setVisibility: zero size and margins when
         * hidden, full width, wrapped height and 20-pixel margins when shown.
         */
        fun setVisibility(visibility: Int) {
            itemView.visibility = visibility
            val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            if (visibility == View.VISIBLE) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.topMargin = 20
                layoutParams.bottomMargin = 20
            } else {
                layoutParams.width = 0
                layoutParams.height = 0
                layoutParams.topMargin = 0
                layoutParams.bottomMargin = 0
            }
            itemView.layoutParams = layoutParams
        }
    }
}
