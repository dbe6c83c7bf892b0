/*
 * Handles the reply to a document-create request and routes the outcome to whichever of two
 * activities made the request. The request succeeds only when the JSON "status" field equals "0".
 * Every UI change is wrapped in runOnUiThread. ProcessMActivity gets uploadFinish with 100 on
 * success or -100 on failure. ProcessMUpLoadStatusActivity gets uploadCallBack with the stored
 * position on success, or failure toasts otherwise.
 */
package com.drarotor.artisan.home.model

import com.drarotor.artisan.home.view.ProcessMUpLoadStatusActivity
import com.drarotor.artisan.tool.view.ProcessManagerment.ProcessMActivity
import com.orhanobut.logger.Logger
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject

/**
 * position is only passed, unchanged, to locationFragment.uploadCallBack on the success path.
 */
class ProcessManagerModelDocumentAddCallback(val activity: BaseActivity, val position: Int) : OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        val result = response?.body()?.string() ?: ""
        val jsonObject = JSONObject(result)
        if (jsonObject.getString("status") == "0") {
            activity.runOnUiThread {
                if (activity is ProcessMActivity) {
                    activity.showToast(jsonObject.getString("msg"))
                    // 100 marks success here, and both failure paths pass -100 instead.
                    activity.uploadFinish(100)
                } else if (activity is ProcessMUpLoadStatusActivity) {
                    activity.locationFragment.uploadCallBack(position)
                }
            }

        } else {
            activity.runOnUiThread {
                activity.hideLoadImage()
                activity.showToast("创建失败:${jsonObject.getString("msg")}")
                Logger.e("资料创建失败:${jsonObject.getString("msg")}")
                if (activity is ProcessMActivity) {
                    activity.uploadFinish(-100)
                } else if (activity is ProcessMUpLoadStatusActivity) {
                    activity.showToast("失败")
                    activity.hideLoadImage()
                }
            }
        }
    }

    /**
     * A transport failure takes the same route as a non-"0" status, but its toast has no server
     * message.
     */
    override fun failListener(call: Call?, e: IOException?, message: String?) {
        activity.runOnUiThread {
            activity.hideLoadImage()
            activity.showToast("创建失败")
            Logger.e(e, "资料创建失败")
            if (activity is ProcessMActivity) {
                activity.uploadFinish(-100)
            } else if (activity is ProcessMUpLoadStatusActivity) {
                activity.showToast("失败")
                activity.hideLoadImage()
            }
        }
    }

}
