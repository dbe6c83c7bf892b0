/*
 * Puts a bitmap at the head of the activity's image list, with a file compressed from it, keeps at
 * most twenty entries, refreshes the adapter and hides the loading indicator.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.graphics.Bitmap
import com.drarotor.artisan.tool.bean.ImageRecBean

internal class BDDetailActivityAddGalleryImageRunnable(private val owner: BDDetailActivityGalleryImageCompressCallback,private val imgBitmap: Bitmap) : Runnable {

    override fun run() {
        val list = owner.activity.adapter.list
        val bean = ImageRecBean()
        bean.imgBitmap = imgBitmap
        bean.file =  owner.activity.util.compressImage(imgBitmap)

        list.add(0, bean)
        // When one is added to a list of 20, the size reaches 21 and the last entry, at index 20,
        // is dropped.
        if (owner.activity.adapter.list.size == 21) {
            owner.activity.adapter.list.removeAt(20)
        }
        owner.activity.adapter.notifyDataSetChanged()
        owner.activity.hideLoadImage()
    }
}
