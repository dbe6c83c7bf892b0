/*
 * Passes each compressed photo and its file from CameraUtil to CompressImageRunnable on the
 * activity's UI thread, which shows and uploads them.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.graphics.Bitmap
import com.drarotor.artisan.app.CameraUtil
import java.io.File

class LabourDetailsActivityPhotoCompressedCallback(val activity: LabourDetailsActivity) : CameraUtil.CallBack {
    override fun compressImageComplete(imgBitmap: Bitmap, file: File) {
        activity.runOnUiThread(CompressImageRunnable( this, imgBitmap, file))
    }
}
