/*
 * Splash screen that decides between automatic login and the login screen. When a user name and
 * password are stored, it starts an asynchronous login that fills loginBean and runs a countdown
 * thread; otherwise it opens LoginView after one second. checkNav runs when the countdown ends or
 * the button is tapped, and reads loginBean at that moment. A null loginBean sends the user to
 * LoginView; a filled one is cached, its push token is bound and MainView opens. The isOnTime and
 * time fields are shared between the countdown thread and checkNav.
 */
package com.drarotor.artisan.login.view

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import cc.fussen.cache.Cache
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.google.gson.Gson
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.login.bean.LoginBean
import com.drarotor.artisan.main.view.MainView
import com.drarotor.tuisong.TuiSongUtils
import com.orhanobut.logger.Logger
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.CommonUtil
import com.wusy.wusylibrary.util.OkHttpUtil
import com.wusy.wusylibrary.util.SharedPreferencesUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject

class WelComeView : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_welcome
    }

    override fun findView() {
    }

    override fun init() {
        // Both values default to an empty string, so auto-login is tried only when both were
        // saved.
        val userNmae = SharedPreferencesUtil.getInstance(this).getData("userName", "") as String
        val pwd = SharedPreferencesUtil.getInstance(this).getData("pwd", "") as String
        if (userNmae != "" && pwd != "") {
            findViewById<TextView>(R.id.btnRightNow).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rlTime).visibility = View.VISIBLE
            TuiSongUtils(this)
            requestLogin(userNmae, pwd)
            // Trace from time = 5: the loop shows 5, 4, 3 and 2, sleeping one second after each.
            // When time reaches 1 it calls checkNav, which clears isOnTime and ends the loop,
            // about four seconds after start.
            Thread(Runnable {
                while (isOnTime) {
                    if (time == 1) {
                        checkNav()
                    } else {
                        runOnUiThread(Runnable {
                            val tv = findViewById<TextView>(R.id.tvTime)
                            tv.text = time.toString()
                        })
                        time--
                        Thread.sleep(1000)
                    }
                }
            }).start()
        } else {
            findViewById<TextView>(R.id.btnRightNow).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rlTime).visibility = View.GONE
            // With no saved credentials the countdown views stay hidden and LoginView opens after
            // a one second pause.
            Thread(Runnable {
                Thread.sleep(1000)
                navigateTo(LoginView::class.java)
                finish()
            }).start()
        }

        // A tap skips the rest of the countdown, because checkNav clears isOnTime and the loop
        // exits on its next check.
        findViewById<TextView>(R.id.btnRightNow).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                checkNav()
            }

        })

    }

    fun checkNav() {
        // If the login response has not arrived by now, loginBean is still null and the user is
        // sent to LoginView.
        isOnTime = false
        if (loginBean == null) {
            navigateTo(LoginView::class.java)
            finish()
        } else {
            saveLoginInfo(loginBean!!)
            //向服务器绑定推送token
            val huaWeiToken = SharedPreferencesUtil.getInstance(this@WelComeView).getData("HuaWeiToken", "") as String
            // The push token binding is sent only when a token was stored, and the userId falls
            // back to an empty string when no employee is available.
            if (huaWeiToken.length > 0) {
                val jo = JSONObject()
                jo.put("type", "2")
                jo.put("userId", LoginBeanUtil(this).employeeBean?.appUserId ?: "")
                jo.put("registrationId", huaWeiToken)
                val paramsStr = jo.toString()
                requestBindPushToken(paramsStr)
            } else {
                showToast("推送服务连接失败")
                Logger.e("推送服务连接失败,token is null")
            }
            // The text is set on the UI thread because checkNav may be called from the countdown
            // thread.
            runOnUiThread(Runnable {
                val tv = findViewById<TextView>(R.id.tvTime)
                tv.text = 0.toString()
            })
            navigateTo(MainView::class.java)
            finish()
        }

    }

    /**
     * Stays null until a login response with status "0" arrives.
     */
    var loginBean: LoginBean? = null
    fun requestLogin(userNmae: String, pwd: String) {
        // The password is MD5-hashed before sending. On failure nothing is set, so loginBean stays
        // null.
        OkHttpUtil.getInstance().asynPost(UrlForOkhttp.requestLoginUrl(), UrlForOkhttp.requestLoginForm(userNmae, CommonUtil.strForMD5(pwd)), object : OkHttpUtil.ResultCallBack {
            override fun failListener(call: Call, response: IOException, errorMsg: String) {
            }

            override fun successListener(call: Call, response: Response) {
                val responseInfo = response!!.body()!!.string()
                val gson = Gson()
                loginBean = gson.fromJson(responseInfo, LoginBean::class.java)
                loginBean?.let {
                    // Any status other than "0" clears the bean, so checkNav treats the login as
                    // failed.
                    if (it.status != "0") {
                        loginBean = null
                    }
                }
            }

        })
    }

    fun saveLoginInfo(loginInfo: LoginBean) {
        //保存密码并缓存登录信息
        loginInfo.data?.user?.password = SharedPreferencesUtil.getInstance(this).getData("pwd", "") as String
        Cache.with(this)
                .path(cacheDir.path)
                .saveCache("LoginBean", loginInfo)
        // Token and employee id are kept on the shared OkHttpUtil instance, with an empty string
        // when missing.
        OkHttpUtil.getInstance().Token = loginInfo.data?.user?.token ?: ""
        // company_position, default 0, picks the entry of data.list whose employee id is used. For
        // example, 1 takes the second entry.
        val position = SharedPreferencesUtil.getInstance(this).getData("company_position", 0) as Int
        OkHttpUtil.getInstance().EMPLOYEEID = loginInfo.data?.list?.get(position)?.employee?.id
                ?: ""
    }

    var isOnTime = true
    var time = 5
    //绑定推送token
    fun requestBindPushToken(json: String) {
        OkHttpUtil.getInstance().anysPost(UrlForOkhttp.requestSubmitPushToken(), "admin", json, object : OkHttpUtil.ResultCallBack {
            override fun successListener(call: Call, response: Response) {
                try {
                    val jsonStr = response?.body()?.string() ?: ""
                    // A status of "0" counts as success, and unparsable bodies fall into the
                    // catch, which logs the sent parameters.
                    if (JSONObject(jsonStr).getString("status") == "0") {
                        Logger.i("PUSH服务绑定成功")
                    } else {
                        Logger.e("PUSH服务绑定失败。上传的参数为：" + json)
                    }
                } catch (er: Exception) {
                    Logger.e("PUSH服务绑定失败。解析错误。上传的参数为：" + json)
                }
            }

            override fun failListener(call: Call, response: IOException, errorMsg: String) {
                // Network failures are only logged, and the binding is not retried.
                Logger.e(response, "PUSH服务绑定失败")
            }
        })
    }
}
