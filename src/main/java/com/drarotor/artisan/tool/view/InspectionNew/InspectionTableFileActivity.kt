/*
 * Shows a list filled by InspectionNewTableFileAdaper, with three tab-like text views: tvAll, tvFJ
 * and tvPJ. init fills the adapter and wires the tabs. Each tab click goes through checkSelect,
 * which restyles all three so only the tapped one looks selected.
 */
package com.drarotor.artisan.tool.view.InspectionNew

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.drarotor.artisan.R
import com.drarotor.artisan.tool.presenter.inspectionNew.InspectionNewTableFileAdaper
import com.wusy.wusylibrary.base.BaseActivity
import kotlinx.android.synthetic.main.activity_ins_new_table_file.*

class InspectionTableFileActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_ins_new_table_file
    }

    override fun findView() {

    }

    // Assigned in init before the list is attached, and reading it earlier throws because it is
    // lateinit.
    lateinit var adapter: InspectionNewTableFileAdaper

    override fun init() {
        titleView.setTitle("安全检查").showBackButton(true, this).build()
        adapter = InspectionNewTableFileAdaper(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        val list = ArrayList<String>()
        // The range 0..10 is inclusive, so the adapter receives 11 empty strings.
        for (i in 0..10) {
            list.add("")
        }
        adapter.setList(list)
        recyclerView.adapter = adapter
        tvAll.setOnClickListener { checkSelect(it) }
        tvFJ.setOnClickListener { checkSelect(it) }
        tvPJ.setOnClickListener { checkSelect(it) }
    }

    // Resets every tab to the same default colors first, then restyles selectView; it casts to
    // TextView, so callers pass only the three tabs.
    private fun checkSelect(selectView: View) {
        tvAll.setBackgroundColor(Color.parseColor("#F7F6FC"))
        tvFJ.setBackgroundColor(Color.parseColor("#F7F6FC"))
        tvPJ.setBackgroundColor(Color.parseColor("#F7F6FC"))
        tvAll.setTextColor(Color.parseColor("#333333"))
        tvFJ.setTextColor(Color.parseColor("#333333"))
        tvPJ.setTextColor(Color.parseColor("#333333"))
        (selectView as TextView).setTextColor(Color.parseColor("#ff56d7be"))
        selectView.setBackgroundResource(R.drawable.border_item_select)
    }
}
