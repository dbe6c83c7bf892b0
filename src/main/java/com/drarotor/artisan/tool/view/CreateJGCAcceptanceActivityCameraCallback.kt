/*
 * Receives the camera utility's compressed-image callback and passes the bitmap on to the
 * acceptance screen's UI thread.
 */
package com.drarotor.artisan.tool.view

import android.graphics.Bitmap

import com.drarotor.artisan.app.CameraUtil

import java.io.File

class CreateJGCAcceptanceActivityCameraCallback(val activity: CreateJGCAcceptanceActivity) : CameraUtil.CallBack {
    override fun compressImageComplete(imgBitmap: Bitmap, file: File) {
        // Posting through runOnUiThread lets the runnable touch views whatever thread calls back;
        // the file argument is not passed on.
        activity.runOnUiThread(CreateJGCAcceptanceActivityImageRunnable(this, imgBitmap))
    }
}
