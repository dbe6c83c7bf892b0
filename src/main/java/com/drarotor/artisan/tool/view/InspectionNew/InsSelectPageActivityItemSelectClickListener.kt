/*
 * Toggles the selection of one level-two row: it swaps the checkbox icon, moves the adapter's
 * shared count up or down by one, and rewrites the count label.
 */
package com.drarotor.artisan.tool.view.InspectionNew

import android.view.View
import com.drarotor.artisan.R
import java.util.concurrent.atomic.AtomicReference

internal class InsSelectPageActivityItemSelectClickListener(private val bean: InsSelectPageActivity.InsSelectPageBean,private val adapter: InsSelectPageActivity.InsSelectPageAdapter, private val holder: AtomicReference<InsSelectPageActivity.InsSelectPageAdapter.InsSelectPageLevel2Holder?>): View.OnClickListener {
    override fun onClick(it: View?) {
        if (bean.isSelect) {
            holder.get()!!.ivIcon.setImageResource(R.mipmap.btn_choose_normal_tan)
            adapter.count--
        } else {
            holder.get()!!.ivIcon.setImageResource(R.mipmap.btn_choose_selected_tan)
            adapter.count++
        }
        adapter.tvSelectCount?.text = "已添加" + adapter.count + "项  "
        // The flag flips last because the branch above reads the old state to choose the direction
        // of the count change.
        bean.isSelect = !bean.isSelect
    }
}
