/*
 * A two-step picker. First it shows the supplier's contracts in the project, paged through
 * getProList, whose response is handled by SelectHTPageActivityGetProListClosure. Tapping a
 * contract stores contractId and fetches that contract's materials. On success the same
 * RecyclerView is switched to materialAdapter, the title changes, paging is turned off and the OK
 * button appears. Tapping a material toggles its isSelect flag. OK returns the selected materials,
 * contractId and the whole materials response, and it refuses to finish when nothing is selected.
 * comId, supplierId and programId are read from the intent once in init, and both requests use
 * them.
 */
package com.drarotor.artisan.tool.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.drarotor.artisan.R
import com.drarotor.artisan.app.BaseSelectPBean
import com.drarotor.artisan.tool.bean.HTBean
import com.drarotor.artisan.tool.bean.MaterailBySupplierBean
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.OkHttpUtil
import com.wusy.wusylibrary.view.TitleView
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

/**
 * 选择供应商在项目下的合同，再勾选该合同的材料。
 * 返回beanList（所选材料）、contractId与materailBean（该合同的全部材料）
 */
class SelectHTPageActivity : BaseActivity() {
    lateinit var adapter: HTAdapter
    lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var materialAdapter: MaterialAdapter
    /**
     * The last successful material response, returned as a whole with the result.
     */
    private var materailBean: MaterailBySupplierBean? = null
    /**
     * Set by a contract tap and sent back with the result.
     */
    private var contractId = ""
    private var comId = ""
    private var supplierId = ""
    private var programId = ""
    /**
     * Zero-based page of contracts. A refresh resets it to 0, and load-more raises it before
     * fetching.
     */
    var pageIndex = 0

    override fun getContentViewId(): Int = R.layout.activity_select_ht_page

    override fun findView() {
    }

    override fun init() {
        findViewById<TitleView>(R.id.titleView).setTitle("选择合同").showBackButton(true, this).build()
        comId = intent.getStringExtra("comId") ?: ""
        supplierId = intent.getStringExtra("supplierId") ?: ""
        programId = intent.getStringExtra("programId") ?: ""
        adapter = HTAdapter()
        materialAdapter = MaterialAdapter()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        refreshLayout = findViewById(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener {
            pageIndex = 0
            // The no-more-data flag is cleared, so load-more works again after a refresh.
            refreshLayout.setNoMoreData(false)
            adapter.list.clear()
            adapter.notifyDataSetChanged()
            getProList()
        }
        refreshLayout.setOnLoadMoreListener {
            pageIndex++
            getProList()
        }
        // Tapping a contract does not mark it as chosen. It loads that contract's materials
        // straight away.
        adapter.setOnRecyclerItemClickLitener(BaseRecyclerAdapter.onRecyclerItemClickLitener { _, position ->
            contractId = adapter.list[position].id ?: ""
            getMaterialList()
        })
        // Each tap flips the material's selection and redraws the list.
        materialAdapter.setOnRecyclerItemClickLitener(BaseRecyclerAdapter.onRecyclerItemClickLitener { _, position ->
            materialAdapter.list[position].isSelect = !materialAdapter.list[position].isSelect
            materialAdapter.notifyDataSetChanged()
        })
        findViewById<TextView>(R.id.tvOk).setOnClickListener {
            // The selection is copied into an ArrayList because putParcelableArrayListExtra takes
            // one.
            val beanList = ArrayList(materialAdapter.list.filter { it.isSelect })
            if (beanList.isEmpty()) {
                showToast("请选择材料")
                return@setOnClickListener
            }
            setResult(Activity.RESULT_OK, Intent()
                    .putParcelableArrayListExtra("beanList", beanList)
                    .putExtra("contractId", contractId)
                    .putExtra("materailBean", materailBean))
            finish()
        }
        showLoadImage()
        getProList()
    }

    fun getProList() {
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getHTList(comId, supplierId, programId, pageIndex),
                SelectHTPageActivityGetProListClosure(this))
    }

    /**
     * 所选合同的材料，换到材料列表
     */
    private fun getMaterialList() {
        showLoadImage()
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getMaterialListBySupplier(comId, programId, supplierId, contractId),
                object : OkHttpUtil.ResultCallBack {
                    override fun successListener(call: Call?, response: Response?) {
                        // The body is read and parsed on the HTTP callback thread. Only the view
                        // updates run on the UI thread.
                        val bean = Gson().fromJson(response!!.body()!!.string(), MaterailBySupplierBean::class.java)
                        runOnUiThread {
                            hideLoadImage()
                            // A status of "0" means success. Any other status shows the server's
                            // message and leaves the contract list in place.
                            if (bean.status != "0") {
                                showToast(bean.msg ?: "获取材料失败")
                                return@runOnUiThread
                            }
                            materailBean = bean
                            val list = ArrayList<BaseSelectPBean>()
                            // A null data field gives an empty material list.
                            bean.data?.forEach {
                                list.add(BaseSelectPBean().apply {
                                    id = it.id
                                    name = it.material?.name ?: ""
                                    unit = it.unit ?: ""
                                    reportType = it.reportType ?: ""
                                    // A missing price is shown as "0".
                                    moneyTax = it.moneyTax ?: "0"
                                })
                            }
                            // The list is set before the adapter is attached below, and attaching
                            // the adapter binds it.
                            materialAdapter.list = list
                            findViewById<TitleView>(R.id.titleView).setTitle("选择材料")
                            // Refresh and load-more are turned off so that contract paging cannot
                            // run over the material list.
                            refreshLayout.setEnableRefresh(false)
                            refreshLayout.setEnableLoadMore(false)
                            findViewById<RecyclerView>(R.id.recyclerView).adapter = materialAdapter
                            findViewById<TextView>(R.id.tvOk).visibility = View.VISIBLE
                        }
                    }

                    override fun failListener(call: Call?, e: IOException?, message: String?) {
                        hideLoadImage()
                        showToast("获取材料失败，请检查网络")
                    }
                })
    }

    /**
     * The check icon is hidden because a contract is chosen by tapping it.
     */
    inner class HTAdapter : BaseRecyclerAdapter<HTBean.DataBean.RowsBean>(this) {
        override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                HTViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_ht, parent, false))

        override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is HTViewHolder) {
                holder.tvName.text = list[position].name
                holder.tvInfo.text = "合同编号：${list[position].contractNumber ?: ""}"
                holder.ivSelect.visibility = View.GONE
            }
        }
    }

    inner class MaterialAdapter : BaseRecyclerAdapter<BaseSelectPBean>(this) {
        override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                HTViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_ht, parent, false))

        override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is HTViewHolder) {
                val bean = list[position]
                holder.tvName.text = bean.name
                holder.tvInfo.text = "单价：${bean.moneyTax} 元/${bean.unit}"
                // Selected materials are drawn with a colored name and the selected icon,
                // unselected ones in grey with the normal icon.
                holder.tvName.setTextColor(if (bean.isSelect) Color.parseColor("#56D7BE") else Color.parseColor("#333333"))
                holder.ivSelect.setImageResource(if (bean.isSelect) R.mipmap.btn_choose_selected_tan else R.mipmap.btn_choose_normal_tan)
            }
        }
    }

    /**
     * Both adapters use this holder over item_select_ht.
     */
    class HTViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tvName)
        val tvInfo: TextView = view.findViewById(R.id.tvInfo)
        val ivSelect: ImageView = view.findViewById(R.id.ivSelect)
    }
}
