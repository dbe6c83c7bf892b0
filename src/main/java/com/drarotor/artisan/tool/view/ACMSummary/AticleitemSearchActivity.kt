/*
 * Lists measurement statistics per check item of one article, with the title, programId and
 * articleId read from the intent extras. The 筛选 button builds one ACMAticleItemSearchPop on first
 * use. Its choice replaces buildIds and articleItemIds and reloads from page 0. getList posts
 * these filters and the company id as JSON through ACMSummaryModel. handler appends the returned
 * rows, sets no-more-data from totalNum and undoes a failed page step. AticleitemSearchAdapter
 * draws each row in the row layout of ACMSummaryActivity.
 */
package com.drarotor.artisan.tool.view.ACMSummary

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.tool.bean.ACMSummary.AticleitemSearchBean
import com.drarotor.artisan.tool.model.ActualMeasurement.ACMSummaryModel
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.CommonUtil
import com.wusy.wusylibrary.view.FullyLinearLayoutManager
import kotlinx.android.synthetic.main.activity_base_recycle.*
import org.json.JSONArray
import org.json.JSONObject

/**
 * 科目下各检查项的实测统计，可按楼栋、检查项筛选
 */
class AticleitemSearchActivity : BaseActivity() {
    lateinit var model: ACMSummaryModel
    lateinit var adapter: AticleitemSearchAdapter
    /**
     * Null until the first tap on 筛选; after that the same popup is reshown, so its init runs once.
     */
    var searchPop: ACMAticleItemSearchPop? = null
    private var pageIndex = 0
    /**
     * Both lists start empty and go out as empty JSON arrays until the popup sets them.
     */
    private var buildIds = ArrayList<String>()
    private var articleItemIds = ArrayList<String>()

    override fun getContentViewId(): Int = R.layout.activity_base_recycle

    override fun findView() {
    }

    override fun init() {
        titleView.setTitle(intent.extras?.getString("articleName") ?: "")
                .showBackButton(true, this)
                .showOKButton("筛选", true, View.OnClickListener {
                    if (searchPop == null) {
                        searchPop = ACMAticleItemSearchPop(this).apply {
                            listener = object : ACMAticleItemSearchPop.OnItemClickListener {
                                override fun onItemClick(buildIds: ArrayList<String>, articleIds: ArrayList<String>) {
                                    // The parameter has the same name as the property, so the
                                    // activity label is needed to assign the field. articleItemIds
                                    // has no such clash.
                                    this@AticleitemSearchActivity.buildIds = buildIds
                                    articleItemIds = articleIds
                                    dismiss()
                                    getList(true)
                                }
                            }
                            init(intent.extras?.getString("programId") ?: "", intent.extras?.getString("articleId") ?: "",
                                    LoginBeanUtil(this@AticleitemSearchActivity).employeeBean?.comId ?: "")
                        }
                    }
                    searchPop!!.showPopupWindow()
                })
                .build()
        model = ACMSummaryModel()
        adapter = AticleitemSearchAdapter(this)
        recyclerView.layoutManager = FullyLinearLayoutManager(this)
        recyclerView.adapter = adapter
        refreshLayout.setOnRefreshListener { getList(true) }
        refreshLayout.setOnLoadMoreListener {
            // The page is raised here rather than in getList, so a refresh stays at page 0, and
            // load-more from page 0 asks for page 1.
            pageIndex++
            getList(false)
        }
        // Only the first load shows the loader, but handler hides it after every reply.
        showLoadImage()
        getList(true)
    }

    private fun getList(isClear: Boolean) {
        if (isClear) {
            pageIndex = 0
            adapter.list.clear()
            adapter.notifyDataSetChanged()
        }
        val json = JSONObject()
        json.put("comId", LoginBeanUtil(this).employeeBean?.comId ?: "")
        json.put("programId", intent.extras?.getString("programId") ?: "")
        json.put("articleId", intent.extras?.getString("articleId") ?: "")
        // A Collection becomes a JSON array, e.g. ["ai1"] for one picked check item.
        json.put("buildIds", JSONArray(buildIds))
        json.put("articleItemIds", JSONArray(articleItemIds))
        model.getAppArticleItemActualMeasurementsStatisticGatherPage(handler, pageIndex, json.toString())
    }

    @SuppressLint("HandlerLeak")
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message is handled as a failure. A what-0 reply whose obj is no
            // AticleitemSearchBean adds nothing but still ends the animations.
            when (msg?.what ?: 1) {
                0 -> (msg?.obj as? AticleitemSearchBean)?.let {
                    adapter.list.addAll(it.data?.rows ?: listOf())
                    adapter.notifyDataSetChanged()
                    // Elvis binds tighter than >=, so a missing totalNum compares against 0 and
                    // stops load-more. With totalNum 25 and 24 rows, loading stays on.
                    refreshLayout.setNoMoreData(adapter.list.size >= it.data?.totalNum ?: 0)
                }
                1 -> {
                    // Undoes the raise made by load-more, so a failed page 2 leaves pageIndex at
                    // 1.
                    if (pageIndex > 0) pageIndex--
                    showToast(msg?.obj.toString())
                }
            }
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            hideLoadImage()
        }
    }

    class AticleitemSearchAdapter(context: Context) : BaseRecyclerAdapter<AticleitemSearchBean.DataBean.RowsBean>(context) {
        override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ACMSummaryActivity.ACMSummaryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_acm_summary, parent, false))
        }

        override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ACMSummaryActivity.ACMSummaryViewHolder) {
                val ele = list[position]
                holder.tvArticleName.text = ele.articleName ?: ""
                holder.tvCount.text = "测量点位：${ele.checkEndCount}  爆点：${ele.notPassCount}"
                // A missing percent shows as 0.0. The bar runs from 0 to allCount, with its
                // progress at checkEndCount.
                holder.tvCompletePresent.text = "${CommonUtil.formatPointForFour((ele.checkEndPercent ?: "0.0").toFloat())}%"
                holder.completePresentProgressBar.max = ele.allCount
                holder.completePresentProgressBar.progress = ele.checkEndCount
                holder.tvQualifiedPresent.text = "合格率${CommonUtil.formatPoint((ele.checkPassPercent ?: "0.0").toFloat())}%"
            }
        }
    }
}
