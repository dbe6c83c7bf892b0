/*
 * Receives the compressed photo file from CameraUtil and hands it to the activity's fileUploadNew
 * with "10", switching to the UI thread first because the callback's thread is not guaranteed.
 */
package com.drarotor.artisan.health

import android.graphics.Bitmap
import com.drarotor.artisan.app.CameraUtil
import java.io.File

/**
 * @Description: 压缩图片的回调
 */
class HealthDayActivityPhotoCompressedCallback constructor(activity:HealthDayActivity):CameraUtil.CallBack {
    var activity:HealthDayActivity = activity
    override fun compressImageComplete(imgBitmap: Bitmap, file: File) {
        activity!!.runOnUiThread(object : Runnable {
            override fun run() {
                activity!!.fileUploadNew(file,"10")
            }
        })
    }
}
