/*
 * Takes a captured bitmap and its file and adds them to the image lists of the check item
 * currently selected in the view's adapter. It then hides the loading indicator and uploads the
 * file. The adapter's clickAdapter and clickPosition are the shared state being changed. The new
 * ImageRecBeanShare record is added to the item's imgListShare before the upload starts. The
 * upload callback later writes the returned URL into that same record.
 */
package com.drarotor.artisan.tool.view.InspectionNew

import android.graphics.Bitmap
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.tool.bean.ImageRecBean
import com.drarotor.artisan.tool.bean.ImageRecBeanShare
import com.drarotor.artisan.tool.bean.inspectionNew.InspectionNewModelBean.DataBean.MouldQualityCheckListBean.MouldQualityCheckItemListBean.MouldQualityCheckItemModelListBean
import com.orhanobut.logger.Logger
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject

internal class InspectionNewCheckViewRequestImageClosure(
    private val checkView: InspectionNewCheckView,
    private val imgBitmap: Bitmap,
    private val file: File
) : Runnable {

    override fun run() {
        //第一步：把拍摄的图片加入点击的图片列表
        if (checkView.adapter.clickAdapter?.list != null) {
            // The adapter gets a compressed copy of the bitmap as its file, while the share record
            // below keeps the original file.
            val imageRecBean =
                ImageRecBean().apply {
                    this@apply.imgBitmap = this@InspectionNewCheckViewRequestImageClosure.imgBitmap
                    this@apply.file = checkView.util.compressImage(this@InspectionNewCheckViewRequestImageClosure.imgBitmap)
                }
            checkView.adapter.clickAdapter?.list?.add(0, imageRecBean)

        }

        // A list that held 20 entries has 21 after the prepend, so dropping index 20 removes the
        // last entry and keeps it at 20; only a size of exactly 21 is trimmed.
        if (checkView.adapter.clickAdapter?.list != null && checkView.adapter.clickAdapter?.list?.size == 21) {
            checkView.adapter.clickAdapter?.list?.removeAt(20)
        }

        checkView.adapter.clickAdapter?.notifyDataSetChanged()
        //item中的所有image
        val list = (checkView.adapter.list[checkView.adapter.clickPosition] as MouldQualityCheckItemModelListBean).imgListShare
        //添加一条数据
        val imageRec = ImageRecBeanShare()
        imageRec.file = file
        imageRec.isDefault = false
        // imgUrl stays unset on this record until a successful upload fills it in.
        list.add(0, imageRec)
        //第二步：隐藏加载
        checkView.hideLoadImage()
        //第三步：执行上传
        OkHttpUtil.getInstance().upLoadFile(UrlForOkhttp.uploadImage("8"), "file", file, HashMap<String, String>(), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call, response: Response?) {
                // A missing body becomes an empty string, which JSONObject rejects with an
                // exception.
                val joStr = response?.body()?.string() ?: ""
                val jo = JSONObject(joStr)
                val code = jo.getString("status")
                if (code != "0") {
                    checkView.runOnUiThread { Logger.e("图片上传失败，停止提交") }
                    return
                }
                // This is the same object already prepended to imgListShare, so setting imgUrl
                // updates the list entry in place.
                val obj = imageRec
                obj.imgUrl = jo.getString("data")

            }

            // On failure the record stays in the list with no imgUrl.
            override fun failListener(call: Call, e: IOException, message: String) {
                Logger.e("图片上传error，停止提交")
            }
        })
    }
}
