/*
 * Lists the projects that can be picked for a safety inspection, page by page, and lets the user
 * filter them by area or by project name. Every trigger (the first load, pull-to-refresh,
 * load-more, picking an area, the "all" reset and a search) calls getProList. getProList sends the
 * shared pageIndex, area and proName to InspectionModel. Replies come back through the handler:
 * what 0 carries area or project data, and what 1 carries an error text. Tapping a project opens
 * InspectionSelectTableView with that project's id and name.
 */
package com.drarotor.artisan.tool.view.Inspection

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.tool.bean.ActualMeasurement.ActualMeasurementSelectProBean
import com.drarotor.artisan.tool.bean.ActualMeasurement.AreaBean
import com.drarotor.artisan.tool.model.InspectionModel
import com.drarotor.artisan.tool.presenter.InspectionSelectProAdapter
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import kotlinx.android.synthetic.main.activity_inspection_selectpro.*

// 选择将要进行安全检测的项目
class InspectionSelectProActivity : BaseActivity() {
    private lateinit var loginBeanUtil: LoginBeanUtil
    val model = InspectionModel()
    // 参数部分
    var pageIndex = 0
    var area = ""
    var proName = ""
    // The handler fills this from the getArea reply. Until that reply arrives, tapping tvArea only
    // shows a toast.
    var areaList = arrayListOf<String>()
    lateinit var adapter: InspectionSelectProAdapter
    override fun getContentViewId(): Int {
        return R.layout.activity_inspection_selectpro
    }

    override fun findView() {

    }

    override fun init() {
        titleView.setTitle("安全检测")
                .showBackButton(true, this)
                .build()
        // This must be set before getArea and getProList run, because both read the employee bean
        // from it.
        loginBeanUtil = LoginBeanUtil(this)
        // 区域集合
        model.getArea(loginBeanUtil.getEmployeeBean()!!, handler)
        // The adapter is created before the first getProList call, since getProList clears
        // adapter.list.
        adapter = InspectionSelectProAdapter(this)
        adapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {
            }

            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                val bundle = Bundle()
                // Each list item is cast to RowsBean, the row type the handler appends.
                bundle.putString("proId", (adapter.list[position] as ActualMeasurementSelectProBean.DataBean.RowsBean).id)
                bundle.putString("programName", (adapter.list[position] as ActualMeasurementSelectProBean.DataBean.RowsBean).programName)
                navigateTo(InspectionSelectTableView::class.java, bundle)
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        refreshLayout.setOnRefreshListener {
            getProList(true, false)
        }
        refreshLayout.setOnLoadMoreListener {
            // The page number is raised before the request, so the next page is fetched. isClear
            // is false, so its rows are added to the current list.
            pageIndex++
            getProList(false, false)
        }
        getProList(true, true)

        tvArea.setOnClickListener {
            createAreaDialog(areaList)?.show()
        }
        tvAll.setOnClickListener {
            changeSelect(tvAll)
            area = ""
            // A search term is cleared too, so this reload uses neither filter.
            proName = ""
            tvArea.text = "区域"
            getProList(true, true)
        }

        edSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        proName = edSearch.text.toString()
                        getProList(true, true)
                        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(edSearch.windowToken, 0)
                    }
                }
                // Returning false lets the editor's default action handling continue.
                return false
            }
        })
    }

    // With isClear, paging restarts at 0 and the list is emptied, so the reply replaces old rows
    // instead of adding to them. The loading image shown under isShowAnim is hidden by the
    // handler.
    private fun getProList(isClear: Boolean, isShowAnim: Boolean) {
        if (isClear) {
            pageIndex = 0
            adapter.list.clear()
            adapter.notifyDataSetChanged()
        }
        if (isShowAnim) {
            showLoadImage()
        }
        model.getProList(loginBeanUtil.getEmployeeBean(), pageIndex, area, proName, handler)
    }


    @SuppressLint("HandlerLeak")
    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when(msg!!.what) {
                0 -> {
                    when (msg.obj) {
                        is AreaBean -> {
                            // The area reply only stores the list. The early return skips the
                            // steps at the end, so this reply does not stop the refresh or
                            // load-more indicators or hide the loading image.
                            areaList = (msg.obj as AreaBean).data as ArrayList<String>
                            return
                        }
                        is ActualMeasurementSelectProBean -> {
                            // New rows are added to the end, which builds up the pages one after
                            // another.
                            adapter.list.addAll((msg.obj as ActualMeasurementSelectProBean).data!!.rows as ArrayList<ActualMeasurementSelectProBean.DataBean.RowsBean>)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
                1 -> {
                    showToast(msg.obj.toString())
                }
            }
            // This runs after both project data and errors, so the refresh and load-more states
            // always end.
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            hideLoadImage()
        }
    }

    // If the list is empty, this shows a toast and returns null, which is why the caller uses
    // ?.show().
    fun createAreaDialog(list: ArrayList<String>): MaterialDialog.Builder? {
        if (list.size == 0) {
            showToast("未能查询到区域信息")
            return null
        }
        val dialog = MaterialDialog.Builder(this)
        dialog.title("选择区域")
        dialog.content("请选择项目所在区域地址")
        dialog.items(list)
        dialog.positiveText("确认")
        // The first area starts selected. The callback takes the chosen text as the new area
        // filter and reloads from page 0.
        dialog.itemsCallbackSingleChoice(0, object : MaterialDialog.ListCallbackSingleChoice {
            override fun onSelection(dialog: MaterialDialog?, itemView: View?, which: Int, text: CharSequence?): Boolean {
                changeSelect(tvArea)
                tvArea.text = text
                area = text as String
                getProList(true, true)
                return true
            }

        })
        return dialog
    }

    // Both labels go back to their default text and color before tv is highlighted. That is why
    // callers set any label text only after this call.
    fun changeSelect(tv: TextView) {
        tvAll.text = "全部"
        tvArea.text = "区域"
        tvAll.setTextColor(resources.getColor(R.color.colorText))
        tvArea.setTextColor(resources.getColor(R.color.colorText))
        tv.setTextColor(resources.getColor(R.color.colorTextSelect))
    }
}
