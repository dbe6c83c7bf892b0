/*
 * Handles the select-all toggle on a group row. It flips the group's isSelectAll flag, updates the
 * checkbox icon, and sets each visible level-two child of that group to the new state, keeping the
 * adapter's shared count and label in step.
 */
package com.drarotor.artisan.tool.view.InspectionNew

import android.view.View
import com.drarotor.artisan.R
import java.util.concurrent.atomic.AtomicReference

internal class InsSelectPageActivityGroupSelectAllClickListener(private val bean: InsSelectPageActivity.InsSelectPageBean,private val adapter: InsSelectPageActivity.InsSelectPageAdapter, private val holder: AtomicReference<InsSelectPageActivity.InsSelectPageAdapter.InsSelectPageLevel1Holder?>) : View.OnClickListener {
    override fun onClick(it: View?) {
        bean.isSelectAll = !bean.isSelectAll
        if (bean.isSelectAll) {
            holder.get()!!.ivSelectAll.setImageResource(R.mipmap.btn_choose_selected_tan)
        } else {
            holder.get()!!.ivSelectAll.setImageResource(R.mipmap.btn_choose_normal_tan)
        }
        for (item in adapter.list) {
            if (item.level == 2 && item.parentId == bean.id && item.isShow) {
                // Only children whose state actually changes move the count. With three visible
                // children, one already selected, selecting all adds two.
                if (bean.isSelectAll != item.isSelect) {
                    if (bean.isSelectAll) {
                        adapter.count++
                    } else {
                        adapter.count--
                    }
                    item.isSelect = bean.isSelectAll
                    adapter.tvSelectCount?.text = "已添加" + adapter.count + "项  "
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

}
