/*
 * Opens the camera through CameraUtil's capture intent with a front-camera hint. It returns the
 * camera's result code, with CameraUtil's image path as the imagePath extra.
 */
package com.drarotor.artisan.pop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.drarotor.artisan.app.CameraUtil

/**
 * 人脸拍照：用前置相机拍一张，返回照片的路径（extra imagePath）
 */
class FaceCameraActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launch only on first creation, so a recreated activity does not open the camera again.
        if (savedInstanceState == null) {
            // This extra asks the camera app for the front camera; only camera apps that read it
            // follow it.
            val intent = CameraUtil.captureIntent(this).putExtra("android.intent.extras.CAMERA_FACING", 1)
            startActivityForResult(intent, CameraUtil.REQUEST_CODE_CAPTURE_RAW)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code passes through unchanged. imagePath is added even on cancel, and is null
        // when CameraUtil has no image file.
        setResult(resultCode, Intent().putExtra("imagePath", CameraUtil.imageFile?.path))
        finish()
    }
}
