/*
 * Receives a photo that CameraUtil has compressed. On the UI thread it shows the bitmap in the
 * img_hd view, then passes the compressed file to the activity's fileUploadNewfun with type "4",
 * which starts the upload.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.graphics.Bitmap
import android.widget.ImageView
import com.drarotor.artisan.R
import com.drarotor.artisan.app.CameraUtil
import java.io.File

class EdtLabourIdCardActivityPhotoCompressedCallback(val activity: EdtLabourIdCardActivity) : CameraUtil.CallBack {
    override fun compressImageComplete(imgBitmap: Bitmap, file: File) {
        activity.runOnUiThread {
            val imgIcon: ImageView = activity.findViewById(R.id.img_hd)
            imgIcon.setImageBitmap(imgBitmap)

            // 上传文件
            activity.fileUploadNewfun(
                file,
                "4"
            )
        }
    }
}
