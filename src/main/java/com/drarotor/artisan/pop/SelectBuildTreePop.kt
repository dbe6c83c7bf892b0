/*
 * Shows a bottom popup with two linked wheels: the first lists buildings and the second lists the
 * units of the chosen building. `init` fetches the building list asynchronously and parses it into
 * `mBean`. It then fills both wheels on the UI thread, starting the unit wheel with the first
 * building's units. Scrolling the building wheel refills the unit wheel from `mBean`, so `init`
 * must have loaded data first. `getSelectDate` maps the two current wheel positions back to ids
 * and numbers.
 */
package com.drarotor.artisan.pop

import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import com.aigestudio.wheelpicker.WheelPicker
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.google.gson.Gson
import com.drarotor.artisan.R
import com.drarotor.artisan.tool.bean.ActualMeasurementNew.ACMBuildBean
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.OkHttpUtil

import java.io.IOException

import okhttp3.Call
import okhttp3.Response

import razerdp.basepopup.BasePopupWindow

class SelectBuildTreePop(baseActivity: BaseActivity) : BasePopupWindow(baseActivity) {

    var wheelStart = contentView.findViewById<WheelPicker>(R.id.wheelStart)
    var wheelEnd = contentView.findViewById<WheelPicker>(R.id.wheelEnd)
    private var tvCancel = contentView.findViewById<TextView>(R.id.tvCancel)
    private var tvOk = contentView.findViewById<TextView>(R.id.tvOk)
    private var tvContent = contentView.findViewById<TextView>(R.id.tvContent)
    var mA = baseActivity
    /**
     * Parsed server response; wheel positions index directly into `data` and each entry's
     * `unitList`.
     */
    var mBean: ACMBuildBean? = null

    init {
        setBlurBackgroundEnable(true)
        popupGravity = Gravity.BOTTOM
        initWheel(wheelEnd)
        initWheel(wheelStart)
        tvContent.text = "请选择楼栋单元"
        wheelStart.setOnItemSelectedListener { picker, data, position ->
            var item = ArrayList<String>()
            // Relies on `mBean` having been loaded by `init`; a building with no `unitList` leaves
            // the unit wheel empty.
            mBean!!.data.get(position).unitList?.forEach {
                // A missing `unitNumber` still yields an entry holding only the suffix.
                item.add("${it.unitNumber ?: ""}单元")
            }
            wheelEnd.data = item
        }
        tvCancel.setOnClickListener {
            dismiss()
        }
    }

    fun init(
        programId: String, formId: String, articleId: String, articleItemId: String,
        listen: View.OnClickListener
    ) {
        // The caller handles OK, and nothing here dismisses the popup on that path.
        tvOk.setOnClickListener(listen)
        // The loading indicator is hidden on both the success and the failure path.
        mA.showLoadImage()
        OkHttpUtil.getInstance().asynGet(
            UrlForOkhttp.getACMBuildingList(programId, formId, articleId, articleItemId),
            object : OkHttpUtil.ResultCallBack {
                override fun successListener(call: Call?, response: Response?) {

                    // An empty or missing body gives a null bean, so both wheels end up empty.
                    mBean = Gson().fromJson<ACMBuildBean>(
                        response?.body()?.string() ?: "",
                        ACMBuildBean::class.java
                    )
                    var item = ArrayList<String>()
                    (mBean?.data?:ArrayList()).forEach {
                        item.add("${it.buildingNumber?:""}栋")
                    }
                    var item2 = ArrayList<String>()
                    // The unit wheel starts with the first building's units.
                    if ((mBean?.data?:ArrayList()).isNotEmpty()){
                        (mBean!!.data.get(0).unitList?:ArrayList()).forEach {
                            item2.add("${it.unitNumber?:""}单元")
                        }
                    }
                    // The network callback can run off the main thread, so view updates are posted
                    // to the UI thread.
                    mA.runOnUiThread {
                        wheelStart.data = item
                        wheelEnd.data = item2
                        mA.hideLoadImage()
                    }

                }

                override fun failListener(call: Call?, e: IOException?, message: String?) {
                    mA.runOnUiThread {
                        mA.hideLoadImage()
                    }
                }
            })
    }
    /**
     * Each lookup uses `getOrNull`, so any missing level yields "". For example, if the selected
     * building has 2 units and the unit wheel is at 3, `buildId` and `buildNumber` are filled but
     * `unitId` and `unitNumber` are "".
     */
    fun getSelectDate():HashMap<String,String>{
        var result = HashMap<String,String>()
        result.put("buildId",mBean?.data?.getOrNull(wheelStart.currentItemPosition)?.id?:"")
        result.put("unitId",mBean?.data?.getOrNull(wheelStart.currentItemPosition)?.unitList?.getOrNull(wheelEnd.currentItemPosition)?.id?:"")
        result.put("buildNumber",mBean?.data?.getOrNull(wheelStart.currentItemPosition)?.buildingNumber?:"")
        result.put("unitNumber",mBean?.data?.getOrNull(wheelStart.currentItemPosition)?.unitList?.getOrNull(wheelEnd.currentItemPosition)?.unitNumber?:"")
        return result
    }
    /**
     * Applies shared styling to both wheels: 5 visible items, curved, with a curtain and fading
     * edges.
     */
    private fun initWheel(wheel: WheelPicker) {
        wheel.setIndicator(true)

        wheel.setItemTextColor(context.resources.getColor(R.color.wheelNormalItem))
        wheel.setSelectedItemTextColor(context.resources.getColor(R.color.colorText))
        wheel.setVisibleItemCount(5)
        wheel.setCurtain(true)
        wheel.setAtmospheric(true)
        wheel.setCurved(true)
    }

    override fun onCreateShowAnimation(): Animation {
        // Slides in from one full height below to its resting place over 250 ms; dismissal
        // reverses this.
        return getTranslateVerticalAnimation(1f, 0f, 250)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getTranslateVerticalAnimation(0f, 1f, 250)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.dialog_selectfooler)
    }

}
