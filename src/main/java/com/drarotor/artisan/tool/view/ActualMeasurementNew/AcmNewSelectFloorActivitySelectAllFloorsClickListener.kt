/*
 * Toggles select-all for one unit row and swaps its icon. It then brings every level-2 child of
 * that unit to the new state, keeps the adapter's selected count and label in step, and redraws
 * the list.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.view.View
import com.drarotor.artisan.R
import java.util.concurrent.atomic.AtomicReference

internal class AcmNewSelectFloorActivitySelectAllFloorsClickListener(private val bean: AcmNewSelectFloorActivity.AcmNewSelectFloorBean, private val adapter: AcmNewSelectFloorActivity.AcmNewSelectFloorAdapter, private val holder: AtomicReference<AcmNewSelectFloorActivity.AcmNewSelectFloorAdapter.AcmNewSelectFloorHolder?>) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // The flag is flipped first, so the icon and the loop both use the new state.
        bean.isSelectAll = !bean.isSelectAll
        if(bean.isSelectAll) {
            holder.get()!!.ivSelectAll.setImageResource(R.mipmap.btn_choose_selected_tan)
        }
        else {
            holder.get()!!.ivSelectAll.setImageResource(R.mipmap.btn_choose_normal_tan)
        }
        for(b in adapter.list) {
            if(b.level == 2) {
                // Only children whose state differs are changed and counted. For example, with 5
                // floors and 2 already selected, select-all adds 3, not 5.
                if(b.parentId == bean.id && bean.isSelectAll != b.isSelect) {

                    if(bean.isSelectAll) {
                        adapter.count ++
                    }
                    else {
                        adapter.count --
                    }
                    b.isSelect = bean.isSelectAll
                    adapter.tvSelectCount?.text = "已添加" + adapter.count + "项  "
                }
            }
        }
        adapter.notifyDataSetChanged()
    }
}
