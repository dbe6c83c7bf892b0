/*
 * Shows actual-measurement summary figures for one project the user picks. Tapping the title opens
 * a project picker. Its result sets the title and programId and starts a fetch through
 * ACMSummaryModel. The model reports back through the handler with message codes 0 and 1. Code 0
 * fills three overall percentages and replaces the adapter's rows. Row taps and the detail button
 * pass programId on to other screens, so both use whatever project was last chosen.
 */
package com.drarotor.artisan.tool.view.ACMSummary

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.BaseSelectPBean
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.home.presenter.WaveSideBarAdapter
import com.drarotor.artisan.home.view.SelectSupplierPageActivity
import com.drarotor.artisan.tool.bean.ACMSummary.ACMSummaryBean
import com.drarotor.artisan.tool.model.ActualMeasurement.ACMSummaryModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.CommonUtil
import com.wusy.wusylibrary.view.FullyLinearLayoutManager
import com.wusy.wusylibrary.view.TitleView

class ACMSummaryActivity:BaseActivity(){
    /**
     * Reset to 0 on every clearing fetch and raised by one before each load-more fetch.
     */
    private var pageIndex = 0

    /**
     * 选择项目返回相应
     */
    private val RESPONSECODE = 101
    lateinit var model: ACMSummaryModel
    /**
     * Stays empty until a project is chosen, so the detail button and row taps before a choice
     * pass an empty programId.
     */
    private var programId = ""
    lateinit var adapter: ACMSummaryAdapter
    override fun getContentViewId(): Int {
        return R.layout.activity_acm_summary
    }
    override fun findView() {
    }

    override fun init() {
        // The title acts as the project selector; the picker is opened in single-select mode for
        // projects only, and its answer comes back in onActivityResult under RESPONSECODE.
        findViewById<TitleView>(R.id.titleView)
            .setImgTitle(true, R.mipmap.acm_down)
            .setTitleOnClick {
                //选择项目
                navigateTo(SelectSupplierPageActivity::class.java, Bundle().apply {
                    putInt("type", WaveSideBarAdapter.TYPE_SINGLE)
                    putBoolean("isShowAllPro", false)
                    putBoolean("isPro",true)
                }, RESPONSECODE)
            }
            .setTitle("请选择项目")
            .build()

        model = ACMSummaryModel()

        adapter = ACMSummaryAdapter(this)
        // Each row opens the item search screen for that article, carrying the current programId
        // along with the row's id and name, with nulls sent as empty strings.
        adapter.setOnRecyclerItemClickLitener(object: BaseRecyclerAdapter.onRecyclerItemClickLitener{
            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {

                navigateTo(
                    AticleitemSearchActivity::class.java,
                    Bundle().apply {
                        putString("articleId", adapter.list[position].articleId?:"")
                        putString("programId", programId)
                        putString("articleName", adapter.list[position].articleName?:"")
                    })



            }

            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {

            }

        })

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = FullyLinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // A pull-to-refresh reloads from page 0 without the loading image.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener { getProList(true, false) }

        // A load-more keeps the existing rows and fetches again after moving to the next page
        // index.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener {
                pageIndex++
                getProList(false, false)
            }

        findViewById<RelativeLayout>(R.id.tvToDetail).setOnClickListener {
            navigateTo(
                ACMSummaryDetailActivity::class.java,
                Bundle().apply {
                    putString("programId", programId)
                })
        }

        // Both gestures start disabled, so only a project choice triggers a fetch from this
        // screen.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK, so a cancelled picker changes nothing.
        if (requestCode == RESPONSECODE && resultCode == -1) {
            //选择项目回调
            val bean = data?.extras?.getParcelable<BaseSelectPBean>("bean")
            var proName = bean?.name ?: ""

            // For a name like "A-B-C", the third part "C" becomes the title; "A-B" has no third
            // part, so the full name is kept.
            if (proName.contains("-")) {
                proName = proName.split("-").getOrNull(2) ?: proName
            }

            findViewById<TitleView>(R.id.titleView).setTitle(proName)
            programId = bean?.id ?: ""
            getProList(true, true)
        }
    }

    /**
     * isClear empties the list and notifies the adapter before the request, so old rows vanish
     * even if the fetch fails; isShowAnim controls only the loading image.
     */
    private fun getProList(isClear: Boolean, isShowAnim: Boolean) {
        if (isClear) {
            pageIndex = 0
            adapter.list.clear()
            adapter.notifyDataSetChanged()
        }

        if (isShowAnim) showLoadImage()

        // The result arrives later on the handler, not as a return value; a missing employee comId
        // is sent as an empty string.
        model.getAppActualMeasurementsStatisticGather(
            handler,
            LoginBeanUtil(this).employeeBean?.comId ?: "",
            programId
        )
    }
    /**
     *  0 实测汇总统计回调，1 提示信息
     */
    @SuppressLint("HandlerLeak")
    val handler: Handler = object : Handler() {
        // A null message is treated as code 1, so it shows a toast of "null".
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what ?: 1) {
                0 -> {
                    // Any code-0 payload of another type is ignored but still ends the refresh
                    // state below.
                    if (msg?.obj is ACMSummaryBean) {
                        (msg?.obj as? ACMSummaryBean)?.let {
                            findViewById<TextView>(R.id.tvCheckPresent).text =
                                "${it.data?.totalCheckEndPercent ?: 0.0}%\n\n整体检查率"
                            findViewById<TextView>(R.id.tvQualifiedPresent).text =
                                "${it.data?.totalCheckPassPercent ?: 0.0}%\n\n整体合格率"
                            findViewById<TextView>(R.id.tvBDPresent).text =
                                "${it.data?.totalNotPassRectificationPercent ?: 0.0}%\n\n爆点整改率"

                            // Replaces rather than appends the rows, so each successful response
                            // shows only its own list.
                            adapter.setList(it.data?.list?: arrayListOf())
                            adapter.notifyDataSetChanged()

                            // The totals block is revealed only after the first successful
                            // response.
                            findViewById<LinearLayout>(R.id.llTotal).visibility = View.VISIBLE
                        }
                    }
                }
                1 -> {
                    showToast(msg?.obj.toString())
                }
            }
            // Runs for every message code, so spinners and the loading image stop on success and
            // on error alike.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            hideLoadImage()
        }
    }
    /**
     * Holds the views of one summary row, looked up once when the row is created.
     */
    class ACMSummaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvArticleName: TextView = itemView.findViewById(R.id.tvArticleName)
        val tvCount: TextView = itemView.findViewById(R.id.tvCount)
        val tvQualifiedPresent: TextView = itemView.findViewById(R.id.tvQualifiedPresent)
        val completePresentProgressBar: ProgressBar = itemView.findViewById(R.id.completePresentProgressBar)
        val tvCompletePresent: TextView = itemView.findViewById(R.id.tvCompletePresent)
    }

    /**
     * Binds one row per measured article from the list the handler sets.
     */
    class ACMSummaryAdapter(context: Context) : BaseRecyclerAdapter<ACMSummaryBean.DataBean.ListBean>(context) {

        override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            val view: View = LayoutInflater.from(context).inflate(R.layout.item_acm_summary, parent, false)
            return ACMSummaryViewHolder(view)
        }

        override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            if (holder is ACMSummaryViewHolder) {
                holder.let {
                    list[position]?.let {ele->
                        holder.tvArticleName.text = ele.articleName.toString()
                        holder.tvCount.text = "测量点位：${ele.checkEndCount}"
                        // A null checkEndPercent is read as "0.0", giving a 0 completion label.
                        holder.tvCompletePresent.text ="${CommonUtil.formatPointForFour((ele.checkEndPercent?:"0.0").toFloat())}%"
                        // The bar uses raw counts, not the percentage: allCount 40 with
                        // checkEndCount 10 fills a quarter of it.
                        holder.completePresentProgressBar.max = ele.allCount
                        holder.completePresentProgressBar.progress = ele.checkEndCount
                        // A null checkPassPercent also falls back to "0.0" before formatting.
                        holder.tvQualifiedPresent.text = "合格率${CommonUtil.formatPoint((ele.checkPassPercent?:"0.0").toFloat())}%"
                    }
                }
            }
        }

    }
}
