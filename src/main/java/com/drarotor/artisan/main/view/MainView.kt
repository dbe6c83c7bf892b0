/*
 * Main screen activity: it builds a bottom tab bar that swaps fragments into one container, asks
 * the server whether a newer build exists and hands that build to a download helper, and prompts
 * the user about notification access and, on Android 8.0 and later, about installing unknown apps.
 * init must run first, because it creates the lateinit downLoadUtil and the Timer. The version
 * callback and onActivityResult use downLoadUtil, and onBackPressed uses the timer. Request code
 * 618 links the install-permission settings screen to the result handler that tells the helper to
 * switch to its update button.
 */
package com.drarotor.artisan.main.view

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AlertDialog

import com.google.gson.Gson
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.downApk.DownLoadApkUtil
import com.drarotor.artisan.main.bean.VersionBean
import com.drarotor.artisan.main.presenter.MainPresenter
import com.drarotor.artisan.pop.IsOkPop
import com.drarotor.artisan.push.NotificationUtil
import com.orhanobut.logger.Logger
import com.wusy.wusylibrary.base.BaseMVPActivity
import com.wusy.wusylibrary.util.OkHttpUtil
import com.wusy.wusylibrary.util.loggerExpand.LoggerSetting
import com.wusy.wusylibrary.util.loggerExpand.MyDiskLogAdapter
import com.wusy.wusylibrary.util.permissions.PermissionsManager
import com.wusy.wusylibrary.view.bottomSelect.BottomSelectView

import java.io.IOException
import java.util.Timer
import java.util.TimerTask

import okhttp3.Call
import okhttp3.Response

class MainView :BaseMVPActivity<IMainView,MainPresenter>(),IMainView{

    /**
     * Set on the first back press and cleared by a timer task 2000 ms later; while it is true, a
     * second press sends the app to the background.
     */
    private var isExit = false
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Created in init; the version callback and onActivityResult reach it, and they throw if they
     * run before init assigns it.
     */
    lateinit var downLoadUtil: DownLoadApkUtil

    override fun getContentViewId(): Int = R.layout.activity_main

    override fun findView() {

    }

    override fun init() {
        initLoggerDis()
        // mPresenter!! throws if the base class has not yet created the presenter through
        // createPresenter.
        findViewById<BottomSelectView>(R.id.bottomSelectView).createLayout(this,mPresenter!!.getBottomSelectData(this),supportFragmentManager,R.id.fragmentView)
        downLoadUtil = DownLoadApkUtil(this)
        findViewById<BottomSelectView>(R.id.bottomSelectView).addDefaultView(2,supportFragmentManager,R.id.fragmentView)
        findViewById<BottomSelectView>(R.id.bottomSelectView).setBackgroundColor(Color.WHITE)
        timer = Timer()
        requestAppVersion()

        if (!NotificationUtil.isOpenNotification(this)) {
            toSettingNotification()
        }

        // canRequestPackageInstalls exists only from API 26, so older devices skip the
        // install-permission prompt entirely.
        if(Build.VERSION.SDK_INT>=26){
            if(!this.packageManager.canRequestPackageInstalls()){
                val isOkPop = IsOkPop(this@MainView)
                isOkPop.changeTitle("提示")
                isOkPop.changeContent("你有一个重要权限没有打开。以至于您可能无法更新应用或通过应用打开其他附件！！")
                isOkPop.changeOkBtnText("立即打开")
                isOkPop.changeCancelBtnText("取消")
                isOkPop.setListener(object :IsOkPop.OnBtnClickListener{
                    override fun clickCancel() {
                        isOkPop.dismiss()
                    }
                    override fun clickOk() {
                        val packageURI = Uri.parse("package:$packageName")
                        val intent = Intent(
                                "android.settings.MANAGE_UNKNOWN_APP_SOURCES", packageURI)
                        // 618 must match the request code checked in onActivityResult, or the
                        // helper's button never switches after the user grants the permission.
                        this@MainView.startActivityForResult(intent, 618)

                        isOkPop.dismiss()
                    }

                })
                isOkPop.showPopupWindow()


            }
        }
    }

    override fun getmContext(): Context = this

    override fun createPresenter(): MainPresenter {
        return MainPresenter()
    }

    /**
     * A press at t=0 sets isExit and schedules the reset for t=2000 ms, and a press at t=1500 ms
     * launches the home screen. A press at t=2500 ms finds isExit false again and only repeats the
     * toast.
     */
    override fun onBackPressed() {
        if (isExit) {
            val home = Intent(Intent.ACTION_MAIN)
            // The activity is not finished; a HOME category intent just brings the launcher to the
            // front.
            home.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            home.addCategory(Intent.CATEGORY_HOME)
            startActivity(home)
        } else {
            showToast("再按一次进入后台运行")
            isExit = true

            // The task runs on the Timer's own thread, not the UI thread, and resets the flag
            // there.
            timerTask = object : TimerTask() {
                override fun run() {
                    isExit = false
                }
            }

            timer?.schedule(timerTask, 2000)

        }
    }

    fun requestAppVersion() {
        // The request passes the fixed argument "5", and failures reach failListener, which does
        // nothing, so network errors are silently ignored.
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.requestAppVersion("5"), object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call, response: Response?) {
                // 获取返回体
                try {
                    // A missing body becomes an empty string. Any exception thrown while parsing
                    // or reading the result, including get(0) on an empty data list, is caught
                    // below and logged.
                    val jsonStr = response?.body()?.string() ?: ""
                    val bean = Gson().fromJson(jsonStr,VersionBean::class.java)
                    if (bean.status == "0") {
                        if (bean.data != null) {
                            val dataBean = bean.data?.get(0)
                            if(dataBean!=null ){
                                val version = this@MainView.getVersionCode(this@MainView)
                                // Only a strictly larger server number triggers a download: server
                                // 12 against installed 11 starts one, while 11 against 11 does
                                // nothing.
                                if (dataBean.versionNumber > version) {
                                    // downLoadUtil.start is called on the UI thread through
                                    // runOnUiThread.
                                    this@MainView.runOnUiThread {
                                        // useStatus "2" passes false as the third argument to
                                        // start, and every other value, including null, passes
                                        // true.
                                        if (dataBean.useStatus == "2") {
                                            downLoadUtil.start(dataBean.updateUrl?:"",dataBean.description,false)
                                        } else {
                                            downLoadUtil.start(dataBean.updateUrl?:"",dataBean.description,true)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }catch ( e :Exception){
                    Logger.e(e,"APP更新发生了错误：")
                }
            }

            override fun failListener(call: Call, e: IOException, message: String?) {

            }
        })

    }

    /**
     * Falls back to 0 when the package lookup throws NameNotFoundException, so any positive server
     * version would then count as newer.
     */
    fun getVersionCode(context: Context): Int {
        val mg = context.packageManager
        var versionCode = 0
        try {
            val info = mg.getPackageInfo(context.packageName, 0)
            versionCode = info.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return versionCode
    }

    /**
     * Shown from init only when NotificationUtil reports notifications are off. Both buttons
     * dismiss the dialog, and only the positive one opens settings.
     */
    private fun toSettingNotification(){
        val alertDialog: AlertDialog = AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("请在“通知”中打开通知权限,否则将无法收到消息推送")
                .setNegativeButton("取消",  object :DialogInterface.OnClickListener{
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        dialog?.cancel()
                    }

                })
                .setPositiveButton("去设置", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        dialog?.cancel()

                        val intent = Intent()
                        // The branch depends on API level. SDK 26 and up uses the standard
                        // app-package extra, 21–25 pass package and uid extras, 19 opens the
                        // app-details page, and 15–18 and 20 fall to the last branch. For example,
                        // SDK 20 is not 21 or more and not exactly 19, so it gets app details with
                        // FLAG_ACTIVITY_NEW_TASK.
                        if (Build.VERSION.SDK_INT >= 26) {
                            // android 8.0引导
                            intent.action =
                                    "android.settings.APP_NOTIFICATION_SETTINGS"
                            intent.putExtra(
                                    "android.provider.extra.APP_PACKAGE",
                                    packageName
                            )
                        } else if (Build.VERSION.SDK_INT >= 21) {
                            // android 5.0-7.1
                            intent.action =
                                    "android.settings.APP_NOTIFICATION_SETTINGS"
                            intent.putExtra("app_package", packageName)
                            intent.putExtra("app_uid", applicationInfo.uid)
                        } else if (Build.VERSION.SDK_INT == 19) {
                            // android 4.4
                            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                            intent.addCategory(Intent.CATEGORY_DEFAULT)
                            intent.data = Uri.parse("package:$packageName")
                        } else if (Build.VERSION.SDK_INT >= 15) {
                            // 其他较旧版本
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                            intent.data = Uri.fromParts(
                                    "package",
                                    this@MainView.packageName,
                                    null
                            )
                        }
                        startActivity(intent)
                    }
                })
                .create()

        alertDialog.show()
        // getButton only returns the buttons after show() has run, so the text colours must be set
        // after that call.
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                Color.BLACK)
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                Color.BLACK)
    }

    /**
     * The body is empty and super is not called, so the activity writes no instance state into
     * outState.
     */
    override fun onSaveInstanceState(outState: Bundle?) {

    }

    private fun initLoggerDis(){
        // The disk log adapter is added only when write-storage permission is already held;
        // otherwise logging stays with whatever adapters exist and an error entry records why.
        if(PermissionsManager.getInstance().hasPermission(this,"android.permission.WRITE_EXTERNAL_STORAGE")){
            LoggerSetting.changeSavePackage("GJ")
            LoggerSetting.fileName = "gjLogger"
            Logger.addLogAdapter(MyDiskLogAdapter())
            Logger.i("Logger本地日志模块初始化成功")
        }
        else{
            Logger.e("Logger本地日志模块初始化失败，没有给存储权限")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return from the request-618 settings screen updates the helper;
        // cancelled returns and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 618) {
            downLoadUtil.changeButtonToUpdate()
        }
    }
}
