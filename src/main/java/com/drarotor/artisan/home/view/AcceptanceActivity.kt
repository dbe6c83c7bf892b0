/*
 * Shows a paged list of acceptance records with filters for a date range, a typed supplier name
 * and a multi-selected set of suppliers. Every request goes through AcceptanceModel with the
 * activity's handler. The handler reads message 0 as data: an AcceptanceBean page is appended to
 * the adapter, and a SupplierBean becomes the supplier pick list. It reads message 1 as an error
 * text. The filter fields and pageIndex are shared state read by getList. The "type" extra
 * ("normal" or "jgc") picks the list endpoint and the detail screen, and "jgc" hides the supplier
 * filter.
 */
package com.drarotor.artisan.home.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.drarotor.artisan.R
import com.drarotor.artisan.app.BaseSelectPBean
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.home.bean.AcceptanceBean
import com.drarotor.artisan.home.presenter.AcceptanceAdapter
import com.drarotor.artisan.home.presenter.WaveSideBarAdapter
import com.drarotor.artisan.pop.DateSDSelectPop
import com.drarotor.artisan.tool.bean.SupplierBean
import com.drarotor.artisan.tool.model.AcceptanceModel
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.PinyinUtils
import kotlinx.android.synthetic.main.activity_acceptance.*

import org.json.JSONArray
import org.json.JSONObject

class AcceptanceActivity() : BaseActivity() {

    /**
     * One model instance serves both the supplier lookup and the page requests, and each call is
     * handed the same handler.
     */
    val model = AcceptanceModel()
    lateinit var adapter: AcceptanceAdapter

    private lateinit var dateSDSelectPop: DateSDSelectPop

    private lateinit var loginBeanUtil: LoginBeanUtil

    /**
     * Reset to 0 whenever getList clears the list, and incremented once per load-more pull, so two
     * pulls after a refresh request page 2.
     */
    var pageIndex = 0

    var groupMonthStart = ""
    var groupMonthEnd = ""

    var supplierName = ""

    /**
     * Either "" (no supplier filter) or a JSON object string of the form {"supplierIds":[...]}
     * built from the picked suppliers.
     */
    var supplierIds = ""

    /**
     * Only "normal" and "jgc" are matched in getList and in item clicks; any other value sends no
     * request and opens nothing.
     */
    private var type: String = "normal"

    /**
     * Stays empty until the supplier response reaches the handler, which is why the filter button
     * checks its size first.
     */
    var gysList: ArrayList<BaseSelectPBean> = ArrayList()
    private var supplierBean: SupplierBean? = null

    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // Message 0 carries a result whose class decides the branch; message 1 carries an
            // error text.
            when (msg!!.what) {
                0 -> {
                    when (msg.obj) {
                        is AcceptanceBean -> {
                            // Rows are appended, never replaced, so load-more pages accumulate;
                            // emptying the list for a fresh query is done by getList before the
                            // request.
                            adapter.list.addAll((msg.obj as AcceptanceBean).data!!.rows as ArrayList<AcceptanceBean.DataBean.RowsBean>)
                            adapter.notifyDataSetChanged()
                            refreshLayout.finishLoadMore()
                            refreshLayout.finishRefresh()
                            hideLoadImage()
                        }

                        is SupplierBean -> {
                            supplierBean = msg.obj as SupplierBean
                            // A new list is made for each supplier response, so a repeated
                            // response replaces the entries instead of duplicating them.
                            gysList = ArrayList()
                            supplierBean?.data?.forEach {
                                gysList.add(BaseSelectPBean().apply {
                                    id = it.id
                                    name = it.name
                                    // The first character of the name is turned into its pinyin
                                    // initial and upper-cased; for example, a name starting with 张
                                    // would give "Z".
                                    firstLetter = PinyinUtils.getPinYinHeadChar(name.substring(
                                            0, 1)).toUpperCase()
                                    isSelect = false
                                })
                            }
                        }
                    }
                }
                // On failure the message text is shown and both refresh indicators and the loading
                // image are stopped, so the list stays usable for another pull.
                1 -> {
                    showToast(msg.obj.toString())
                    refreshLayout.finishLoadMore()
                    refreshLayout.finishRefresh()
                    hideLoadImage()
                }
            }

        }
    }

    override fun findView() {

    }

    override fun init() {
        titleView.setTitle("验收记录").showBackButton(true, this).build()
        // Read before the adapter and the filter bar are set up, since both depend on it.
        type = intent.extras?.getString("type") ?: "normal"
        loginBeanUtil = LoginBeanUtil(this)

        dateSDSelectPop = DateSDSelectPop(this)
        dateSDSelectPop.setListener(object : DateSDSelectPop.ClickOkListener {
            override fun clickOk(startTime: String, endTime: String) {
                groupMonthStart = startTime
                groupMonthEnd = endTime
                changeSelect(ivDate, tvDate, R.mipmap.icon_time_selected)
                getList(true, true)
            }
        })

        // The jgc endpoint takes no supplier IDs, so the supplier filter is hidden for that type.
        if (type == "jgc") {
            llFilter.visibility = View.GONE
        } else {
            llFilter.visibility = View.VISIBLE
        }

        // The supplier branch of the handler does not hide this image; it goes away when a page
        // result or an error arrives.
        showLoadImage()
        model.getSupplierList(
                handler, loginBeanUtil.getEmployeeBean()?.comId ?: "",
                intent.extras?.getString("programId") ?: "")

        adapter = AcceptanceAdapter(this)
        adapter.setThisActivity(this)
        adapter.setType(type)
        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                // The position indexes adapter.list, which is the same list the handler appends
                // to.
                when (type) {
                    "normal" -> {
                        val bundle = Bundle()
                        bundle.putString("id", adapter.list[position].id)
                        navigateTo(AcceptanceDetailActivity::class.java, bundle)
                    }

                    "jgc" -> {
                        val bundle = Bundle()
                        bundle.putString("id", adapter.list[position].id)
                        navigateTo(AcceptanceJGCDetailActivity::class.java, bundle)
                    }
                }
            }

            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {

            }
        })
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        // Pull-to-refresh starts again from page 0 without the loading overlay. Load-more advances
        // the page and keeps the rows already shown.
        refreshLayout.setOnRefreshListener { getList(true, false) }
        refreshLayout.setOnLoadMoreListener {
            pageIndex++
            getList(false, false)
        }
        edSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action applies the typed supplier name. Returning
                // false leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    supplierName = edSearch.text.toString()
                    getList(true, true)
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(edSearch.windowToken, 0)
                }
                return false
            }
        })

        // Clears all four filters together so the "all" tab really shows unfiltered records.
        llAll.setOnClickListener {
            groupMonthStart = ""
            groupMonthEnd = ""
            supplierName = ""
            supplierIds = ""
            getList(true, true)
            changeSelect(ivAll, tvAll, R.mipmap.icon_all_selected)
        }
        llFilter.setOnClickListener {
            try {
                if (gysList.size == 0) {
                    showToast("还未获取到供应商信息，请稍后")
                } else {
                    val b = Bundle()
                    b.putParcelableArrayList("data", gysList)
                    b.putInt("type", WaveSideBarAdapter.TYPE_MANY)
                    // The request code 618 is matched in onActivityResult to read the chosen
                    // suppliers back.
                    navigateTo(SelectSupplierPageActivity::class.java, b, 618)
                }
            } catch (e: Exception) {
                showToast("无法查询供应商信息")
            }
        }
        llDate.setOnClickListener { dateSDSelectPop.showPopupWindow() }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_acceptance
    }

    override fun onStart() {
        super.onStart()
        // Reloads the first page with the current filters each time the activity becomes visible,
        // including on return from detail or selection screens.
        getList(true, true)
    }

    fun getList(isClear: Boolean, isShowAnim: Boolean) {
        // Clearing here is what lets the handler always append: page 0 starts from an empty list.
        if (isClear) {
            pageIndex = 0
            adapter.list.clear()
            adapter.notifyDataSetChanged()
        }
        if (isShowAnim) {
            showLoadImage()
        }
        // Both branches pass the same company ID and programId extra, falling back to "" when
        // either is missing.
        when (type) {
            "normal" -> {
                model.getReceivingReportPage(handler, pageIndex,
                        loginBeanUtil.getEmployeeBean()?.comId ?: "",
                        intent.extras?.getString("programId") ?: ""
                        , this.groupMonthStart, this.groupMonthEnd, this.supplierName,
                        this.supplierIds)
            }

            "jgc" -> {
                model.getJGCReceivingReportPage(handler, pageIndex,
                        loginBeanUtil.getEmployeeBean()?.comId ?: "",
                        intent.extras?.getString("programId") ?: ""
                        , this.groupMonthStart, this.groupMonthEnd, this.supplierName)
            }
        }
    }

    /**
     * Builds a multi-choice supplier dialog. Selected indices are looked up in supplierBean.data,
     * so the item list must be in the same order. For example, picking indices 0 and 2 yields
     * {"supplierIds":[data[0].id, data[2].id]}, and then the first page is reloaded.
     */
    fun createAreaDialog(list: ArrayList<String>): MaterialDialog.Builder {
        return MaterialDialog.Builder(this)
                .title("选择供应商")
                .content("选择项目供应商(可多选)")
                .items(list)
                .positiveText("确定")
                .negativeText("取消")
                .widgetColor(Color.parseColor("#56D7BE"))
                .itemsCallbackMultiChoice(null, AcceptanceActivityCreateAreaDialogClosure)
                .onPositive { dialog, which ->
                    supplierIds = ""
                    var ja: JSONArray = JSONArray()
                    // A missing supplier entry or ID is written as "" rather than skipped, so the
                    // array length equals the number of selected indices.
                    dialog.selectedIndices?.forEachIndexed { index, i ->
                        ja.put(supplierBean?.data?.get(i)?.id ?: "")
                    }
                    var jo: JSONObject = JSONObject()
                    jo.put("supplierIds", ja)
                    supplierIds = jo.toString()
                    getList(true, true)
                    changeSelect(ivFilter, tvFilter, R.mipmap.icon_choose_selected)
                    dialog.dismiss()
                }
                .onNegative(AcceptanceActivityCancelSupplierDialogCallback)
    }

    /**
     * Resets all three tabs to their normal icon and text colour, then highlights only the one
     * passed in, so exactly one tab looks selected.
     */
    fun changeSelect(iv: ImageView, tv: TextView, imgResource: Int) {
        tvAll.setTextColor(resources.getColor(R.color.colorText))
        tvFilter.setTextColor(resources.getColor(R.color.colorText))
        tvDate.setTextColor(resources.getColor(R.color.colorText))
        ivAll.setImageResource(R.mipmap.icon_all_normal)
        ivFilter.setImageResource(R.mipmap.icon_choose_normal)
        ivDate.setImageResource(R.mipmap.icon_time_normal)
        iv.setImageResource(imgResource)
        tv.setTextColor(resources.getColor(R.color.colorTextSelect))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the supplier picker's request code is handled; any other result is ignored.
        when (requestCode) {
            618 -> {
                when (resultCode) {
                    RESULT_OK -> {
                        // The picker returns the chosen beans under "beanList"; a missing list
                        // gives {"supplierIds":[]}.
                        var beanList = data?.extras?.getParcelableArrayList<BaseSelectPBean>("beanList")
                        supplierIds = ""
                        var ja: JSONArray = JSONArray()
                        // A bean without an ID adds "" to the array.
                        beanList?.forEachIndexed { index, i ->
                            ja.put(i.id ?: "")
                        }
                        var jo: JSONObject = JSONObject()
                        jo.put("supplierIds", ja)
                        supplierIds = jo.toString()

                        changeSelect(ivFilter, tvFilter, R.mipmap.icon_choose_selected)
                    }
                    else -> {
                        // Cancelling the picker drops any earlier supplier filter.
                        supplierIds = ""
                    }
                }
            }
        }
    }
}
