/*
 * Lets the user choose or take a face photo for a labourer record, upload it, and then move on to
 * the ID card screen. init reads the Labourer passed under "entity", shows any existing faceImg,
 * and opens a camera/album popup when the image is tapped. onActivityResult turns the returned
 * result into a file, previews it and passes it to fileUploadNewfun. A successful upload writes
 * the server's data value into faceImg. The next button goes forward only while faceImg is
 * non-empty, so an upload, or an image already on the record, must come first.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import com.google.gson.Gson
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.app.CameraUtil
import com.drarotor.artisan.employmentManagement.bean.LabourerBean
import com.drarotor.artisan.employmentManagement.bean.UploadFileBean
import com.drarotor.artisan.employmentManagement.utils.ImgUtil
import com.drarotor.artisan.pop.PopCheckCamera
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.ImageLoaderUtil
import com.wusy.wusylibrary.util.OkHttpUtil

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_edt_face.*

import okhttp3.Call
import okhttp3.Response

class EdtFaceActivity : BaseActivity() {

    /**
     * Starts as an empty Labourer and is replaced in init by the intent extra. Its faceImg is
     * changed by the upload callback, and the whole object is forwarded to
     * EdtLabourIdCardActivity.
     */
    var addOrUpDataLabourEntity: LabourerBean.Labourer = LabourerBean.Labourer()
    private lateinit var popCheckCamera: PopCheckCamera

    override fun getContentViewId(): Int {
        return R.layout.activity_edt_face
    }

    override fun findView() {
    }

    override fun init() {
        titleView.setTitle("编辑人脸").build()
        titleView.showBackButton(true, this, null)
        // The caller must put a serializable Labourer under "entity", because the result is cast
        // without a fallback.
        addOrUpDataLabourEntity = intent.extras?.getSerializable("entity") as LabourerBean.Labourer
        if (!TextUtils.isEmpty(addOrUpDataLabourEntity.faceImg)) {
            ImageLoaderUtil.getInstance(this).loadingImage(UrlForOkhttp.getImageURL(addOrUpDataLabourEntity.faceImg), img_hd)
        }

        popCheckCamera = PopCheckCamera(this)
        popCheckCamera.type = "人脸"
        img_hd.setOnClickListener { popCheckCamera.showPopupWindow() }

        btn_send.setOnClickListener {
            // faceImg is non-empty only if it came with the passed entity or was set by an upload
            // that answered with status "0".
            if (TextUtils.isEmpty(addOrUpDataLabourEntity.faceImg)) {
                showToast("请上传头像")
            } else {
                navigateTo(EdtLabourIdCardActivity::class.java, Bundle().apply {
                    putSerializable("entity", addOrUpDataLabourEntity)
                })
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Album pick. Below API 19 (KITKAT) the returned Intent is resolved to a file path
            // differently, so ImgUtil has two handlers.
            if (requestCode == popCheckCamera.check_alnum) {
                showLoadImage()
                showLogError("判断手机系统版本号 >= 19" + (Build.VERSION.SDK_INT >= 19))
                var imgpath: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    ImgUtil.handleImageOnKitKat(this, data)
                } else {
                    ImgUtil.handleImageBeforeKitKat(this, data)
                }

                ImageLoaderUtil.getInstance(this).loadingImage(ImageLoaderUtil.getInstance(this).createImageUrl("file", imgpath), img_hd)
                // Here the picked file is uploaded as is, while the camera branch compresses it
                // first.
                fileUploadNewfun(File(imgpath), "3")

            } else if (requestCode == CameraUtil.REQUEST_CODE_CAPTURE_RAW) {
                showLogError("=========CameraUtil.imgUri == null===>" + (CameraUtil.imgUri == null) + "" + data?.data)
                showLoadImage()
                // If the "imagePath" extra is missing, the path is empty and the File points at
                // nothing.
                val imagePath = data?.getStringExtra("imagePath") ?: ""
                val imgFile = File(imagePath)
                CameraUtil(this).compressImageMax(imgFile, object : CameraUtil.CallBack {
                    override fun compressImageComplete(imgBitmap: Bitmap, file: File) {
                        // The preview and the upload start run on the main thread, whatever thread
                        // the compression callback uses.
                        runOnUiThread {
                            ImageLoaderUtil.getInstance(this@EdtFaceActivity).loadingImage(ImageLoaderUtil.getInstance(this@EdtFaceActivity).createImageUrl("file", file.path), img_hd)
                            fileUploadNewfun(file, "3")
                        }
                    }
                })
            }
        }
    }

    /**
     * 上传图片信息
     */
    fun fileUploadNewfun(file: File, type: String) {
        // The loading indicator stays visible until the success or failure callback hides it.
        showLoadImage()
        showLogError("file" + file.exists())
        var map: HashMap<String, String> = HashMap()
        map.put("type", type)
        OkHttpUtil
                .getInstance()
                .upLoadFile(UrlForOkhttp.fileUploadNew(400), "file", file, map, object : OkHttpUtil.ResultCallBack {
                    override fun successListener(call: Call?, response: Response?) {
                        // This runs in the OkHttp callback, so every view change below is wrapped
                        // in runOnUiThread.
                        var json = response!!.body()!!.string()
                        showLogError(json)
                        val uploadFileBean: UploadFileBean = Gson().fromJson(json, UploadFileBean::class.java)
                        // Status "0" counts as success. Its data value becomes faceImg, which
                        // unlocks the next button. Any other status only shows msg and leaves
                        // faceImg unchanged.
                        if (uploadFileBean.status == "0") {
                            runOnUiThread {
                                addOrUpDataLabourEntity.faceImg = uploadFileBean.data
                                hideLoadImage()
                                showToast(uploadFileBean.msg)
                            }
                        } else {
                            runOnUiThread {
                                showToast(uploadFileBean.msg)
                                hideLoadImage()
                            }
                        }
                    }

                    override fun failListener(call: Call?, uploadAvatarException: IOException?, message: String?) {
                        runOnUiThread {
                            hideLoadImage()
                            showToast(message)
                        }
                    }

                })
    }

    /**
     * Encodes at JPEG quality 100, then re-encodes at 90, 80, and so on while the integer kilobyte
     * count is over 1024. For example, 3000 KB at quality 100 is retried at 90, and if 1500 KB
     * remains, at 80. The bytes are then written to savePath.
     */
    fun compressImage2(image: Bitmap?, savePath: String) {
        var baos = ByteArrayOutputStream()
        image!!.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        var options = 90
        while (baos.toByteArray().size / 1024 > 1024) { // 图片大于1M时继续压缩
            baos.reset() // 清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos) // 按options%压缩，压缩后的数据存放到baos中
            options -= 10 // 每次都减少10
        }
        try {
            var fos = FileOutputStream(File(savePath))
            fos.write(baos.toByteArray())
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            // A write failure is only logged, and the method still returns normally.
            Log.e("tag", "compressImage: ", e)
        }
        // The bitmap is recycled even if writing failed, so the caller must not draw or reuse it
        // afterwards.
        image.recycle()
    }
}
