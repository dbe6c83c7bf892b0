/*
 * Handles a middle-level row: if it has children, they replace what the row's title shows, and the
 * row is pushed onto the title's backItemList for the back listener.
 */
package com.drarotor.artisan.pop

import android.view.View

import com.drarotor.artisan.pop.ACMSelectPop.ACMSelectPopAdapter
import com.drarotor.artisan.pop.ACMSelectPop.ACMSelectPopBean

import java.util.concurrent.atomic.AtomicReference

//中间级点击
internal class ACMSelectPopACMSelectPopAdapterExpandItemListener(private val bean: ACMSelectPopBean, private val adapter: ACMSelectPopAdapter, private val holder: AtomicReference<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
        val title = adapter.findBeanById(bean.titleId)
        // A missing title skips even the refresh; a row without children only refreshes.
        if (title != null) {
            if (bean.hasChild) {
                adapter.hideAllChilders(title)
                adapter.findChilders(bean.id).forEach {
                    it.isShow = true
                }
                title.backItemList.add(bean)
            }
            adapter.notifyDataSetChanged()
        }
    }
}
