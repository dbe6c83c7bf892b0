package com.drarotor.artisan

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.view.ViewGroup
import android.widget.Switch
import com.drarotor.artisan.login.view.LoginView
import com.drarotor.artisan.main.view.MainView
import com.wusy.wusylibrary.util.SharedPreferencesUtil
import com.wusy.wusylibrary.view.CarouselView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class MainTabsTest : AppTest() {

    private fun tab(main: Activity, index: Int): Activity {
        main.findViewById<ViewGroup>(R.id.bottomSelectView).getChildAt(index).performClick()
        waitUntil { true }
        return main
    }

    private fun shows(main: Activity, vararg expected: String) =
            assertTrue(texts(main).toString(), waitUntil { texts(main).containsAll(expected.toList()) })

    @Test
    fun homeCardsShowTheCountsOfTheOngoingProjects() {
        val main = tab(login(), 0)
        shows(main, "今日签到：24人", "计划用工：30人", "在岗：21人", "超时：3人",
                "计划红色预警：2", "计划黄色预警：1", "安全检测红色预警：2", "安全检测黄色预警：2",
                "实测实量红色预警：3", "实测实量黄色预警：1", "劳务红色预警：1", "劳务黄色预警：3",
                "复工人数：5人", "今日复工：3人", "健康上报：3人")
    }

    @Test
    fun toolTabShowsTheAdverts() {
        val main = tab(login(), 1)
        val carousel = main.findViewById<CarouselView>(R.id.carouselView)
        assertTrue(waitUntil { carousel.adapter?.count == 2 })
        assertTrue(texts(main).containsAll(listOf("材料验收", "甲供材", "过程资料", "进度计划", "实测实量", "实测实量汇总", "安全检查")))
    }

    @Test
    fun logoutReturnsToLoginAndForgetsTheCredentials() {
        val main = tab(login(), 2)
        main.findViewById<android.view.View>(R.id.tvLogout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(next(main) is LoginView)
        assertTrue(main.isFinishing)
        val sp = SharedPreferencesUtil.getInstance(app)
        assertEquals("", sp.getData("userName", "x"))
        assertEquals("", sp.getData("pwd", "x"))
        assertTrue(backend.requests.any { it.path == "/cgProgramApi/user/logOut" && it.q("appUserId") == "u1" })
    }

    @Test
    fun uploadedLogReachesTheBackend() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = tab(login(), 2)
        main.findViewById<android.view.View>(R.id.tvUpdateLog).performClick()
        assertTrue(waitUntil(10000) { ShadowToast.getTextOfLatestToast() == "上传成功,请联系管理员" })
        val upload = backend.table("logUploads")[0].asJsonObject
        assertEquals("e1", upload.get("employeeId").asString)
        assertTrue(upload.get("content").asString.contains("Logger本地日志模块初始化成功"))
    }

    @Test
    fun messageSwitchIsStoredForTheEmployee() {
        val main = tab(login(), 2)
        main.findViewById<Switch>(R.id.switchMsg).isChecked = false
        assertTrue(waitUntil { backend.find("employees", "id", "e1").get("openCloseStatus")?.asString == "0" })
    }
}
