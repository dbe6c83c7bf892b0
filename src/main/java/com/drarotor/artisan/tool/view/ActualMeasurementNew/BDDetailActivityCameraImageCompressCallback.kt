/*
 * Takes the bitmap that CameraUtil hands back and turns it into a new ImageRecBean at the head of
 * the activity's image list. The insert runs on the UI thread and caps the list at twenty entries.
 * After that it refreshes the adapter and hides the loading indicator.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.graphics.Bitmap
import com.drarotor.artisan.app.CameraUtil
import com.drarotor.artisan.tool.bean.ImageRecBean
import java.io.File

class BDDetailActivityCameraImageCompressCallback(private val activity: BDDetailActivity) : CameraUtil.CallBack {

    override fun compressImageComplete(imgBitmap: Bitmap, file: File) {
        // The list change, adapter refresh and loader hiding touch views, so they are posted to
        // the UI thread.
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                val list = activity.adapter.list
                val bean = ImageRecBean()
                bean.imgBitmap = imgBitmap
                bean.file = activity.util.compressImage(imgBitmap)
                list.add(0, bean)
                // A 21st entry pushes the last one, at index 20, out of the list.
                if (activity.adapter.list.size == 21) {
                    activity.adapter.list.removeAt(20)
                }
                activity.adapter.notifyDataSetChanged()
                activity.hideLoadImage()
            }
        })
    }

}
