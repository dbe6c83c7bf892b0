/*
 * Handles the server's reply to a request for one labourer's details, and fills the edit form from
 * it. The reply is parsed as an EdtLabourerInfoBean. When the status is "0", the text fields are
 * filled on the UI thread. bean.data is then stored on the activity as addOrUpDataLabourEntity,
 * with the ganger name and id taken from the activity when the server gave no name. An error
 * status or a network failure only hides the loading image and shows a toast.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.EdtLabourerInfoBean
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Response

class EdtLabourInfoActivityGetLabourerInfoClosure(private val activity: EdtLabourInfoActivity) : OkHttpUtil.ResultCallBack {

    override fun successListener(call: Call?, response: Response?) {

        // The body can be read only once, so this single string feeds both the log and Gson.
        var json = response!!.body()!!.string()

        activity.showLogError(json)

        var bean = Gson().fromJson<EdtLabourerInfoBean>(json, EdtLabourerInfoBean::class.java)

        if ("0" == bean.status) {

            activity.runOnUiThread {

                activity.hideLoadImage()

                activity.findViewById<EditText>(R.id.edt_nemg).setText(bean.data.name)

                activity.findViewById<EditText>(R.id.edt_phone).setText(bean.data.phone)

                // Any value other than "1" falls to the second label, including null or empty.
                if ("1" == bean.data.sex) {
                    activity.findViewById<TextView>(R.id.tv_sex).setText("男")
                } else {
                    activity.findViewById<TextView>(R.id.tv_sex).setText("女")
                }

                // Work type names are joined with no separator, so names "A" and "B" show as "AB".
                // A null or empty list leaves the field blank.
                var worktype: String = ""
                if (null != bean.data.workType) {
                    if (!bean.data.workType.isEmpty()) {
                        activity.showLogError("bean.data.workType.size" + bean.data.workType.size.toString())
                        for (i in 0..bean.data.workType.size - 1) {
                            worktype += bean.data.workType[i].name
                        }
                    }
                }
                activity.findViewById<TextView>(R.id.tv_worktype).setText(worktype)

                // locationName holds province, city and area separated by commas
                if (!TextUtils.isEmpty(bean.data.locationName)) {
                    // Each part has its own try, so a missing part blanks only its own field. For
                    // example, "P,C" sets province P and city C, and the index error for the area
                    // is caught and leaves it blank. An empty locationName leaves all three fields
                    // unchanged.
                    try {
                        activity.findViewById<TextView>(R.id.tv_province).setText(bean.data.locationName.split(",")[0])
                    } catch (e: Exception) {
                        activity.findViewById<TextView>(R.id.tv_province).setText("")
                    }
                    try {
                        activity.findViewById<TextView>(R.id.tv_city).setText(bean.data.locationName.split(",")[1])
                    } catch (e: Exception) {
                        activity.findViewById<TextView>(R.id.tv_city).setText("")
                    }
                    try {
                        activity.findViewById<TextView>(R.id.tv_area).setText(bean.data.locationName.split(",")[2])
                    } catch (e: Exception) {
                        activity.findViewById<TextView>(R.id.tv_area).setText("")
                    }
                }

                activity.findViewById<TextView>(R.id.tv_birthday).setText(bean.data.birthday)

                activity.findViewById<TextView>(R.id.tv_nation).setText(bean.data.nationality)

                activity.findViewById<EditText>(R.id.edt_worktime).setText(bean.data.workYear)


                // The entity is replaced by the server's data only after the form has been filled
                // from it.
                activity.addOrUpDataLabourEntity = bean.data

                // When the server's gangerName is empty, both the name and the id come from the
                // activity. When a name is present, the server's gangerId is kept as it is.
                if (TextUtils.isEmpty(activity.addOrUpDataLabourEntity.gangerName)) {
                    activity.addOrUpDataLabourEntity.gangerName = activity.gangerName
                    activity.addOrUpDataLabourEntity.gangerId = activity.gangerId
                }

                activity.findViewById<TextView>(R.id.tv_ganger_neme).setText(activity.addOrUpDataLabourEntity.gangerName)

            }
        } else {
            activity.runOnUiThread {
                activity.hideLoadImage()
                activity.showToast(bean.msg)
            }
        }
    }

    /**
     * On failure the form fields are left untouched; only the loader is hidden and the message is
     * shown.
     */
    override fun failListener(call: Call?, e: IOException?, message: String?) {
        activity.runOnUiThread {
            activity.hideLoadImage()
            activity.showToast(message)
        }
    }

}
