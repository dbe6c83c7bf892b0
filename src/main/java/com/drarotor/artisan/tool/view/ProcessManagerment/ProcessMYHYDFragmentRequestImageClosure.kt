/*
 * Handles the server's reply to an image upload from ProcessMYHYDFragment. On status "0" it
 * prepends an ImageRecBean holding the bitmap, a compressed file and the returned id to the
 * checked item's image list. It then posts a success runnable, or a fail runnable otherwise. A
 * failed request posts the error runnable on the UI thread.
 */
package com.drarotor.artisan.tool.view.ProcessManagerment

import android.graphics.Bitmap
import com.drarotor.artisan.tool.bean.ImageRecBean
import com.drarotor.artisan.tool.bean.ProcessManagerment.ProcessManagermentBean
import com.wusy.wusylibrary.util.OkHttpUtil
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class ProcessMYHYDFragmentRequestImageClosure(val fragment: ProcessMYHYDFragment,val imgBitmap : Bitmap): OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        val joStr = response?.body()?.string() ?: ""
        val jo = JSONObject(joStr)
        if (jo.getString("status") == "0"){
            // The target item is read from the checked position when the reply arrives.
            val bean = fragment.adapter.list[fragment.adapter.curCheckPosition] as ProcessManagermentBean
            bean.imgAdapter?.list?.add(0, ImageRecBean().also {
                it.imgBitmap = imgBitmap
                // The stored file comes from compressing the bitmap.
                it.file = fragment.util.compressImage(imgBitmap)
                it.imgId = jo.getString("data")
            })
            fragment.activity?.runOnUiThread(ImageUploadSuccessRunnable(this))
        }else{
            fragment.activity?.runOnUiThread(ImageUploadFailRunnable(this))
        }
    }

    override fun failListener(call: Call?, e: IOException?, message: String?) {
        fragment.activity?.runOnUiThread(ImageUploadErrorRunnable(this))
    }

}
