/*
 * The unit row's isSelect serves as its expanded flag. The icon and the children's isShow are set
 * from the old value, and then the flag is inverted.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.view.View
import com.drarotor.artisan.R
import java.util.concurrent.atomic.AtomicReference

// Expands or collapses the floors belonging to a unit row
internal class AcmNewSelectFloorActivityGroupExpandClickListener(private val bean: AcmNewSelectFloorActivity.AcmNewSelectFloorBean, private val adapter: AcmNewSelectFloorActivity.AcmNewSelectFloorAdapter, private val holder: AtomicReference<AcmNewSelectFloorActivity.AcmNewSelectFloorAdapter.AcmNewSelectFloorHolder?>) : View.OnClickListener{
    override fun onClick(p0: View?) {
        if(bean.isSelect) {
            holder.get()!!.ivIcon.setImageResource(R.mipmap.icon_gengduo_normal)
        }
        else {
            holder.get()!!.ivIcon.setImageResource(R.mipmap.icon_gengduo_selected)
        }
        // The loop variable shadows the field, so this.bean is the clicked unit row and bean is
        // each list row.
        for(bean in adapter.list) {
            if(bean.parentId == this.bean.id) {
                // A collapsed unit (isSelect false) shows its children here, and its flag then
                // becomes true.
                bean.isShow = !this.bean.isSelect
            }
        }
        adapter.notifyDataSetChanged()

        bean.isSelect = !bean.isSelect
    }
}
