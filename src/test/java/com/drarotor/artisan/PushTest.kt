/*
 * Checks that backend events arrive as system notifications and that tapping each one opens the
 * matching screen. The app logs in from the welcome screen with saved credentials. The test then
 * waits for three titles, reads each notification through Robolectric shadows, and replays its
 * content intent. A second test follows the push binding row in the backend through a login, a
 * logout and a second login. In between, a labourer row added to the backend must raise its own
 * notification.
 */
package com.drarotor.artisan

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import com.drarotor.artisan.home.view.ProgramDetailActivity
import com.drarotor.artisan.login.view.WelComeView
import com.drarotor.artisan.main.view.MainView
import com.drarotor.artisan.me.view.message.MessageApplyActivity
import com.drarotor.artisan.me.view.message.TempExceptionActivity
import com.wusy.wusylibrary.util.SharedPreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

class PushTest : AppTest() {

    /** What a tap on the notification opens. */
    private fun open(n: Notification): Activity = start(shadowOf(n.contentIntent).savedIntent)

    @Test
    fun backendEventsArriveAsNotificationsThatOpenTheirScreens() {
        // Sets program p2's end time to ten days from today before any screen starts; the same
        // LocalDate string is expected verbatim in the notification text below.
        val end = LocalDate.now().plusDays(10).toString()
        backend.find("programs", "id", "p2")!!.addProperty("endTime", end)
        // With userName and pwd already saved, WelComeView logs in without the form, the path
        // StartTest also checks.
        val sp = SharedPreferencesUtil.getInstance(app)
        sp.saveData("userName", "zhangsan")
        sp.saveData("pwd", "123456")
        // the start registers for push and binds the token at the backend
        assertTrue(next(launch(WelComeView::class.java), 10000) is MainView)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Rescans the whole notification list on every call, so it returns null until a matching
        // title has been posted and then picks up notifications that arrive later.
        fun shown(title: String) = notifications.allNotifications.firstOrNull { shadowOf(it).contentTitle == title }
        // All three titles must be present within 10 seconds, in any order.
        assertTrue(waitUntil(10000) { listOf("项目即将到期", "体温异常", "工匠申请").all { shown(it) != null } })

        assertEquals("项目天府新城A区将于${end}到期", shadowOf(shown("项目即将到期")!!).contentText)
        // The cast fails the test if the notification opens any other screen; the wait then needs
        // the project name to appear on it.
        val dashboard = open(shown("项目即将到期")!!) as ProgramDetailActivity
        assertTrue(waitUntil { texts(dashboard).contains("天府新城A区") })

        val temp = open(shown("体温异常")!!) as TempExceptionActivity
        assertTrue(waitUntil { texts(temp).containsAll(listOf("姓名：王刚", "今日体温37.8", "联系方式：13800000002")) })
        assertTrue(open(shown("工匠申请")!!) is MessageApplyActivity)
        // each message is pushed once
        Thread.sleep(1500)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, notifications.allNotifications.count { shadowOf(it).contentTitle == "项目即将到期" })
    }

    @Test
    fun aFreshLoginBindsTheTokenAgainAfterEachLogin() {
        val sp = SharedPreferencesUtil.getInstance(app)
        // True once u1's pushBindings row holds the registrationId the app saved under
        // HuaWeiToken; while nothing is saved, the default x keeps it false.
        fun bound() = waitUntil { backend.find("pushBindings", "userId", "u1")?.get("registrationId")?.asString == sp.getData("HuaWeiToken", "x") }
        val main = login()
        assertTrue(bound())
        // a labourer applies to 天府新城A区 now
        backend.table("programLabourers").add(com.google.gson.JsonParser.parseString(
                """{"id": "pl99", "programId": "p2", "labourerId": "l1", "gangerId": "g4", "checkStatus": "0", "registStatus": "1", "joinTime": "${LocalDate.now()} 08:00:00"}"""))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Waits up to 10 seconds for the join request, matched by its exact content text.
        assertTrue(waitUntil(10000) { notifications.allNotifications.any { shadowOf(it).contentText == "李强申请加入天府新城A区" } })
        logout(main)
        // The check is for a missing row, so logout must delete the binding rather than only clear
        // its token.
        assertTrue(waitUntil { backend.find("pushBindings", "userId", "u1") == null })
        login()
        // The second login has to bind again by itself; bound compares against the token as saved
        // at that moment.
        assertTrue(bound())
    }
}
