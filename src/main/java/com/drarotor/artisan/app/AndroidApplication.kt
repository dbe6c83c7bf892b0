/*
 * Application subclass that, on startup, picks the HTTP base URL and starts text-to-speech, the
 * Sugar ORM context and the speech recognition module, then installs a process-wide uncaught
 * exception handler. Each crash is logged. If it happened on the main thread, a toast shows for
 * about two seconds before all activities are finished and the process is killed.
 */
package com.drarotor.artisan.app

import android.content.Context
import android.os.Looper
import android.os.Process
import android.widget.Toast
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.BuildConfig
import com.iflytek.cloud.SpeechConstant
import com.iflytek.cloud.SpeechUtility
import com.orhanobut.logger.Logger
import com.orm.SugarContext
import com.wusy.wusylibrary.base.BaseApplication
import com.wusy.wusylibrary.util.ActivityManager
import com.wusy.wusylibrary.util.SharedPreferencesUtil
import kotlin.system.exitProcess

class AndroidApplication : BaseApplication() {

    override fun onTerminate() {
        super.onTerminate()
        SugarContext.terminate()
    }

    override fun onCreate() {
        super.onCreate()
        // A saved non-empty "ServiceIp" preference overrides the default; otherwise the build
        // flavor chooses between two fixed hosts, with "release" getting the first.
        if (!SharedPreferencesUtil.getInstance(this).getData("ServiceIp", "").equals("")) {
            UrlForOkhttp.baseUrl = "${SharedPreferencesUtil.getInstance(this).getData("ServiceIp", "")}"
        } else {
            UrlForOkhttp.baseUrl = if (BuildConfig.FLAVOR == "release") "https://www.app-host.example/" else "https://t.app-host.example/"
        }
        SystemTTS.getInstance(this)
        SugarContext.init(this)
        //讯飞语音识别初始化
        try {
            // Failure here is only logged, so the app still starts without speech recognition.
            SpeechUtility.createUtility(applicationContext, SpeechConstant.APPID + "=" + "YOUR_APP_ID")
        } catch (e: Exception) {
            Logger.e(e, "讯飞模块初始化失败")
        }
        // Installed last, so crashes during the startup steps above still reach whatever handler
        // was set before.
        Thread.setDefaultUncaughtExceptionHandler(restartHandler)
    }

    /**
     * 未捕获异常处理器：记录错误日志后退出程序.
     */
    private val restartHandler = object : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(thread: Thread, ex: Throwable) {
            Logger.e(ex, "错误日志：")
            // For a main-thread crash exit ends the process, so the next line runs only for
            // crashes on other threads.
            exit(thread)
            handleException(ex)
        }
    }

    private fun handleException(ex: Throwable): Boolean {
        return ex != null
    }

    fun exit(t: Thread) {
        try {
            // Only a thread named "main" triggers the shutdown; other threads' crashes are just
            // logged.
            if ("main" == t.name) {
                // A toast needs a Looper on the thread showing it, so a fresh thread prepares and
                // loops its own.
                val mainThread = Thread(object : Runnable {
                    override fun run() {
                        Looper.prepare()
                        Toast.makeText(
                            this@AndroidApplication,
                            "很抱歉,程序出现异常,请上传日志并联系管理员",
                            Toast.LENGTH_SHORT
                        ).show()
                        Looper.loop()
                    }

                })
                mainThread.start()
                // Gives the toast about two seconds on screen before the activities close.
                Thread.sleep(2000)
                ActivityManager.getInstance().finishAllActivity()
                //退出程序
                Process.killProcess(Process.myPid())
                // Reached only if killProcess returns, exiting with status 1.
                exitProcess(1)
            }
        } catch (e: Exception) {
            Logger.e(e, "退出应用时，finishAllActivity出现问题")
        }

    }
}
