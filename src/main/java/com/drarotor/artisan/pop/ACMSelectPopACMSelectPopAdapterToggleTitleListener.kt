/*
 * Handles a title row's expand control, using the title bean's isSelect as an open flag: each
 * click closes or opens its children and switches the arrow icon.
 */
package com.drarotor.artisan.pop

import android.view.View
import android.widget.Toast

import com.drarotor.artisan.R
import com.drarotor.artisan.pop.ACMSelectPop.ACMSelectPopAdapter
import com.drarotor.artisan.pop.ACMSelectPop.ACMSelectPopAdapter.ACMSelectPopTitleHolder
import com.drarotor.artisan.pop.ACMSelectPop.ACMSelectPopBean

import java.util.concurrent.atomic.AtomicReference

//展开更多
internal class ACMSelectPopACMSelectPopAdapterToggleTitleListener(private val bean: ACMSelectPopBean, private val adapter: ACMSelectPopAdapter, private val holder: AtomicReference<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A title without children only shows a toast and keeps its state.
        if (!bean.hasChild) {
            Toast.makeText(adapter.context, "没有更多了", Toast.LENGTH_SHORT).show()
            return
        }
        // Closing hides every level, hides the back bar and empties backItemList, so the next open
        // starts at the first level; opening shows only the direct children.
        if (bean.isSelect) {
            //关闭所有子条目
            //展示第1级箭头
            (holder.get() as ACMSelectPopTitleHolder).ivIcon.setImageResource(R.mipmap.icon_gengduo_normal)
            adapter.hideAllChilders(bean)
            (holder.get() as ACMSelectPopTitleHolder).llBack.visibility = View.GONE
            bean.backItemList.clear()
        } else {
            //展示第1级箭头
            (holder.get() as ACMSelectPopTitleHolder).ivIcon.setImageResource(R.mipmap.icon_gengduo_selected)
            adapter.findChilders(bean.id).forEach {
                it.isShow = true
            }
        }
        adapter.notifyDataSetChanged()
        // Flipped last, so the branch above read the state from before this click.
        bean.isSelect = !bean.isSelect
    }
}
