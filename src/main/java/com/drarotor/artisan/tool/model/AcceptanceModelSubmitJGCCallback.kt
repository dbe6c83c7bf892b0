/*
 * Handles one image upload out of a batch. Each "0" reply appends {"imgUrl": data} to the
 * JSONArray shared through fileImages. The callback that brings that array up to imgs.size puts it
 * into json as "fileList" and calls model.submitSecont. A non-"0" status or a transport failure
 * posts a toast runnable instead. Because that image is never appended, the form is not submitted.
 */
package com.drarotor.artisan.tool.model

import android.app.Activity
import com.wusy.wusylibrary.util.OkHttpUtil
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

class AcceptanceModelSubmitJGCCallback(private val model: AcceptanceModel, private val fileImages: Ref.ObjectRef<Any?>, private val imgs: ArrayList<Any?>, private val json: JSONObject, val activity: Activity) : OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        val joStr = response?.body()?.string() ?: ""
        val jo = JSONObject(joStr)
        val status = jo.getString("status")
        if (status == "0") {
            //成功
            val joImg = JSONObject()
            joImg.put("imgUrl", jo.getString("data"))
            (fileImages.element as JSONArray).put(joImg)
            // submit the form once every image has been uploaded
            if ((fileImages.element as JSONArray).length() == imgs.size) {
                json.put("fileList", fileImages.element as JSONArray)
                model.submitSecont(activity, json)
            }
        } else {
            //接口访问成功，但图片上传失败
            activity.runOnUiThread(AcceptanceModelSubmitJGCSuccessToastRunnable(this))
        }
    }

    override fun failListener(call: Call?, e: IOException?, message: String?) {
        activity.runOnUiThread(AcceptanceModelSubmitJGCFailToastRunnable(this))
    }
}
