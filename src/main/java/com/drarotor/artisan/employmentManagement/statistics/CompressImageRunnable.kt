/*
 * Shows a compressed photo in the image view that matches the activity's current CHOOSE_TYPE and
 * uploads its file; the compression callback runs it on the UI thread.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.graphics.Bitmap
import android.widget.ImageView
import com.drarotor.artisan.R
import java.io.File

class CompressImageRunnable(private val callback: LabourDetailsActivityPhotoCompressedCallback, private val imgBitmap: Bitmap, private val file: File) : Runnable {
    override fun run() {
        val activity = callback.activity
        // Any CHOOSE_TYPE other than these three leaves the views unchanged and uploads nothing.
        if (activity.CHOOSE_TYPE == activity.CHOOSE_HD) {
            activity.findViewById<ImageView>(R.id.img_hd).setImageBitmap(imgBitmap)
            activity.fileUploadNew(file, "3")
        } else if (activity.CHOOSE_TYPE == activity.CHOOSE_IDCARDA) {
            activity.findViewById<ImageView>(R.id.img_idcarda).setImageBitmap(imgBitmap)
            // Both ID card sides share upload type "4", while the HD photo uses "3".
            activity.fileUploadNew(file, "4")
        } else if (activity.CHOOSE_TYPE == activity.CHOOSE_IDCARDB) {
            activity.findViewById<ImageView>(R.id.img_idcardb).setImageBitmap(imgBitmap)
            activity.fileUploadNew(file, "4")
        }
    }
}
