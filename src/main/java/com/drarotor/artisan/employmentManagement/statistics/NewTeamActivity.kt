/*
 * Lets the user create or edit a team, which is a name plus a work type picked from a wheel popup,
 * and posts it as JSON. init fills the fields from intent extras and starts the work-type list
 * request. When an "id" extra is present, it also requests the existing team's details, and both
 * responses go to closure objects that receive this activity. The work-type popup opens only after
 * initBuildPop has built it, and confirming a choice fills both the label and selectBuild, which
 * the send button reads. A successful save closes this screen and the one beneath it, both with
 * RESULT_OK.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.aigestudio.wheelpicker.WheelPicker
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.google.gson.Gson
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.AllWorkTypeBean
import com.drarotor.artisan.employmentManagement.bean.LabourerBean
import com.drarotor.artisan.employmentManagement.utils.ConfigUtils
import com.drarotor.artisan.pop.SelectBuildPop
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.ActivityManager
import com.wusy.wusylibrary.util.CommonUtil
import com.wusy.wusylibrary.util.OkHttpUtil

import kotlinx.android.synthetic.main.activity_new_team.*

import okhttp3.Call
import okhttp3.Response

import java.io.IOException

class NewTeamActivity : BaseActivity() {
    override fun findView() {
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_new_team
    }

    /**
     * Work types in the same order as the strings given to initBuildPop; the OK button indexes
     * this list by wheel position, so it must be filled before a choice is confirmed.
     */
    internal lateinit var data: List<LabourerBean.WorkType>
    override fun init() {
        titleView.setTitle(intent.extras?.getString("title")).build()
        titleView.showBackButton(true, this, null)
        getWorkTypeList()
        tv_check_gongzhong.text = intent.extras?.getString("gongzhong")
        edt_nemg.setText(intent.extras?.getString("name"))
        // Edit mode: only a non-empty id triggers loading the saved team.
        if (!TextUtils.isEmpty(intent.extras?.getString("id"))){
            getProgramGangerInfo()
        }
        tv_check_gongzhong.setOnClickListener {
            // Taps before the popup is built are ignored instead of touching the uninitialized
            // lateinit field.
            if (::buildPop.isInitialized) buildPop.showPopupWindow()
        }
        btn_send.setOnClickListener {
            // A non-empty id means an update, so only id is set; otherwise the creator, project
            // and company ids from ConfigUtils mark a new record.
            if (intent.extras?.getString("id") != null && "" != intent.getStringExtra("id")){
                entity.id = intent.extras?.getString("id")
            }else{
                entity.createBy = ConfigUtils.employeeId
                entity.programId = ConfigUtils.programId
                entity.comId = ConfigUtils.comId
            }
            if (edt_nemg.text != null && "" != edt_nemg.text.toString().trim()){
                entity.name = edt_nemg.text.toString().trim()
                if (TextUtils.isEmpty(tv_check_gongzhong.text)){
                    showToast("请选择所属工种")
                    return@setOnClickListener
                }
                // If nothing was confirmed in the popup, selectBuild.id stays null and workTypeId
                // keeps whatever entity already held, even though the label may show the
                // "gongzhong" extra.
                if (selectBuild.id != null){
                    entity.workTypeId = selectBuild.id
                }
                addOrUpdateProgramGanger(Gson().toJson(entity))
            }else{
                showToast("请输入班组名称")
            }
        }
    }

    /**
     * Request body kept across taps, so fields set by an earlier attempt stay set on the next one.
     */
    var entity = LabourerBean.Ganger()
    fun getWorkTypeList(){
        showLoadImage()
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getWorkTypeList(ConfigUtils.comId),NewTeamActivityGetWorkTypeListClosure(this))
    }

    fun getProgramGangerInfo(){
        // The empty-string fallback only satisfies the type; init calls this only when the id is
        // non-empty.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getProgramGangerInfo(intent.extras?.getString("id") ?: ""), NewTeamActivityGetProgramGangerInfoClosure(this))
    }


    fun addOrUpdateWorkType(entity : String){
        // Posts the body with "admin" as the second argument; a status of "0" counts as success
        // and closes only this screen. Toasts and finish go through runOnUiThread because the
        // callbacks may arrive off the main thread.
        OkHttpUtil.getInstance().anysPost(UrlForOkhttp.addOrUpdateWorkType(), "admin", entity, object : OkHttpUtil.ResultCallBack{
            override fun successListener(call: Call?, response: Response?) {
                val jsonStr = response!!.body()!!.string()
                val bean = Gson().fromJson(jsonStr, AllWorkTypeBean::class.java)
                if (bean.status == "0"){
                    runOnUiThread {
                        showToast("提交成功")
                        finish()
                    }
                }else{
                    runOnUiThread {
                        showToast(bean.msg)
                    }
                }
            }

            override fun failListener(call: Call?, e: IOException?, errorMsg: String?) {
                runOnUiThread {
                    showToast(errorMsg)
                }
            }

        })
    }
    internal lateinit var buildPop: SelectBuildPop

    fun addOrUpdateProgramGanger(entity : String){
        OkHttpUtil.getInstance().anysPost(UrlForOkhttp.addOrUpdateProgramGanger(), "admin", entity, object : OkHttpUtil.ResultCallBack{
            override fun successListener(call: Call?, response: Response?) {
                val jsonStr = response!!.body()!!.string()
                val bean = Gson().fromJson(jsonStr, AllWorkTypeBean::class.java)
                if (bean.status == "0"){
                    runOnUiThread {
                        showToast("提交成功")
                        // Finish this screen and the one that opened it
                        var i = ActivityManager.getInstance().list.size - 2
                        val size = ActivityManager.getInstance().list.size
                        while (i < size){
                            val act = ActivityManager.getInstance().list[i] as Activity
                            act.setResult(Activity.RESULT_OK)
                            act.finish()
                            i++
                        }
                    }
                }else{
                    runOnUiThread {
                        showToast(bean.msg)
                    }
                }
            }

            override fun failListener(call: Call?, e: IOException?, errorMsg: String?) {
                runOnUiThread {
                    showToast(errorMsg)
                }
            }

        })
    }

    /**
     * Default work type with no id until the user confirms a wheel choice.
     */
    private var selectBuild = LabourerBean.WorkType()
    internal fun initBuildPop(buildList: ArrayList<String>) {
        buildPop = SelectBuildPop(this)
        val wheel = buildPop.getContentView().findViewById<View>(R.id.wheel) as WheelPicker
        val tvCancel = buildPop.getContentView().findViewById<View>(R.id.tvCancel) as TextView
        val tvOk = buildPop.getContentView().findViewById<View>(R.id.tvOk) as TextView
        initWheel(wheel)
        wheel.setData(buildList)

        tvCancel.setOnClickListener { buildPop.dismiss() }
        tvOk.setOnClickListener {
            // Only a non-empty entry updates the label and selectBuild; an empty one leaves the
            // previous choice and just closes the popup.
            if (!CommonUtil.isNull(buildList[wheel
                            .currentItemPosition])) {
                tv_check_gongzhong.text =  buildList[wheel
                        .currentItemPosition]
                selectBuild = data[wheel.currentItemPosition]
            }
            buildPop.dismiss()
        }
    }

    /**
     * Shows five rows with an indicator and curtain, plus atmospheric and curved effects; both
     * text colours come from app resources.
     */
    private fun initWheel(wheel: WheelPicker) {
        wheel.isIndicator = true
        wheel.visibleItemCount = 5
        wheel.itemTextColor = resources.getColor(R.color.wheelNormalItem)
        wheel.selectedItemTextColor = resources.getColor(R.color.colorText)
        wheel.setCurtain(true)
        wheel.setAtmospheric(true)
        wheel.setCurved(true)
    }
}
