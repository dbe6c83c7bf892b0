/*
 * Toggles whether a level-one group row is expanded. It swaps the group's arrow icon, shows or
 * hides child rows whose parentId matches the group, and then flips the group's isSelect flag.
 */
package com.drarotor.artisan.tool.view.InspectionNew

import android.view.View
import com.drarotor.artisan.R
import java.util.concurrent.atomic.AtomicReference

internal class InsSelectPageActivityGroupExpandClickListener(private val bean: InsSelectPageActivity.InsSelectPageBean,private val adapter: InsSelectPageActivity.InsSelectPageAdapter,private val holder: AtomicReference<InsSelectPageActivity.InsSelectPageAdapter.InsSelectPageLevel1Holder?>): View.OnClickListener {
    override fun onClick(it: View?) {
        if (bean.isSelect) {
            holder.get()!!.ivIcon.setImageResource(R.mipmap.icon_gengduo_normal)
        } else {
            holder.get()!!.ivIcon.setImageResource(R.mipmap.icon_gengduo_selected)
        }
        for (bean in adapter.list){
            if (bean.parentId == this.bean.id) {
                // Children read the flag before it flips, so a collapsed group (isSelect false)
                // makes its children visible.
                bean.isShow = !this.bean.isSelect
            }
        }
        adapter.notifyDataSetChanged()
        bean.isSelect = !bean.isSelect
    }
}
