/*
 * Bottom popup that starts camera, album or file-picker screens from a fragment, so results arrive
 * in that fragment's onActivityResult. The album and file options can be shown or hidden.
 */
package com.drarotor.artisan.pop

import android.content.Intent
import android.support.v4.app.Fragment
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import com.drarotor.artisan.R
import com.drarotor.artisan.app.CameraUtil
import razerdp.basepopup.BasePopupWindow

/**
 * Fragment里拍照、从相册选图或选文件，结果回到该Fragment：
 * 拍照CameraUtil.REQUEST_CODE_CAPTURE_RAW，相册1，文件2（extra filePath）
 */
class PopCheckCameraFroFragment(private val fragment: Fragment) : BasePopupWindow(fragment.activity!!) {
    private val tvAlbum = findViewById<TextView>(R.id.tvAlbum)
    private val tvFile = findViewById<TextView>(R.id.tvFile)

    init {
        popupGravity = Gravity.BOTTOM
        // The file option stays hidden until setShowFile(true).
        tvFile.visibility = View.GONE
        findViewById<TextView>(R.id.tvCamera).setOnClickListener {
            dismiss()
            // Unlike PopCheckCamera, there is no front-camera path for faces here.
            fragment.startActivityForResult(CameraUtil.captureIntent(fragment.activity!!), CameraUtil.REQUEST_CODE_CAPTURE_RAW)
        }
        tvAlbum.setOnClickListener {
            dismiss()
            fragment.startActivityForResult(CameraUtil.albumIntent(), CameraUtil.REQUEST_CODE_ALBUM)
        }
        tvFile.setOnClickListener {
            dismiss()
            // File picks come back with request code 2 and the path in the filePath extra.
            fragment.startActivityForResult(Intent(fragment.activity, FileSelectActivity::class.java), 2)
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }

    fun setOnlyCamera(onlyCamera: Boolean) {
        // true hides only the album option; the file option keeps its own setting.
        tvAlbum.visibility = if (onlyCamera) View.GONE else View.VISIBLE
    }

    fun setShowFile(showFile: Boolean) {
        tvFile.visibility = if (showFile) View.VISIBLE else View.GONE
    }

    override fun onCreateContentView(): View = createPopupById(R.layout.pop_check_camera)

    override fun onCreateShowAnimation(): Animation = getTranslateVerticalAnimation(1f, 0f, 300)

    override fun onCreateDismissAnimation(): Animation = getTranslateVerticalAnimation(0f, 1f, 300)
}
