/*
 * When run, uploads an image file and, if the server accepts it, puts a record for it at the front
 * of the activity's popup image list. The record holds the bitmap, a freshly compressed file and
 * the id the server returns. The list is changed inside the upload callback. Only the adapter
 * refresh and the loading and toast calls are posted with runOnUiThread. On a network failure or a
 * non-"0" status, the loading indicator is hidden and a failure toast is shown.
 */
package com.drarotor.artisan.tool.view.InspectionNew

import android.graphics.Bitmap
import android.widget.Toast
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.tool.bean.ImageRecBean
import com.orhanobut.logger.Logger
import com.wusy.wusylibrary.util.OkHttpUtil
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject
import java.io.File
import java.io.IOException

internal class InspectionNewSalesActivityRequestImageClosure(
    private val activity: InspectionNewSalesActivity,
    private val file: File,
    private val imgBitmap: Bitmap
) : Runnable {

    override fun run() {
        // The upload sends the file under the form field "file" with an empty map of extra
        // parameters.
        OkHttpUtil.getInstance().upLoadFile(UrlForOkhttp.uploadImage("8"), "file", file, HashMap(),
            object : OkHttpUtil.ResultCallBack {
                override fun failListener(call: Call, e: IOException, message: String) {
                    Logger.e("图片上传error，停止提交")
                    activity.runOnUiThread {
                        activity.hideLoadImage()
                        Toast.makeText(activity, "图片上传失败", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun successListener(call: Call, response: Response?) {
                    val joStr = response?.body()?.string() ?: ""
                    val jo = JSONObject(joStr)
                    val status = jo.getString("status")
                    // Only a status of "0" counts as success; any other value takes the failure
                    // branch below.
                    if (status == "0") {

                        // Inserting at index 0 keeps the newest image first, so the oldest one
                        // ends up at the end of the list.
                        activity.pop.adapter?.list?.add(0, ImageRecBean().apply {
                            setImgBitmap(this@InspectionNewSalesActivityRequestImageClosure.imgBitmap)
                            // The stored file is compressed again from the bitmap; it is not the
                            // file that was uploaded.
                            setFile(activity.util.compressImage(this@InspectionNewSalesActivityRequestImageClosure.imgBitmap))
                            setImgId(
                                jo.getString("data")
                            )
                        })
                        // Keep at most 20 images, dropping the oldest
                        activity.pop.adapter?.list?.let {
                            // Each success adds exactly one item, so a list of 20 becomes 21 here,
                            // and removeAt(20) drops that last, oldest entry.
                            if (it.size == 21) {
                                activity.pop.adapter?.list?.removeAt(20)
                            }
                        }


                        // The adapter is notified only after both the insert and the trim, so it
                        // redraws once with the final list.
                        activity.runOnUiThread {
                            activity.pop.adapter?.notifyDataSetChanged()
                            activity.hideLoadImage()
                        }
                    } else {
                        activity.runOnUiThread {
                            Logger.e("图片上传失败，停止提交")
                            activity.hideLoadImage()
                            Toast.makeText(activity, "图片上传失败", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            })
    }
}
