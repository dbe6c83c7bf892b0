/*
 * Handles both buttons of the delete-confirmation popup on HealthDayActivity. Cancel only
 * dismisses the popup, while confirm also shows the loading indicator and posts every id in the
 * activity's imgList to the delete endpoint with status "9". The HTTP callbacks switch back to the
 * UI thread with runOnUiThread before touching views. The loader is hidden in the network-failure,
 * success, error-status and empty-list branches.
 */
package com.drarotor.artisan.health

import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.HealthDayBean
import com.drarotor.artisan.pop.IsOkPop
import com.wusy.wusylibrary.util.OkHttpUtil
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * 删除图片的监听
 */
class HealthDayActivityDeleteImagesConfirmListener constructor(activity: HealthDayActivity) :IsOkPop.OnBtnClickListener{
    private var activity:HealthDayActivity = activity
    /**
     * 取消的监听
     */
    override fun clickCancel() {
        // popDelete must already be set on the activity, since the !! throws if it is null.
        activity.popDelete!!.dismiss()
    }

    /**
     * 确认按钮的监听
     */
    override fun clickOk() {
        // 关闭弹窗
        activity!!.popDelete!!.dismiss()
        activity.showLoadImage()
        // 获取所有的图片的ID
        var idStr = JSONObject()
        var str = ""
        // Ids are joined with a trailing comma, for example ids 3 and 7 give "3,7,", which the
        // next step trims to "3,7".
        for (item in activity!!.imgList){
            str += item.id+","
        }
        // An empty imgList leaves str empty, so no request is sent and only the loader is hidden.
        if (str.length >0){
            str = str.substring(0,str.length - 1)

            idStr.put("ids",str)
            idStr.put("status","9")
            OkHttpUtil.getInstance().anysPost(UrlForOkhttp.DeleteHealthDayImg(),"admin",idStr.toString(),object :OkHttpUtil.ResultCallBack{
                override fun failListener(call: Call?, e: IOException?, message: String?) {
                    activity!!.runOnUiThread(object :Runnable{
                        override fun run() {
                            activity!!.showToast("删除失败，请检查网络")
                            activity.hideLoadImage()
                        }
                    })
                }

                override fun successListener(call: Call?, response: Response?) {
                    // The response body is read once and parsed as HealthDayBean; only a status of
                    // "0" counts as success, and any other status shows the failure toast.
                    var bean = Gson().fromJson(response!!.body()!!.string(),HealthDayBean::class.java)
                    if (bean.status.equals("0")){
                        // 删除成功更改内容
                        activity!!.runOnUiThread(object :Runnable{
                            override fun run() {
                                activity!!.showToast("删除成功")
                                // On success the local list is emptied, and the label and preview
                                // image are reset to the zero-count text and the default picture.
                                activity!!.imgList.clear()
                                var view = activity!!.findViewById<TextView>(R.id.tvUploadImg) as TextView
                                view.setText("点击查看详情(共0张)")

                                activity.findViewById<ImageView>(R.id.ivSearchImg).setImageResource(R.mipmap.bg_default_picture_healthday)
                                // 关闭加载等待框
                                activity.hideLoadImage()
                            }
                        })
                    }else{
                        activity!!.runOnUiThread(object :Runnable{
                            override fun run() {
                                activity!!.showToast("删除失败")
                                activity!!.hideLoadImage()
                            }
                        })
                    }
                }

            })
        }else{
            activity.hideLoadImage()
        }
    }
}
