/*
 * Opens the ImageViewPagerPop screen when a row of the image list is tapped, passing it the shared
 * image paths and the tapped index. The list is read from the AtomicReference at click time, so
 * whatever list the owner last stored there is what gets sent. Long clicks do nothing.
 */
package com.drarotor.artisan.tool.view.InspectionNew

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import com.drarotor.artisan.home.presenter.ImageAdapter
import com.drarotor.artisan.pop.ImageViewPagerPop
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import java.util.concurrent.atomic.AtomicReference

class InspectionNewSalePopImagePreviewClickListener(
    private val adapter: ImageAdapter, internal val imglist: AtomicReference<ArrayList<String>?>
) : BaseRecyclerAdapter.onRecyclerItemClickLitener {

    override fun onRecyclerItemClick(view: RecyclerView.ViewHolder, position: Int) {
        val intent = Intent()
        // The target activity is started from the adapter's context, so no separate context has to
        // be handed in.
        intent.setClass(adapter.context, ImageViewPagerPop::class.java)
        val bundle = Bundle()
        bundle.putStringArrayList("imageList", imglist.get())
        // This is the tapped row's position: tapping the third image sends 2.
        bundle.putInt("currentCount", position)
        intent.putExtras(bundle)
        adapter.context.startActivity(intent)

    }

    override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder, position: Int) {

    }
}
