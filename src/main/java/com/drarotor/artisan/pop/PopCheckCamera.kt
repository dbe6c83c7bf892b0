/*
 * Bottom popup for picking a photo into the given activity. Face photos go through
 * FaceCameraActivity, other photos through CameraUtil.capture, and album picks come back with
 * check_alnum. Callers set type before showing it.
 */
package com.drarotor.artisan.pop

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import com.drarotor.artisan.R
import com.drarotor.artisan.app.CameraUtil
import razerdp.basepopup.BasePopupWindow

/**
 * 拍照或从相册选图：拍照以CameraUtil.REQUEST_CODE_CAPTURE_RAW返回（人脸用前置相机，照片路径在extra imagePath），
 * 相册以check_alnum返回
 */
class PopCheckCamera(private val activity: Activity) : BasePopupWindow(activity) {
    /**
     * The setter retitles the popup, and the value "人脸" switches capture to FaceCameraActivity.
     */
    var type = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.tvTitle).text = "上传$value"
        }
    /**
     * Request code the host activity checks for album results.
     */
    val check_alnum = CameraUtil.REQUEST_CODE_ALBUM

    init {
        popupGravity = Gravity.BOTTOM
        findViewById<TextView>(R.id.tvCamera).setOnClickListener {
            // Closes before starting the next screen.
            dismiss()
            if (type == "人脸") {
                activity.startActivityForResult(Intent(activity, FaceCameraActivity::class.java), CameraUtil.REQUEST_CODE_CAPTURE_RAW)
            } else {
                CameraUtil.capture(activity)
            }
        }
        findViewById<TextView>(R.id.tvAlbum).setOnClickListener {
            dismiss()
            CameraUtil.openAlbum(activity, check_alnum)
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }

    override fun onCreateContentView(): View = createPopupById(R.layout.pop_check_camera)

    override fun onCreateShowAnimation(): Animation = getTranslateVerticalAnimation(1f, 0f, 300)

    override fun onCreateDismissAnimation(): Animation = getTranslateVerticalAnimation(0f, 1f, 300)
}
