/*
 * Handles the server reply to an image-bind request made for a HealthDayActivity, holding that
 * activity and the image path it was built with. When the reply's JSON "status" is "0", it posts
 * to the UI thread to load the image, append a new ImgListBean to the activity's imgList, and
 * refresh the upload counter. A different status or a failed request shows a toast instead. Each
 * posted branch ends by calling hideLoadImage, so the loading indicator is cleared whichever way
 * the reply goes.
 */
package com.drarotor.artisan.health

import android.widget.ImageView
import android.widget.TextView
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.HealthDayBean
import com.wusy.wusylibrary.util.ImageLoaderUtil
import com.wusy.wusylibrary.util.OkHttpUtil
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * 绑定图片的回调
 */
class HealthDayActivityBindImgClosure constructor(activity: HealthDayActivity, imgUrl: String):OkHttpUtil.ResultCallBack {
    var activity:HealthDayActivity = activity
    var imgUrl:String = imgUrl
    /**
     * 请求成功执行的方法
     */
    override fun successListener(call: Call?, response: Response?) {
        var joStr = ""
        if (response!= null){
            // The body is read once as a string, and a null body is treated as an empty string.
            joStr = response.body()?.string() ?: ""
        }
        var jo = JSONObject(joStr)
        // Only the exact string "0" counts as success; any other status goes to the failure toast.
        if (jo.getString("status")== "0"){
            // The views and imgList are changed inside runOnUiThread, so the update runs on the UI
            // thread.
            activity!!.runOnUiThread(object :Runnable{
                override fun run() {
                    activity!!.showToast("图片上传成功")
                    // 将图片显示出来
                    ImageLoaderUtil.getInstance(activity).loadingImage(UrlForOkhttp.getImageURL(imgUrl),activity.findViewById<ImageView>(R.id.ivSearchImg))
                    activity!!.imgList.add(HealthDayBean.DataBean.ImgListBean().apply {
                        // The new item's id comes from the first object of the reply's "data"
                        // array; the JSONObject is parsed once outside the Runnable and reused
                        // here.
                        id = jo.getJSONArray("data").getJSONObject(0).getString("id")
                        // this.imgUrl is the bean's field, while the bare imgUrl is the path this
                        // callback was constructed with.
                        this.imgUrl = imgUrl
                    })
                    var view = activity.findViewById<TextView>(R.id.tvUploadImg) as TextView
                    // The count is read after the add, so a third successful bind shows "共3张".
                    view.setText("点击查看详情(共"+activity!!.imgList.size+"张)")

                    activity!!.hideLoadImage()
                }
            })
        }else{
            activity!!.runOnUiThread(object :Runnable{
                override fun run() {
                    activity!!.showToast("图片绑定失败，请检查网络")
                    activity!!.hideLoadImage()
                }
            })
        }
    }

    /**
     * 请求失败执行的方法
     */
    override fun failListener(call: Call?, e: IOException?, message: String?) {
        activity!!.runOnUiThread(object :Runnable{
            override fun run() {
                activity!!.showToast("图片绑定失败，请检查网络")
                activity!!.hideLoadImage()
            }
        })
    }
}
