/*
 * Login screen. It checks that both fields are filled, then passes the credentials to the
 * presenter. The presenter drives the rest through ILoginView. saveLoginInfo stores the user name,
 * password and cached bean, and sets the OkHttpUtil token and employee id. toMain starts push
 * registration, binds the push token in the background and opens MainView.
 */
package com.drarotor.artisan.login.view

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import cc.fussen.cache.Cache
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.login.bean.LoginBean
import com.drarotor.artisan.login.presenter.LoginPresenter
import com.drarotor.artisan.main.view.MainView
import com.drarotor.tuisong.TuiSongUtils
import com.wusy.wusylibrary.base.BaseMVPActivity
import com.wusy.wusylibrary.util.OkHttpUtil
import com.wusy.wusylibrary.util.SharedPreferencesUtil
import org.json.JSONObject

class LoginView : BaseMVPActivity<ILoginView, LoginPresenter>(), ILoginView {
    private lateinit var etUserName: EditText
    private lateinit var etPassword: EditText

    override fun getContentViewId(): Int = R.layout.activity_login

    override fun getmContext(): Context = this

    override fun createPresenter(): LoginPresenter = LoginPresenter()

    override fun findView() {
        etUserName = findViewById(R.id.etUserName)
        etPassword = findViewById(R.id.etPassword)
    }

    override fun init() {
        // Prefills the last saved user name; the password field is not restored here.
        etUserName.setText(SharedPreferencesUtil.getInstance(this).getData("userName", "") as String)
        findViewById<TextView>(R.id.btnLogin).setOnClickListener { directLogin() }
    }

    override fun directLogin() {
        // Only the user name is trimmed; the password is taken exactly as typed.
        val userName = etUserName.text.toString().trim()
        val pwd = etPassword.text.toString()
        if (userName == "" || pwd == "") {
            showToast("请输入账号和密码")
            return
        }
        showLoadImage()
        mPresenter!!.login(hashMapOf("userName" to userName, "passWord" to pwd))
    }

    override fun clearPassword() {
        etPassword.setText("")
    }

    override fun saveLoginInfo(bean: LoginBean) {
        val sp = SharedPreferencesUtil.getInstance(this)
        sp.saveData("userName", etUserName.text.toString().trim())
        sp.saveData("pwd", etPassword.text.toString())
        bean.data?.user?.password = etPassword.text.toString()
        Cache.with(this).path(cacheDir.path).saveCache("LoginBean", bean)
        OkHttpUtil.getInstance().Token = bean.data?.user?.token ?: ""
        // company_position picks which list entry supplies EMPLOYEEID, defaulting to 0, the first
        // entry; a null list gives an empty id.
        val position = sp.getData("company_position", 0) as Int
        OkHttpUtil.getInstance().EMPLOYEEID = bean.data?.list?.get(position)?.employee?.id ?: ""
    }

    override fun toMain(bean: LoginBean) {
        //启动推送，推送接收器保存token后向服务器绑定
        TuiSongUtils(this)
        val userId = LoginBeanUtil(this).employeeBean?.appUserId ?: ""
        val sp = SharedPreferencesUtil.getInstance(this)
        // Runs off the main thread, so the wait does not block the UI while MainView opens.
        Thread(Runnable {
            var tries = 50
            // Polls up to 50 times at 100 ms, about five seconds; tries-- runs only while the
            // token is still empty.
            while (sp.getData("HuaWeiToken", "") == "" && tries-- > 0) Thread.sleep(100)
            val huaWeiToken = sp.getData("HuaWeiToken", "") as String
            // If the token never appears, nothing is bound; type is always sent as "2".
            if (huaWeiToken.length > 0) mPresenter!!.bindPushToken(JSONObject().put("type", "2").put("userId", userId).put("registrationId", huaWeiToken).toString())
        }).start()
        // Does not wait for the binding thread, which keeps running after this activity finishes.
        navigateTo(MainView::class.java)
        finish()
    }

    override fun hideLoading() {
        hideLoadImage()
    }

    override fun toast(msg: String) {
        showToast(msg)
    }
}
