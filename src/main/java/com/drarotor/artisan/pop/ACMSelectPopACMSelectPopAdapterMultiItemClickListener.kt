/*
 * Handles a multi-select row: it flips isSelect and copies the new value down to descendants
 * before refreshing.
 */
package com.drarotor.artisan.pop

import android.view.View

import com.drarotor.artisan.pop.ACMSelectPop.ACMSelectPopAdapter
import com.drarotor.artisan.pop.ACMSelectPop.ACMSelectPopBean

import java.util.concurrent.atomic.AtomicReference

//多选条目点击
internal class ACMSelectPopACMSelectPopAdapterMultiItemClickListener(private val bean: ACMSelectPopBean, private val adapter: ACMSelectPopAdapter, private val holder: AtomicReference<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
        bean.isSelect = !bean.isSelect

        // The allStr row acts for its parent: every bean findAllChilders returns for that parent
        // takes this row's new state, and an unknown parent leaves only this row changed.
        if (bean.name == ACMSelectPopAdapter.allStr) {
            var parent=adapter.findBeanById(bean.parentId)
            if(parent!=null){
                adapter.findAllChilders(parent).forEach {
                    it.isSelect = bean.isSelect
                }
            }
        } else {
            // Other rows push their state down only when they have children.
            if(bean.hasChild){
                adapter.findAllChilders(bean).forEach {
                    it.isSelect = bean.isSelect
                }
            }
        }

        adapter.notifyDataSetChanged()
    }
}
