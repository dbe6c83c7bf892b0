/*
 * Toggles one floor row's selection: it swaps the row's check icon, keeps the adapter's selected
 * count in step and refreshes the count label.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.view.View
import com.drarotor.artisan.R
import java.util.concurrent.atomic.AtomicReference

internal class AcmNewSelectFloorActivityFloorSelectClickListener(private val bean: AcmNewSelectFloorActivity.AcmNewSelectFloorBean, private val adapter: AcmNewSelectFloorActivity.AcmNewSelectFloorAdapter, private val holder: AtomicReference<AcmNewSelectFloorActivity.AcmNewSelectFloorAdapter.AcmNewSelectFloor2Holder?>) : View.OnClickListener {
    override fun onClick(p0: View?) {
        if(bean.isSelect) {
            holder.get()!!.ivIcon.setImageResource(R.mipmap.btn_choose_normal_tan)
            // The count changes before isSelect flips, so the branch reads the old state. For
            // example, with a count of 3, clicking a selected floor gives 2.
            adapter.count --
        }
        else {
            holder.get()!!.ivIcon.setImageResource(R.mipmap.btn_choose_selected_tan)
            adapter.count ++
        }
        adapter.tvSelectCount?.text = "已添加" + adapter.count + "项  "
        bean.isSelect = !bean.isSelect
    }
}
