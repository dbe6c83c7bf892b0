/*
 * Builds the picker either from a fetched project list or from the data extra. show then assigns
 * first letters, sorts the entries, optionally pins a leading entry and rebuilds the letter index.
 * adapter.list is the one shared state: item clicks return or toggle its beans, the OK button
 * filters it and the letter index scrolls within it. SelectType is set from the type extra before
 * the click handler and the OK button's visibility read it.
 */
package com.drarotor.artisan.home.view

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.drarotor.artisan.R
import com.drarotor.artisan.app.BaseSelectPBean
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.home.presenter.WaveSideBarAdapter
import com.drarotor.artisan.tool.bean.AllProBean
import com.google.gson.Gson
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.OkHttpUtil
import com.wusy.wusylibrary.util.PinyinUtils
import com.wusy.wusylibrary.view.TitleView
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

/**
 * 按首字母排列的选择页。isPro为true时列出用户的项目（isShowAllPro时首项为全部项目），否则列出传入的data。
 * 单选（type=TYPE_SINGLE）点一项即返回bean；多选（TYPE_MANY）勾选后确定返回beanList。
 */
class SelectSupplierPageActivity : BaseActivity() {
    private lateinit var adapter: WaveSideBarAdapter

    override fun getContentViewId(): Int = R.layout.activity_select_supplier_page

    override fun findView() {
    }

    override fun init() {
        val isPro = intent.getBooleanExtra("isPro", false)
        findViewById<TitleView>(R.id.titleView).setTitle(if (isPro) "选择项目" else "选择供应商").showBackButton(true, this).build()
        adapter = WaveSideBarAdapter(R.layout.item_select_supplier_page, this)
        // Defaults to single selection when the caller passes no type.
        adapter.SelectType = intent.getIntExtra("type", WaveSideBarAdapter.TYPE_SINGLE)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.setOnRecyclerItemClickLitener(BaseRecyclerAdapter.onRecyclerItemClickLitener { _, position ->
            val bean = adapter.list[position]
            if (adapter.SelectType == WaveSideBarAdapter.TYPE_SINGLE) {
                setResult(Activity.RESULT_OK, Intent().putExtra("bean", bean))
                finish()
            } else {
                // The flag is kept on the bean itself, so the OK button later collects the
                // selections straight from adapter.list.
                bean.isSelect = !bean.isSelect
                adapter.notifyDataSetChanged()
            }
        })
        val tvOk = findViewById<TextView>(R.id.tvOk)
        // Hidden in single mode, where a tap already finishes the screen.
        tvOk.visibility = if (adapter.SelectType == WaveSideBarAdapter.TYPE_MANY) View.VISIBLE else View.GONE
        tvOk.setOnClickListener {
            // Wrapped in an ArrayList because putParcelableArrayListExtra requires one; if nothing
            // is selected, an empty list still returns with RESULT_OK.
            setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("beanList", ArrayList(adapter.list.filter { it.isSelect })))
            finish()
        }
        if (isPro) {
            // isShowAllPro defaults to true, so the all-projects entry appears unless the caller
            // turns it off.
            requestPro(intent.getBooleanExtra("isShowAllPro", true))
        } else {
            // Without a data extra, an empty list is shown.
            show(intent.getParcelableArrayListExtra<BaseSelectPBean>("data") ?: ArrayList(), null)
        }
    }

    private fun requestPro(isShowAllPro: Boolean) {
        val employee = LoginBeanUtil(this).employeeBean
        showLoadImage()
        // Missing employee fields are sent as empty strings.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getAllPro(employee?.comId ?: "", employee?.id ?: "", employee?.employeeType ?: ""),
                object : OkHttpUtil.ResultCallBack {
                    override fun successListener(call: Call, response: Response) {
                        hideLoadImage()
                        // Parsing runs in the callback; only show is posted to the UI thread,
                        // because it touches the adapter and the views.
                        val bean = Gson().fromJson(response.body()!!.string(), AllProBean::class.java)
                        // Any status other than "0" ends here, showing msg or a fallback message.
                        if (bean.status != "0") {
                            showToast(bean.msg ?: "获取项目失败")
                            return
                        }
                        val list = ArrayList<BaseSelectPBean>()
                        bean.data?.forEach { pro -> list.add(BaseSelectPBean().apply { id = pro.id; name = pro.programName }) }
                        // Given id "" and firstLetter "#" in advance; it is pinned after sorting,
                        // so tapping "#" in the index jumps to this entry.
                        val all = if (isShowAllPro) BaseSelectPBean().apply { id = ""; name = "全部项目"; firstLetter = "#" } else null
                        runOnUiThread { show(list, all) }
                    }

                    override fun failListener(call: Call, e: IOException, message: String?) {
                        hideLoadImage()
                        showToast("获取项目失败")
                    }
                })
    }

    /**
     * 按首字母排序后显示，first固定在最前
     */
    private fun show(list: ArrayList<BaseSelectPBean>, first: BaseSelectPBean?) {
        list.forEach {
            // Letters that are already set are kept; only blank ones are derived.
            if (it.firstLetter.isNullOrEmpty()) {
                val head = PinyinUtils.getPinYinHeadChar(it.name ?: "").take(1)
                // Only an uppercase A to Z initial is kept; anything else, including an empty
                // name, becomes "#".
                it.firstLetter = if (head.isNotEmpty() && head[0] in 'A'..'Z') head else "#"
            }
        }
        // Sort keys in order: "#" entries last, since false sorts before true, then by letter,
        // then by name; for example B, A and # sort to A, B, #.
        list.sortWith(compareBy({ it.firstLetter == "#" }, { it.firstLetter }, { it.name }))
        // Added after sorting, so the pinned entry stays at index 0.
        if (first != null) list.add(0, first)
        adapter.list = list
        adapter.notifyDataSetChanged()
        val letters = findViewById<LinearLayout>(R.id.llLetters)
        // Cleared first, so that calling show again does not duplicate the index letters.
        letters.removeAllViews()
        // distinct keeps the order in which letters first appear, which follows the sorted list;
        // when the pinned entry exists, "#" comes first.
        list.map { it.firstLetter }.distinct().forEach { letter ->
            letters.addView(TextView(this).apply {
                text = letter
                setPadding(10, 4, 10, 4)
                // Each letter comes from this same list, so indexOfFirst finds the first row with
                // that letter.
                setOnClickListener {
                    (findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager)
                            .scrollToPositionWithOffset(adapter.list.indexOfFirst { it.firstLetter == letter }, 0)
                }
            })
        }
    }
}
