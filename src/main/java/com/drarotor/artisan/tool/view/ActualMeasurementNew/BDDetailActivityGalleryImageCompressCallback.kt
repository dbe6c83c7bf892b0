/*
 * Bridges CameraUtil's compression callback to BDDetailActivity by posting the compressed bitmap,
 * with this callback, to the activity's UI thread.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.graphics.Bitmap

import com.drarotor.artisan.app.CameraUtil

import java.io.File

class BDDetailActivityGalleryImageCompressCallback(internal val activity: BDDetailActivity):CameraUtil.CallBack {
    override fun compressImageComplete(imgBitmap: Bitmap, file: File) {
        activity.runOnUiThread(BDDetailActivityAddGalleryImageRunnable(this,imgBitmap))
    }

}
