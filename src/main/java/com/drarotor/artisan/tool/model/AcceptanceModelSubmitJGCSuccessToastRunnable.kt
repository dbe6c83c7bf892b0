/*
 * Runs on the UI thread after a non-"0" upload reply: it toasts that the image upload failed and
 * hides the BaseActivity's loading image.
 */
package com.drarotor.artisan.tool.model

import android.widget.Toast
import com.wusy.wusylibrary.base.BaseActivity

class AcceptanceModelSubmitJGCSuccessToastRunnable(private val callback: AcceptanceModelSubmitJGCCallback): Runnable {
    override fun run() {
        Toast.makeText(callback.activity, "图片上传失败，停止提交", Toast.LENGTH_SHORT).show()
        (callback.activity as BaseActivity).hideLoadImage()
    }
}
