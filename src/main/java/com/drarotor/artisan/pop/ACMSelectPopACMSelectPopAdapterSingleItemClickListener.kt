/*
 * Handles a single-select row: a row with children opens its level under the title, while a leaf
 * becomes the title's only choice and the drill-down resets.
 */
package com.drarotor.artisan.pop

import android.view.View

import com.drarotor.artisan.pop.ACMSelectPop.ACMSelectPopAdapter
import com.drarotor.artisan.pop.ACMSelectPop.ACMSelectPopBean

import java.util.concurrent.atomic.AtomicReference

//子级条目点击：有下级则展开，否则选中
internal class ACMSelectPopACMSelectPopAdapterSingleItemClickListener(private val bean: ACMSelectPopBean, private val adapter: ACMSelectPopAdapter, private val holder: AtomicReference<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
        val title = adapter.findBeanById(bean.titleId)
        if (title != null) {
            if (bean.hasChild) {
                adapter.hideAllChilders(title)

                adapter.findChilders(bean.id).forEach {
                    it.isShow = true
                }
                title.backItemList.add(bean)
            } else {
                // A leaf clears earlier picks through hideAllChildersSelect, closes the title
                // (isSelect is its open flag in the toggle listener) and empties the back stack.
                adapter.hideAllChilders(title)
                adapter.hideAllChildersSelect(title)
                title.isSelect = false
                title.backItemList.clear()

                // An allStr row stands for its parent: titleShow takes the parent's name, or empty
                // if none is found, and the parent is selected unless its showStatus is 1.
                if (bean.name == ACMSelectPopAdapter.allStr) {
                    title.titleShow = adapter.findBeanById(bean.parentId)?.name ?: ""
                    val parent = adapter.findBeanById(bean.parentId)
                    if (parent != null && parent.showStatus != 1) {
                        parent.isSelect = true
                    }
                } else {
                    title.titleShow = bean.name
                    bean.isSelect = true
                }
            }
            adapter.notifyDataSetChanged()
        }
    }
}
