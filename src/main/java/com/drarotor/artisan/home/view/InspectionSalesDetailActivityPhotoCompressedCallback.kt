/*
 * Adds each compressed camera image to the front of the activity's popup adapter list, trims the
 * list, refreshes it and hides the loading indicator.
 */
package com.drarotor.artisan.home.view

import android.graphics.Bitmap

import com.drarotor.artisan.app.CameraUtil
import com.drarotor.artisan.tool.bean.ImageRecBean

import java.io.File

class InspectionSalesDetailActivityPhotoCompressedCallback(private val activity: InspectionSalesDetailActivity) : CameraUtil.CallBack {
    override fun compressImageComplete(imgBitmap: Bitmap, file: File) {
        activity.runOnUiThread {
            // With a null list the image is dropped, but the refresh and hideLoadImage still run.
            if (activity.pop!!.adapter.list != null) {
                val bean = ImageRecBean()
                bean.imgBitmap = imgBitmap
                bean.file = file
                activity.pop!!.adapter.list!!.add(0, bean)
            }
            // keep at most 20 images
            if (activity.pop!!.adapter.list != null && activity.pop!!.adapter.list!!.size == 21) {
                // New images go in at index 0, so index 20 is the oldest.
                activity.pop!!.adapter.list?.removeAt(20)
            }
            activity.pop!!.adapter.notifyDataSetChanged()
            activity.hideLoadImage()
        }
    }
}
