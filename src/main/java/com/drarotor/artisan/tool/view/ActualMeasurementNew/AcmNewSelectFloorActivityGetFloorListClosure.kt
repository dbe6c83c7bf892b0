/*
 * Flattens the building list from a successful HTTP response into the activity's adapter list:
 * each unit becomes a level-1 row, followed directly by its level-2 floor rows. On failure it only
 * hides the loading image.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import com.google.gson.Gson
import com.drarotor.artisan.tool.bean.ActualMeasurementNew.ACMBuildBean
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Response

class AcmNewSelectFloorActivityGetFloorListClosure(private val activity: AcmNewSelectFloorActivity) : OkHttpUtil.ResultCallBack {
    override fun failListener(call: Call?, e: IOException?, message: String?) {
        activity.runOnUiThread {
            activity.hideLoadImage()
        }
    }

    override fun successListener(call: Call?, response: Response?) {
        // The !! calls throw if the response or its body is null.
        val json = response!!.body()!!.string()

        val bean = Gson().fromJson(json, ACMBuildBean::class.java)

        val list = ArrayList<AcmNewSelectFloorActivity.AcmNewSelectFloorBean>()

        // Null data, unit or floor lists count as empty, so the adapter can end up with an empty
        // list.
        val data = bean?.data ?: listOf()

        for(d in data) {
            val unitList = d.unitList ?: listOf()

            for(ul in unitList) {
                val ubean = AcmNewSelectFloorActivity.AcmNewSelectFloorBean().apply {
                    id = ul.id ?: ""
                    level = 1
                    // For example, building number 3 and unit number 2 give "3栋2单元".
                    name = "${d.buildingNumber}栋${ul.unitNumber}单元"
                    parentId = d.id
                    isShow = true
                    isSelect = true
                }

                list.add(ubean)

                val floorList = ul.floorList ?: listOf()

                for(fl in floorList) {
                    val fbean = AcmNewSelectFloorActivity.AcmNewSelectFloorBean().apply {
                        id = fl.id ?: ""
                        level = 2
                        name = "${fl.floorNumber}层"
                        // Each floor row is linked to its unit through parentId.
                        parentId = ul.id ?: ""
                        isShow = true
                        isSelect = false
                    }
                    list.add(fbean)
                }
            }
        }


        // Android views may only be changed on the UI thread.
        activity.runOnUiThread {
            activity.adapter.list = list
            activity.adapter.notifyDataSetChanged()
            activity.hideLoadImage()
        }
    }
}
