/*
 * Handles the back control on a title row: the title bean's backItemList acts as a stack of opened
 * beans, and each click pops one level and updates the back bar.
 */
package com.drarotor.artisan.pop

import android.view.View

import com.drarotor.artisan.pop.ACMSelectPop.ACMSelectPopAdapter
import com.drarotor.artisan.pop.ACMSelectPop.ACMSelectPopAdapter.ACMSelectPopTitleHolder
import com.drarotor.artisan.pop.ACMSelectPop.ACMSelectPopBean

import java.util.concurrent.atomic.AtomicReference

//详情返回
internal class ACMSelectPopACMSelectPopAdapterBackListener(private val bean: ACMSelectPopBean, private val adapter: ACMSelectPopAdapter, private val holder: AtomicReference<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (bean.backItemList.size == 0) {
            return
        }
        adapter.hideAllChilders(bean)

        // The top entry is the level being left; showing the children of its parentId brings back
        // the level above it before the entry is popped.
        adapter.findChilders((bean.backItemList[bean.backItemList.size - 1] as ACMSelectPopBean).parentId).forEach {
            it.isShow = true
        }

        bean.backItemList.removeAt(bean.backItemList.size - 1)

        // An empty stack hides the back bar; otherwise the bar names the new top entry.
        if (bean.backItemList.size == 0) {
            (holder.get() as ACMSelectPopTitleHolder).llBack.visibility = View.GONE
        } else {
            (holder.get() as ACMSelectPopTitleHolder).llBack.visibility = View.VISIBLE
            (holder.get() as ACMSelectPopTitleHolder).tvBack.text = (bean.backItemList[bean.backItemList.size - 1] as ACMSelectPopBean).name
        }

        adapter.notifyDataSetChanged()
    }
}
