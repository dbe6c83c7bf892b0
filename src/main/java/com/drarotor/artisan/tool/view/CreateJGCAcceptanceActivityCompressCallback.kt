/*
 * Receives the compress callback and hands the compressed bitmap to the acceptance screen's UI
 * thread.
 */
package com.drarotor.artisan.tool.view

import android.graphics.Bitmap

import com.drarotor.artisan.app.CameraUtil

import java.io.File

class CreateJGCAcceptanceActivityCompressCallback(val activity: CreateJGCAcceptanceActivity) : CameraUtil.CallBack {
    override fun compressImageComplete(imgBitmap: Bitmap, file: File) {
        // Only the bitmap and this callback reach the runnable; runOnUiThread lets it update views
        // from any calling thread.
        activity.runOnUiThread(CreateJGCAcceptanceActivityCompressRunnable(this, imgBitmap))
    }
}
