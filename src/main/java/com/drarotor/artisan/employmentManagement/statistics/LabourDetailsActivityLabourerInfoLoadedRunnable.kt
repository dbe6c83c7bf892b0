/*
 * Fills the labourer detail screen once the labourer info has loaded, reading the result held in
 * the shared AtomicReference and copying its fields into the activity's views. The run method
 * stores the loaded data on the activity as info, then writes profile text, attendance figures and
 * images. Next it works out which action panels to show from the logged-in user's function
 * permissions. Status fields on the record then override that visibility. Last, it wires the
 * approve and reject buttons to one of two activity check calls.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.employmentManagement.bean.LabourerBean
import com.drarotor.artisan.employmentManagement.bean.LabourerInfoBean
import com.drarotor.artisan.employmentManagement.utils.ConfigUtils
import com.drarotor.artisan.login.bean.LoginBean
import com.wusy.wusylibrary.util.CommonUtil
import com.wusy.wusylibrary.util.ImageLoaderUtil
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds only the closure that owns the activity and the reference filled by the loader, so the
 * bean must be set before run is called, and run must execute on the main thread because it
 * touches views directly.
 */
class LabourDetailsActivityLabourerInfoLoadedRunnable(private val outer:LabourDetailsActivityGetProgramLabourerInfoClosure, private val bean:AtomicReference<LabourerInfoBean?>):Runnable{
    override fun run() {
        outer.activity.hideLoadImage()
        // Stores the data on the activity rather than in a local, because the click listeners set
        // at the end read outer.activity.info when tapped, not when run executes.
        outer.activity.info = bean.get()!!.data as LabourerInfoBean.Data
        ImageLoaderUtil.getInstance(outer.activity).loadingImage(UrlForOkhttp.getImageURL(outer.activity.info.labourer.faceImg), outer.activity.findViewById(R.id.img_hd) as ImageView)

        (outer.activity.findViewById(R.id.tv_jointime) as TextView).text =
            "加入项目时间：" +
                    ConfigUtils.sdf_ymd.format(outer.activity.info.labourer.map.joinTime.toLong())
        // Punctuality percentage stays 0 when signDays is zero, which avoids a division by zero;
        // for example 20 sign days and 5 late days give (20 - 5) * 100 / 20 = 75.
        var zhundian = 0f
        if (outer.activity.info.labourer.map.signDays.toDouble() !=
            0.0
        ) {
            zhundian = (outer.activity.info.labourer.map.signDays
                .toFloat() - outer.activity.info.labourer.map.lateDays.toFloat()) * 100f /
                    outer.activity.info.labourer.map.signDays.toFloat()
            // This call's return value is not used; the label below formats zhundian / 100
            // instead, so 75 is passed as 0.75.
            CommonUtil.formatPresent(zhundian)
        }

        (outer.activity.findViewById(R.id.tv_punchdays) as TextView).text =
            "已考勤天数：" + outer.activity.info.labourer.map.signDays + "天 , 迟到" +
                    outer.activity.info.labourer.map.lateDays + "天 , 准点率：" +
                    CommonUtil.formatPresent(zhundian / 100f)
        (outer.activity.findViewById(R.id.tv_zonggongshi) as TextView).text =
            "总工时：" + outer.activity.info.labourer.map.workTime
        (outer.activity.findViewById(R.id.tv_jiabangongshi) as TextView).text =
            "加班工时：" + outer.activity.info.labourer.map.addWorkTime
        (outer.activity.findViewById(R.id.tv_name) as TextView).text =
            "姓名：" + outer.activity.info.labourer.name

        // Joins every work type name with no separator, so an empty workType list yields an empty
        // string and the label shows only its prefix.
        var works:String = ""
        for (i: Int in outer.activity.info.labourer.workType.indices) {
            works += (outer.activity.info.labourer.workType[i] as LabourerBean.WorkType).name
        }
        (outer.activity.findViewById(R.id.tv_gongzhong) as TextView).text =
            "工种：" + works

        // With no ganger, tv_banzhu keeps whatever text the layout already had.
        if(outer.activity.info.ganger!=null){
            (outer.activity.findViewById(R.id.tv_banzhu) as TextView).text = "班组：" + (outer.activity.info.ganger.name?:"")
        }

        // Only the value "2" rewrites the sex label; any other value leaves the layout's existing
        // text.
        if ("2" == outer.activity.info.labourer.sex) {
            (outer.activity.findViewById(R.id.tv_sex) as TextView).text = "性别：女"
        }

        // The age label is set to the bare number from getAge only when a birthday is present.
        if (TextUtils.isEmpty(outer.activity.info.labourer.birthday) == false)
            (outer.activity.findViewById(R.id.tv_age) as TextView).text =
                "" + outer.activity.getAge(outer.activity.info.labourer.birthday)
        // The location is split on commas and the second part is shown; a value with no comma
        // throws an index exception, and the catch writes just the prefix.
        try {
            if (TextUtils.isEmpty(outer.activity.info.labourer.locationName) == false)
                (outer.activity.findViewById(R.id.tv_diqu) as TextView).text =
                    "地区：" +
                            (if (outer.activity.info.labourer.locationName ==
                                null
                            ) "" else outer.activity.info.labourer.locationName.split(
                                ","
                            )[1])
        } catch(e:Exception) {
            (outer.activity.findViewById(R.id.tv_diqu) as TextView).text = "地区："
        }
        // Nationality and ID card number are written only when non-empty, while phone is always
        // written even if it is null.
        if (TextUtils.isEmpty(outer.activity.info.labourer.nationality) == false)
            (outer.activity.findViewById(R.id.tv_minzu) as TextView).text =
                "民族：" + outer.activity.info.labourer.nationality
        (outer.activity.findViewById(R.id.tv_phone) as TextView).text =
            "联系方式：" + outer.activity.info.labourer.phone + "  "
        if (TextUtils.isEmpty(outer.activity.info.labourer.idCard) == false) {
            (outer.activity.findViewById(R.id.tv_idcard) as TextView).text =
                "" + outer.activity.info.labourer.idCard
        }

        // Either side of the ID card being present marks it as uploaded and swaps the icon, and
        // each side's image loads only if that side has a path.
        if (TextUtils.isEmpty(outer.activity.info.labourer.idCarda) == false
            || TextUtils.isEmpty(outer.activity.info.labourer.idCardb) == false
        ) {
            (outer.activity.findViewById(R.id.tv_idcard_shangchuan) as TextView)
                .setText("已上传")
            (outer.activity.findViewById(R.id.img_idcard) as ImageView).setImageResource(
                R.mipmap.icon_havecard_worker
            )
            if (TextUtils.isEmpty(outer.activity.info.labourer.idCarda) == false) ImageLoaderUtil.getInstance(
                outer.activity
            ).loadingImage(
                UrlForOkhttp.getImageURL(outer.activity.info.labourer.idCarda!!),
                outer.activity.findViewById(R.id.img_idcarda) as ImageView
            )
            if (TextUtils.isEmpty(outer.activity.info.labourer.idCardb) == false) ImageLoaderUtil.getInstance(
                outer.activity
            ).loadingImage(
                UrlForOkhttp.getImageURL(outer.activity.info.labourer.idCardb!!),
                outer.activity.findViewById(R.id.img_idcardb) as ImageView
            )
        }

        // The four flags start false and become true only when a matching child permission is
        // found, so a user without the project worker entry sees none of these actions.
        var showbianji =
            false
        var showremove =
            false
        var showCHECK =
            false
        var showEVALUATE =
            false
        var functionList =
            LoginBeanUtil(outer.activity).functionList!!
        // Each function and child URL is logged through showLogError, and only children of the
        // "/pages/projectWorker/main" entry are checked.
        for (funinfo: LoginBean.DataBean.ListBean.FunctionListBean in functionList) {
            outer.activity.showLogError("权限" + funinfo.functionUrl)
            if ("/pages/projectWorker/main" == funinfo.functionUrl) {
                var childList: List<LoginBean.DataBean.ListBean.FunctionListBean.ChildListBean> =
                    funinfo.childList!!
                for (funinfoChild in childList) {
                    outer.activity.showLogError(
                        "权限1" +
                                funinfoChild.functionUrl
                    )
                    if ("PROJECT_WORKER_EDIT" == funinfoChild.functionUrl) {
                        showbianji = true
                    } else if ("PROJECT_WORKER_REMOVE" == funinfoChild.functionUrl) {
                        showremove = true
                    } else if ("PROJECT_WORKER_CHECK" == funinfoChild.functionUrl) {
                        showCHECK = true
                    } else if ("WORKER_EVALUATE_ADD" == funinfoChild.functionUrl) showEVALUATE = true
                }
            }
        }
        // These three blocks set visibility from permissions alone; the status checks below run
        // afterwards and can hide or show the same panels again.
        if(showEVALUATE){
            (outer.activity.findViewById(R.id.ly_appraise) as LinearLayout).setVisibility(View.VISIBLE)
        }else{
            (outer.activity.findViewById(R.id.ly_appraise) as LinearLayout).setVisibility(View.GONE)
        }
        if(showremove){
            (outer.activity.findViewById(R.id.ly_remove) as LinearLayout).setVisibility(View.VISIBLE)
        }else{
            (outer.activity.findViewById(R.id.ly_remove) as LinearLayout).setVisibility(View.GONE)
        }
        // Without edit permission, the edit panel is hidden and the head and ID card images are
        // disabled so they cannot be tapped.
        if(showbianji){
            (outer.activity.findViewById(R.id.tv_bianji) as LinearLayout).setVisibility(View.VISIBLE)
        }else{
            (outer.activity.findViewById(R.id.tv_bianji) as LinearLayout).setVisibility(View.GONE)
            (outer.activity.findViewById(R.id.img_hd) as ImageView).setEnabled(false)
            (outer.activity.findViewById(R.id.img_idcarda) as ImageView).setEnabled(false)
            (outer.activity.findViewById(R.id.img_idcardb) as ImageView).setEnabled(false)
        }

        // A link registStatus of "9" hides every action panel, including the edit panel, and shows
        // only ly_lizhi, overriding the permission results above.
        if("9".equals(outer.activity.info.link.registStatus)){
            (outer.activity.findViewById(R.id.ly_adopt) as LinearLayout).setVisibility(View.GONE)
            (outer.activity.findViewById(R.id.ly_pass) as LinearLayout).setVisibility(View.GONE)
            (outer.activity.findViewById(R.id.ly_appraise) as LinearLayout).setVisibility(View.GONE)
            (outer.activity.findViewById(R.id.ly_remove) as LinearLayout).setVisibility(View.GONE)
            (outer.activity.findViewById(R.id.ly_lizhi) as LinearLayout).setVisibility(View.VISIBLE)
            (outer.activity.findViewById(R.id.tv_bianji) as LinearLayout).setVisibility(View.GONE)
        }

        // A link checkStatus of "0" shows approve and reject only for users with the check
        // permission, and hides appraise, remove and ly_lizhi whatever came before.
        if("0".equals(outer.activity.info.link.checkStatus)){
            if(showCHECK) {
                (outer.activity.findViewById(R.id.ly_adopt) as LinearLayout).setVisibility(View.VISIBLE)
                (outer.activity.findViewById(R.id.ly_pass) as LinearLayout).setVisibility(View.VISIBLE)
            }
            (outer.activity.findViewById(R.id.ly_appraise) as LinearLayout).setVisibility(View.GONE)
            (outer.activity.findViewById(R.id.ly_remove) as LinearLayout).setVisibility(View.GONE)
            (outer.activity.findViewById(R.id.ly_lizhi) as LinearLayout).setVisibility(View.GONE)
        }

        // A labourer checkStatus of "3" shows approve and reject regardless of permission and
        // loads the old and new face images side by side for comparison.
        if("3".equals(outer.activity.info.labourer.checkStatus)){
            (outer.activity.findViewById(R.id.llLabourImage) as LinearLayout).setVisibility(View.VISIBLE)
            (outer.activity.findViewById(R.id.ly_adopt) as LinearLayout).setVisibility(View.VISIBLE)
            (outer.activity.findViewById(R.id.ly_pass) as LinearLayout).setVisibility(View.VISIBLE)
            ImageLoaderUtil.getInstance(outer.activity).loadingImage(UrlForOkhttp.getImageURL(outer.activity.info.labourer.faceImg), outer.activity.findViewById(R.id.ivLabourOld) as ImageView)
            ImageLoaderUtil.getInstance(outer.activity).loadingImage(UrlForOkhttp.getImageURL(outer.activity.info.labourer.faceImgNew), outer.activity.findViewById(R.id.ivLabourNew) as ImageView)
        }

        (outer.activity.findViewById(R.id.btn_adopt) as Button).setOnClickListener {
            // Both buttons send "1" for adopt and "2" for pass, and they route to
            // checkLabourerStatus when the labourer checkStatus is "3" at the moment of the tap,
            // otherwise to checkProgramLabourer.
            if ("3" == outer.activity.info.labourer.checkStatus) outer.activity.checkLabourerStatus("1") else outer.activity.checkProgramLabourer(
                "1"
            )
        }
        (outer.activity.findViewById(R.id.btn_pass) as Button).setOnClickListener {
            if ("3" == outer.activity.info.labourer.checkStatus) outer.activity.checkLabourerStatus("2") else outer.activity.checkProgramLabourer(
                "2"
            )
        }
    }
}
