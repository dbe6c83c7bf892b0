/*
 * Checks start-up from the welcome screen. The right password reaches the main screen and stores
 * the credentials, and a wrong one leaves the login screen up with the server's message. Stored
 * credentials let the welcome screen log in with no login screen at all. loginFromStart fills the
 * form only after the welcome screen opens the login screen, so it relies on nothing being stored
 * beforehand.
 */
package com.drarotor.artisan

import android.widget.EditText
import android.widget.TextView
import com.drarotor.artisan.login.view.LoginView
import com.drarotor.artisan.login.view.WelComeView
import com.drarotor.artisan.main.view.MainView
import com.wusy.wusylibrary.util.SharedPreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class StartTest : AppTest() {

    private fun loginFromStart(userName: String, pwd: String): LoginView {
        val welcome = launch(WelComeView::class.java)
        val login = next(welcome) as LoginView
        login.findViewById<EditText>(R.id.etUserName).setText(userName)
        login.findViewById<EditText>(R.id.etPassword).setText(pwd)
        login.findViewById<TextView>(R.id.btnLogin).performClick()
        return login
    }

    @Test
    fun rightPasswordOpensMainAndSavesCredentials() {
        val login = loginFromStart("zhangsan", "123456")
        assertTrue(next(login) is MainView)
        // the credentials go in the body, not in the logged URL
        assertTrue(backend.requests.filter { it.path.endsWith("loginMiniProgram") }.all { it.method == "POST" && "pwd" !in it.query })
        val sp = SharedPreferencesUtil.getInstance(app)
        assertEquals("zhangsan", sp.getData("userName", ""))
        assertEquals("123456", sp.getData("pwd", ""))
    }

    @Test
    fun wrongPasswordShowsServerMessageAndStays() {
        val login = loginFromStart("zhangsan", "bad")
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "账号或密码错误" })
        // With a short wait, next must give null: a refused login opens no screen and does not
        // finish the login screen.
        assertNull(next(login, 500))
        assertTrue(!login.isFinishing)
    }

    @Test
    fun savedCredentialsLogInFromWelcomeByThemselves() {
        val sp = SharedPreferencesUtil.getInstance(app)
        sp.saveData("userName", "zhangsan")
        sp.saveData("pwd", "123456")
        val welcome = launch(WelComeView::class.java)
        // The longer wait gives the welcome screen time to send its own login request, which is
        // then looked up by its full path.
        assertTrue(next(welcome, 10000) is MainView)
        assertTrue(backend.requests.any { it.path == "/cgProgramApi/user/loginMiniProgram" })
    }
}
