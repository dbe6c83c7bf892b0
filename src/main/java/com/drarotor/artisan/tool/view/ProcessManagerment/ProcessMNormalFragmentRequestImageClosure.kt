/*
 * Handles the server reply to an image upload. A reply that parses with status "0" stores the
 * bitmap, a compressed file made from it and the returned image id at the front of the currently
 * checked item's image list, then refreshes that item's image adapter on the UI thread. Unparsable
 * replies, other statuses and transport failures show a toast instead, and every path hides the
 * image loading indicator on the UI thread.
 */
package com.drarotor.artisan.tool.view.ProcessManagerment

import android.graphics.Bitmap
import com.drarotor.artisan.tool.bean.ImageRecBean
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class ProcessMNormalFragmentRequestImageClosure internal constructor(internal val fragment: ProcessMNormalFragment, private val imgBitmap: Bitmap) : OkHttpUtil.ResultCallBack {

    override fun successListener(call: Call, response: Response?) {
        val joStr = response?.body()?.string() ?: ""
        // A parse failure becomes null, so it takes the same toast branch as a status other than
        // "0".
        val jo = try { JSONObject(joStr) } catch (e: JSONException) { null }
        if (jo != null && jo.getString("status") == "0") {
            val list = fragment.adapter.list[fragment.adapter.curCheckPosition].imgAdapter?.list
            if (list != null) {
                val bean = ImageRecBean()
                bean.imgBitmap = imgBitmap
                // Compression runs here in the callback, before any UI-thread work is posted.
                bean.file = fragment.util.compressImage(imgBitmap)
                bean.imgId = jo.getString("data")
                list.add(0, bean)
            }
            fragment.activity?.runOnUiThread {
                // The checked position is read again on the UI thread, so it can differ from the
                // one the bean was added under if the selection changed in between.
                fragment.adapter.list[fragment.adapter.curCheckPosition].imgAdapter?.notifyDataSetChanged()
                fragment.hideLoadImage()
            }
        } else {
            fragment.activity?.runOnUiThread {
                fragment.showToast("图片上传失败，请检查网络")
                fragment.hideLoadImage()
            }
        }
    }

    override fun failListener(call: Call, e: IOException, message: String) {
        fragment.activity?.runOnUiThread {
            fragment.showToast("图片上传发生错误,请检查网络")
            fragment.hideLoadImage()
        }
    }
}
