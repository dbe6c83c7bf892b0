/*
 * Parses a JSON team list from a network response and uses it to set up the team-selection popup
 * (`banzhuPop2`) in `AddLabourFromLibrayActivity`. Each entry's name fills the popup's wheel
 * picker on the UI thread. When OK is pressed, the chosen team's id and every selected adapter row
 * are combined into a JSON array that is sent to `activity.requestAdd`. A failed request does
 * nothing.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.view.View
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.google.gson.Gson
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.TeamManagementBean
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject

class AddLabourFromLibrayActivityInitBanzhuPopClosure(val activity: AddLabourFromLibrayActivity):OkHttpUtil.ResultCallBack{

    override fun successListener(call: Call?, response: Response?) {
        // Both `response` and its body are force-unwrapped, so a missing body throws inside this
        // callback.
        var text: ResponseBody? = response!!.body()
        var json = text!!.string()
        val bean = Gson().fromJson<TeamManagementBean>(json, TeamManagementBean::class.java)

        // Names keep the order of `bean.data`, so a wheel position indexes both lists.
        val list = ArrayList<String>()
        bean.data.forEach { data ->
            list.add(data.name)
        }


        // Views are touched only inside `runOnUiThread`, so this callback can be delivered on any
        // thread.
        activity.runOnUiThread(object : Runnable {
            override fun run() {

                var tvOk: TextView = activity.banzhuPop2.getContentView().findViewById(R.id.tvOk)
                var wheel: WheelPicker =activity.banzhuPop2.getContentView().findViewById(R.id.wheel)

                wheel.setData(list)

                tvOk.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // `getOrNull` catches an empty team list or an out-of-range position; the
                        // popup then stays open.
                        if (bean.data.getOrNull(wheel.currentItemPosition)==null){
                            activity.showToast("请选择班组")
                            return
                        }
                        activity.banzhuPop2.dismiss()
                        // The loading indicator is hidden again below if nothing is selected;
                        // otherwise it stays up for `requestAdd`.
                        activity.showLoadImage()
                        val banzhuId = bean.data[wheel.currentItemPosition].id
                        val ja = JSONArray()
                        // One object per selected row, so three selected rows give three objects
                        // that share `programId`, `workTypeId` and `gangerId`.
                        activity.adapter.list.forEach { data ->
                            if (data.isSelect) {
                                val jo = JSONObject()
                                jo.put("labourerId", data.id)
                                jo.put("programId", activity.programId)
                                jo.put("workTypeId", activity.changeWorkTypeId)
                                jo.put("gangerId", banzhuId)
                                // If there is no employee, the user name falls back to an empty
                                // string.
                                jo.put("createBy", activity.loginBeanUtil.employeeBean?.userName ?: "")
                                jo.put("updateBy", activity.loginBeanUtil.employeeBean?.userName ?: "")
                                ja.put(jo)
                            }
                        }
                        if (ja.length()==0){
                            activity.showToast("请选择劳工")
                            activity.hideLoadImage()
                            return
                        }
                        val jaString = ja.toString()
                        activity.requestAdd(jaString)
                    }
                })
            }
        })
    }

    override fun failListener(call: Call?, e: IOException?, errorMessage: String?) {
    }
}
