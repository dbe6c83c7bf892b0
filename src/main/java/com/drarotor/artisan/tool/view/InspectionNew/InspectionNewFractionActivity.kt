/*
 * Shows an inspection's score screen: a header with the inspection type, score, checker and date,
 * and a list of moulds. init builds the model and adapter, wires the back and start buttons, then
 * requests the data with the inspection id from the intent. The model answers through handler,
 * which fills the header and hands the mould list to the adapter. The start button opens the sales
 * screen once the list is non-empty.
 */
package com.drarotor.artisan.tool.view.InspectionNew

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.tool.bean.inspectionNew.InsNewFractionBean
import com.drarotor.artisan.tool.model.InspectionNewModel
import com.drarotor.artisan.tool.presenter.inspectionNew.InsNewFractionAdapter
import com.wusy.wusylibrary.base.BaseActivity

import java.text.SimpleDateFormat
import java.util.ArrayList

/**
 * Class: 新版得分
 */

class InspectionNewFractionActivity : BaseActivity() {

    lateinit var adapter: InsNewFractionAdapter
    lateinit var model: InspectionNewModel

    override fun getContentViewId(): Int {
        return R.layout.activity_inspection_new_fraction
    }

    override fun findView() {
    }

    override fun init() {
        model = InspectionNewModel()

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        adapter = InsNewFractionAdapter(this)
        adapter.setMA(this)
        // A missing id extra becomes an empty string, here and in the request below.
        adapter.setOutId(this.intent.extras?.getString("id")?: "")
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        findViewById<TextView>(R.id.btnBegin).setOnClickListener {
            // Only the first list item's mouldId is passed on, so an empty list would have nothing
            // to read.
            if (adapter.list.size != 0) {
                var bundle = Bundle().apply {
                    putString("id", intent.extras?.getString("id")?: "")
                    putString("modelId", adapter.list[0].mouldId)
                }
                navigateTo(InspectionNewSalesActivity::class.java, bundle)
            } else {
                showToast("没有需要检查的内容")
            }
        }

        // Runs after adapter is assigned, so handler's setList call never touches an uninitialized
        // lateinit property.
        model.getInfoList(this.intent.extras?.getString("id")?: "", handler)
    }

    // what 0: loaded InsNewFractionBean, what 1: message to show
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message falls into branch 1, which toasts the text "null".
            when (msg?.what ?: 1) {
                0 -> {
                    if (msg?.obj is InsNewFractionBean) {
                        var bean = msg?.obj as InsNewFractionBean
                        // Only checkType "1" picks the first label; any other value, including
                        // null, picks the second.
                        if (bean.data?.checkType.equals("1")) {
                            findViewById<TextView>(R.id.tvName).text = "飞检"
                        } else {
                            findViewById<TextView>(R.id.tvName).text = "普检"
                        }
                        // A null score shows as "0", giving "得分 0 分".
                        findViewById<TextView>(R.id.tvScore).text = "得分 " + (bean.data?.score?: "0") + " 分"
                        adapter.setList(bean.data?.mouldList?: ArrayList())
                        adapter.notifyDataSetChanged()
                        findViewById<TextView>(R.id.tvCheckName).text = "检查人：" + (bean.data?.employeeName?: "")
                        findViewById<TextView>(R.id.tvCheckDate).text = bean.data?.let { SimpleDateFormat("yyyy-MM-dd").format(it.checkTime) } ?: ""
                    }
                }
                1 -> { showToast(msg?.obj.toString()) }
            }
            // Runs for every message, including unknown what values, so the loading indicator is
            // always dismissed.
            hideLoadImage()
        }
    }

}
