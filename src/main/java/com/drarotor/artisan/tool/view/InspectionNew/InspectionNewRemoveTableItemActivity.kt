/*
 * Shows already-added inspection items, passed in under the "list" extra, and lets the user tick
 * level-2 entries to remove them. init turns off selection on level-1 rows, clears every other
 * row's selection and counts the visible ones for the header. A toggle selects or clears all
 * visible level-2 rows. Confirming returns their ids, joined by commas under "ids", with
 * RESULT_OK.
 */
package com.drarotor.artisan.tool.view.InspectionNew

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView

import com.drarotor.artisan.R
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.TitleView

/**
 * @类描述：用于移除已经检查过的项目或飞检项
 */
class InspectionNewRemoveTableItemActivity : BaseActivity() {
    override fun getContentViewId(): Int = R.layout.activity_ins_new_selectpage_remove

    override fun findView() {

    }

    override fun init() {
        findViewById<TitleView>(R.id.titleView).setTitle("安全检查").showBackButton(true, this).build()
        val list = this.intent.extras?.getParcelableArrayList<InsSelectPageActivity.InsSelectPageBean>("list")
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        adapter = InsSelectPageActivity.InsSelectPageAdapter(this)
        adapter.list = list
        // The loop below runs after this call, so the flags it assigns are the ones the list
        // starts with.
        adapter.showAllSelect()
        // count covers the visible rows that are not level 1; for example, 3 visible and 1 hidden
        // level-2 rows give "已添加3项".
        var count = 0
        adapter.list.forEach {
            if (it.level == 1) {
                it.isCanClickable = false
                it.isSelectAll = false
            } else {
                it.isSelect = false
                if (it.isShow) {
                    count++
                }
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<TextView>(R.id.tvCount).setText("已添加${count}项")
        findViewById<ImageView>(R.id.ivSelectAll).setOnClickListener {
            // isAllSelect starts false, so the first tap selects all, and the icon follows the new
            // state.
            isAllSelect = !isAllSelect
            if (isAllSelect) {
                findViewById<ImageView>(R.id.ivSelectAll).setImageResource(R.mipmap.choose_selected_quality)
            } else {
                findViewById<ImageView>(R.id.ivSelectAll).setImageResource(R.mipmap.choose_normal_quality)
            }
            // Only shown level-2 rows change; hidden rows and level-1 headers keep their flags.
            adapter.list.forEach {
                if (it.isShow) {
                    if (it.level == 2) {
                        it.isSelect = isAllSelect
                    }
                }
            }
            adapter.notifyDataSetChanged()

        }
        findViewById<TextView>(R.id.btnOk).setOnClickListener {
            val intent = Intent()
            val bundle = Bundle()
            var ids = ""
            // Ids are joined in list order with no trailing comma, so selected ids 5 and 8 give
            // "5,8". With nothing selected, "ids" is an empty string.
            adapter.list.forEach {
                if (it.level == 2) {
                    if (it.isSelect) {
                        if (ids.isNotEmpty()) ids += ","
                        ids += it.id
                    }
                }
            }
            bundle.putString("ids", ids)
            intent.putExtras(bundle)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Assigned in init; reading it before that throws.
     */
    lateinit var adapter: InsSelectPageActivity.InsSelectPageAdapter
    var isAllSelect= false
}
