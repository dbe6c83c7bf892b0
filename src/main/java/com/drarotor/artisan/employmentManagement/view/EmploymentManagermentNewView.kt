/*
 * Builds the employment management home screen: a title bar, the current program's info, a grid of
 * statistics entries, a card leading to artisan review, and a registered-artisan count. Project
 * settings such as program, employee and company ids are read from ConfigUtils, and the activity
 * never changes them. init wires the grid and card clicks, then starts two asynchronous requests,
 * each of which shows the loading image. Grid clicks are handled by index into three parallel
 * arrays, names, imgs and types, so these arrays must stay the same length and order.
 */
package com.drarotor.artisan.employmentManagement.view

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.CardView
import android.view.View
import android.widget.TextView
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.google.gson.Gson
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.LabourerBean
import com.drarotor.artisan.employmentManagement.statistics.JobStatisticsActivity
import com.drarotor.artisan.employmentManagement.statistics.LabourPoolActivity
import com.drarotor.artisan.employmentManagement.statistics.OtherStatisticsAdapter
import com.drarotor.artisan.employmentManagement.statistics.SignStatisticsActivityNew
import com.drarotor.artisan.employmentManagement.statistics.StatisticsActivity
import com.drarotor.artisan.employmentManagement.statistics.TeamManagementActivity
import com.drarotor.artisan.employmentManagement.utils.ConfigUtils
import com.drarotor.artisan.main.presenter.EmploymentManagementPresenter
import com.drarotor.artisan.main.view.IEmploymentManagementView
import com.wusy.wusylibrary.base.BaseMVPActivity
import com.wusy.wusylibrary.util.OkHttpUtil
import com.wusy.wusylibrary.view.CustGridView
import com.wusy.wusylibrary.view.TitleView
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

/**
 * 用工管理首页
 */
class EmploymentManagermentNewView : BaseMVPActivity<IEmploymentManagementView, EmploymentManagementPresenter>(),IEmploymentManagementView {
    override fun createPresenter(): EmploymentManagementPresenter {
        return EmploymentManagementPresenter()
    }
    override fun getContentViewId(): Int {
        return R.layout.activity_employment_managerment_new
    }

    lateinit var titleView:TitleView
    override fun findView() {
        titleView=findViewById(R.id.titleView)
    }
    override fun init() {
        titleView.setTitle("用工管理").build()
        titleView.showBackButton(true,this,null)
        // Shows the program description held in ConfigUtils.
        findViewById<TextView>(R.id.tvPro).setText(ConfigUtils.programInfo)
        //首页统计信息
        val adapter = OtherStatisticsAdapter(this, names,imgs)
        findViewById<CustGridView>(R.id.grd).adapter = adapter
        //首页统计点击事件
        findViewById<CustGridView>(R.id.grd).setOnItemClickListener { parent, view, position, id ->
            val bundle = Bundle()
            bundle.putString("programId", ConfigUtils.programId)
            bundle.putString("title", names[position])
            // Positions 1, 2, 3, 4 and 9 open their own screens; every other position goes to
            // StatisticsActivity with a type code. For example, position 0 ("考勤统计") sends type
            // "3", and position 5 ("用工分析") sends "1".
            if (position == 9) {//工种统计
                navigateTo(JobStatisticsActivity::class.java, bundle)
            }else if (position == 1) {//班组考勤
                navigateTo(SignStatisticsActivityNew::class.java, bundle)
            }else if (position == 3) {//劳工库
                navigateTo(LabourPoolActivity::class.java, bundle)
            }else if (position == 4) {//班组管理
                navigateTo(TeamManagementActivity::class.java, bundle)
            }else if (position == 2) {//工匠审核
                navigateTo(ArtisanCheckActivity::class.java, bundle)
            } else {
                bundle.putString("type", types[position].toString())
                navigateTo(StatisticsActivity::class.java, bundle)
            }
        }


        findViewById<CardView>(R.id.cardViewWaitCheck).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("programId", ConfigUtils.programId)
            navigateTo(ArtisanCheckActivity::class.java, bundle)
            // After opening the review screen, the card is hidden for the rest of this activity's
            // life.
            findViewById<CardView>(R.id.cardViewWaitCheck).visibility = View.GONE
        }
        //项目统计信息
        getProgramWorkStatiscMore(ConfigUtils.programId)
        //工匠统计
        checkLabourerList( "","", "","","")
    }

    override fun getmContext(): Context {
        return this
    }

    /***
     * 考勤统计
     */
    private fun getProgramWorkStatiscMore(programId: String) {
        showLoadImage()
        // The response is handled by a separate callback object that receives this activity.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getProgramWorkStatiscMore(programId),EmploymentManagermentNewViewGetProgramWorkStatiscMoreClosure(this))
    }

    /**
     * 查询工匠数量
     * @param checkStatus 工匠状态
     * @param labourerName 工人姓名
     * @param gangerId 班组长id
     * @param phone 员工电话
     * @param workTypeId 工种id
     *
     */
    fun checkLabourerList(checkStatus:String,labourerName:String,gangerId:String,phone:String,workTypeId:String) {
        showLoadImage()
        // The request always asks for page index "0" ordered by "joinTime". The health time and
        // type come from the launching intent's extras and fall back to "" when the extras or keys
        // are absent.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.checkLabourerList(employeeId = ConfigUtils.employeeId,
                employeeType = ConfigUtils.employeeType,
                comId = ConfigUtils.comId,
                pageIndex = "0",
                programId = ConfigUtils.programId,
                orderBy = "joinTime",
                checkStatus = checkStatus,
                labourerName = labourerName,
                gangerId = gangerId,
                phone = phone,
                workTypeId = workTypeId,
                searchKey = "",
                healthTime = intent.extras?.getString("healthTime") ?: "",
                healthType = intent.extras?.getString("healthType") ?: ""
        ),object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call?, response: Response?) {
                // Both the response and its body are force-unwrapped, so a missing body throws
                // here instead of reaching failListener.
                val json = response!!.body()!!.string()
                val bean = Gson().fromJson(json, LabourerBean::class.java)
                // A status of "0" is treated as success. Any other status shows the server's msg
                // instead of the count.
                if (bean.status == "0") {
                    // The view update and hideLoadImage are posted with runOnUiThread so they run
                    // on the main thread.
                    runOnUiThread {
                        findViewById<TextView>(R.id.tvArtisanCount).text ="  在册工匠"+ bean.data.totalNum + "人"
                        hideLoadImage()
                    }
                }else{
                    runOnUiThread {
                        showToast(bean.msg)
                        hideLoadImage()
                    }
                }
            }

            // On network failure, the library's message is shown and the loading image is cleared,
            // so the screen does not stay stuck in the loading state.
            override fun failListener(call: Call?, e: IOException?, message: String?) {
                runOnUiThread {
                    showToast(message)
                    hideLoadImage()
                }
            }
        })
    }

    /***
     * 入口
     */
    val names = arrayOf<String>("考勤统计","班组考勤","工匠审核","劳工库","班组管理","用工分析","加班统计","新增统计","计划用工","工种统计","班组统计","异常统计")
    /**
     * Each icon lines up with the entry at the same index in names. Some icons, such as
     * btn_attendance and btn_team, are used by more than one entry.
     */
    val imgs = arrayOf<Int?>(  R.mipmap.btn_attendance,R.mipmap.btn_attendance ,R.mipmap.icon_laber_check,R.mipmap.btn_addnew,R.mipmap.btn_team,R.mipmap.btn_recruit,R.mipmap.btn_overtime,R.mipmap.btn_addnew,R.mipmap.btn_plan,R.mipmap.btn_type,R.mipmap.btn_team,R.mipmap.btn_abnormal)
    /**
     * 针对Grid的position类型
     */
    val types = arrayOf(3, 15, 14, 12, 13, 1, 4, 5, 2, 0, 7, 6)
}
