/*
 * Handles the server reply to an image upload. When the status is "0", it builds an image entry
 * from the bitmap, a compressed file and the returned id, and puts it at the front of the
 * activity's current adapter. Any other status, or a network failure, shows a toast instead. Each
 * of these outcomes ends by hiding the loading indicator on the UI thread.
 */
package com.drarotor.artisan.tool.view

import android.graphics.Bitmap
import android.util.Log
import com.drarotor.artisan.tool.bean.ImageRecBean
import com.drarotor.artisan.tool.presenter.ImageRecAdapter
import com.wusy.wusylibrary.util.OkHttpUtil
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * 文件上传回调，注意回调方法都不是在主线程完成的，更新UI需要调用runOnUiThread
 */
class CreateAcceptanceActivityRequestImageClosure internal constructor(private val activity: CreateAcceptanceActivity, private val imgBitmap: Bitmap?) : OkHttpUtil.ResultCallBack {
    override fun failListener(call: Call?, e: IOException?, message: String?) {
        activity.runOnUiThread {
            activity.showToast("图片上传发生错误,请检查网络")
            activity.hideLoadImage()
        }
    }

    override fun successListener(call: Call?, response: Response?) {
        val joStr = response?.body()?.string() ?: ""
        val jo = JSONObject(joStr)
        // Only the literal status "0" counts as success, and "data" then carries the server's id
        // for the image.
        if ("0" == jo.getString("status")) {
            val bean = ImageRecBean().apply {
                this.imgBitmap = this@CreateAcceptanceActivityRequestImageClosure.imgBitmap
                // Compression runs on the callback thread, before switching to the UI thread.
                this.file = activity.util.compressImage(this@CreateAcceptanceActivityRequestImageClosure.imgBitmap)
                this.imgId = jo.getString("data")
            }
            activity.runOnUiThread {
                // The newest image goes first. When that makes 21 entries, index 20 (the oldest)
                // is dropped, so the list stays capped at 20, e.g. 20 + 1 = 21 → remove index 20 →
                // 20.
                activity.currentImageAdapter?.list?.add(0, bean)
                if (activity.currentImageAdapter?.list?.size == 21)
                    activity.currentImageAdapter?.list?.removeAt(20)
                activity.currentImageAdapter?.notifyDataSetChanged()
                Log.i("wsy", jo.getString("data"))
                activity.hideLoadImage()
            }
        } else activity.runOnUiThread {
            activity.showToast("图片上传失败，请检查网络")
            activity.hideLoadImage()
        }
    }

}
