/*
 * Screen for entering measurement point values, started with a float array under "sixPointData"
 * and returning an edited array under the same key. The incoming values become a list in
 * InspectionNewEditSixAdapter, shown in a RecyclerView, and the adapter's list holds the edits.
 * Submit copies that list back into a float array of the same length. It returns RESULT_OK and
 * finishes, but refuses while any value is 0.
 */
package com.drarotor.artisan.tool.view.InspectionNew

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.drarotor.artisan.R
import com.drarotor.artisan.tool.presenter.inspectionNew.InspectionNewEditSixAdapter
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.TitleView

class InspectionNewEditSixPoint : BaseActivity() {
    lateinit var adapter: InspectionNewEditSixAdapter
    override fun getContentViewId(): Int {
        return R.layout.activity_ins_edit_sixpoint
    }

    override fun findView() {}

    override fun init() {
        findViewById<TitleView>(R.id.titleView).setTitle("测量点录入").showBackButton(true, this).build()
        // This is null when the intent has no extras, and the !! below then throws.
        val sixPointData = intent.extras?.getFloatArray("sixPointData")
        adapter = InspectionNewEditSixAdapter(this)
        findViewById<TextView>(R.id.tv1).text = "录入${sixPointData?.size}个测量点位数据"
        val floatList = ArrayList<Float>()
        for (f in sixPointData!!) {
            floatList.add(f)
        }
        adapter.setList(floatList)
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        findViewById<View>(R.id.btnSubmit).setOnClickListener {
            val intent = Intent()
            val bundle = Bundle()
            val floats = FloatArray(adapter.list.size)
            // Subtracting one lets 0..listSize cover every index; for an empty list it is -1, the
            // loop is skipped and an empty array is returned.
            val listSize: Int = adapter.list.size - 1
            for (i in 0..listSize) {
                // 0 counts as "not entered", so a real measurement of zero cannot be submitted.
                if (adapter.list[i] == 0f) {
                    showToast("请录入全部测量值，测量值不能为0")
                    return@setOnClickListener
                }
                floats[i] = adapter.list[i]
            }
            bundle.putFloatArray("sixPointData", floats)
            intent.putExtras(bundle)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Returns 0f for text that does not parse, which is the same value the submit check treats as
     * missing.
     */
    private fun getText(ed: EditText): Float {
        val text = ed.text.toString()
        var f = 0f
        try {
            f = text.toFloat()
        } catch (ignored: Exception) {
        }
        return f
    }
}
