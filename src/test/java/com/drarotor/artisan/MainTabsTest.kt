/*
 * Logs in through AppTest and exercises the main screen's four bottom tabs against the test
 * backend. This covers the workbench figures and its detail lists, the home cards, the tool tab's
 * adverts, version update, logout, cache clearing, log upload and the message switch. Tabs switch
 * inside the same MainView, so tab clicks a bar child and hands back the same activity. Many tests
 * first change a backend record or local state so the next load sees it, then poll with waitUntil
 * because the data arrives from backend calls. shows passes the screen's texts as the failure
 * message, so a failed wait prints what was actually displayed.
 */
package com.drarotor.artisan

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.view.ViewGroup
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.drarotor.artisan.dbBean.ActualMeasurementsFormBean
import com.drarotor.artisan.home.view.SelectSupplierPageActivity
import com.drarotor.artisan.workbench.adapter.ArrivalsAdapter
import com.drarotor.artisan.workbench.adapter.ProcessManagerStcAdapter
import org.robolectric.Robolectric
import com.drarotor.artisan.login.view.LoginView
import com.drarotor.artisan.main.view.MainView
import com.orm.SugarRecord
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

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun mainShowsFourTabsAndOpensTheWorkbenchWithItsFigures() {
        val main = login() as MainView
        val bar = main.findViewById<ViewGroup>(R.id.bottomSelectView)
        // Each bottom-bar child is a ViewGroup whose second child is its label TextView, and the
        // labels are read in bar order.
        assertEquals(listOf("首页", "工具", "作战台", "我的"), (0 until bar.childCount).map { ((bar.getChildAt(it) as ViewGroup).getChildAt(1) as TextView).text })
        // Amounts are expected with thousands separators and two decimals, as shown on screen;
        // 900,000.00 minus 570,000.00 gives the 330,000.00 also expected.
        shows(main, "作战台", "80%", "24", "30", "21", "2个项目，任务8项", "涉及2个项目", "570,000.00", "900,000.00", "330,000.00")
        // This wait is not asserted, so a timeout shows up as a mismatch in the exact counts
        // checked next.
        waitUntil { text(main, R.id.tvJDMXUnBeginCount) == "2" && text(main, R.id.tvWaitDeal) == "6" }
        assertEquals(listOf("1", "1", "1", "2", "1"), listOf(R.id.tvJDMXCompleteCount, R.id.tvJDMXOutTimeUnCompleteCount,
                R.id.tvJDMXOutTimeUnBeginCount, R.id.tvJDMXUnBeginCount, R.id.tvJDMXOutTimeCompleteCount).map { text(main, it) })
        // The pending total of 6 sits beside its overdue and about-to-start counts of 2 each.
        assertEquals(listOf("6", "2", "2"), listOf(R.id.tvWaitDeal, R.id.tvWaitDealOutTime, R.id.tvWaitDealWillBegin).map { text(main, it) })
        val arrivals = main.findViewById<RecyclerView>(R.id.arrivalsRecycler).adapter as ArrivalsAdapter
        waitUntil { arrivals.list.size == 2 }
        // The arrivals adapter holds one row per project, compared in adapter order.
        assertEquals(listOf("锦江花园三期", "天府新城A区"), arrivals.list.map { it.programName })
        val folders = main.findViewById<RecyclerView>(R.id.processMRecyclerView).adapter as ProcessManagerStcAdapter
        // The folder list is read once it is non-empty, so all of yesterday's per-folder counts
        // are compared together.
        waitUntil { folders.list.isNotEmpty() }
        // yesterday's uploads per folder
        assertEquals(listOf("施工日志" to 2, "隐蔽验收" to 1, "质量验收" to 1), folders.list.map { it.parentName to it.count })
    }

    @Test
    fun pickingAProjectRefreshesTheWorkbench() {
        val main = login()
        shows(main, "80%")
        main.findViewById<View>(R.id.llPro).performClick()
        // The project picker is started for a result. Its intent is replayed into a
        // Robolectric-built activity, so the pick can be made and the result returned by hand.
        val request = shadowOf(main).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(SelectSupplierPageActivity::class.java, request.intent).setup().get()
        val rv = picker.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { rv.adapter!!.itemCount == 3 }
        // Row 2 of the three picker rows is the project whose figures follow, and
        // result(picker).second is handed back as the RESULT_OK data.
        click(rv, 2)
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result(picker).second)
        shows(main, "天府新城A区", "60%", "6", "10", "5", "20,000.00", "1个项目，任务3项")
        // With a single project chosen, the link to the progress detail is hidden.
        assertEquals(View.GONE, main.findViewById<View>(R.id.tvJDMXToDetail).visibility)
        // The document statistics are requested again with the picked project, p2, as programId.
        assertTrue(waitUntil { backend.requests.any { it.path.endsWith("getStatisticDocument") && it.q("programId") == "p2" } })
    }

    @Test
    fun moneyBlockOnlyForTheCombatFundsFunction() {
        // Dropping the first entry of zhangsan's functionList before login makes the money block
        // stay hidden.
        backend.find("users", "userName", "zhangsan").getAsJsonArray("functionList").remove(0)
        val main = login()
        shows(main, "80%")
        assertEquals(View.GONE, main.findViewById<View>(R.id.llZZQK).visibility)
    }

    @Test
    fun backendErrorIsShownOnTheWorkbench() {
        // Pointing employee e1 at company c9 before login makes the workbench show the backend's
        // error message as a toast.
        backend.find("employees", "id", "e1").addProperty("comId", "c9")
        login()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "公司不存在" })
    }

    /**
     * Logs in, opens a workbench detail screen through the given view and waits for its two rows.
     * It then lays the list out at 1000 by 5000 px, because a RecyclerView creates no item views
     * until it is measured and laid out; without that, texts would miss the rows.
     */
    private fun detail(open: Int, shown: String): Activity {
        val main = login()
        shows(main, "80%")
        main.findViewById<View>(open).performClick()
        val screen = next(main)!!
        val rv = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { rv.adapter!!.itemCount == 2 }
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1000, 5000)
        shows(screen, shown)
        return screen
    }

    @Test
    fun arrivalsListsTheRatePerProject() {
        val screen = detail(R.id.llArrival, "锦江花园三期")
        // Both projects' rows must appear, each with its own rate and labour figures.
        assertTrue(texts(screen).containsAll(listOf("80", "今日用工：18人", "计划用工：20人", "天府新城A区", "50")))
    }

    @Test
    fun progressDetailComparesWithYesterday() {
        val screen = detail(R.id.tvJDMXToDetail, "锦江花园三期")
        // 砌体工程 was finished late today: one more 超时完成 than yesterday, and one fewer 超时未完成
        assertTrue(texts(screen).containsAll(listOf("超时完成: 1", "超时完成: 0", "天府新城A区")))
    }

    @Test
    fun pendingDetailListsUnfinishedPlans() {
        val screen = detail(R.id.tvWaitDealToDetail, "锦江花园三期")
        // Each project row carries its own pending count, 3 and 4, alongside the about-to-start
        // count.
        assertTrue(texts(screen).containsAll(listOf("待处理: 3", "待处理: 4", "即将开始: 1", "天府新城A区")))
    }

    @Test
    fun documentDetailCountsEachProjectsUploadsAndOpensItsDocuments() {
        // The project label joins the location, party A and the project name with hyphens.
        val screen = detail(R.id.tvProcessManagerToDetail, "四川省,成都市,锦江区-锦江置业-锦江花园三期")
        val row = screen.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        // The expected count comes from the backend's documents table itself, so it follows
        // whatever the seed holds for p1.
        val uploads = backend.table("documents").count { it.asJsonObject["programId"].asString == "p1" }
        assertEquals("$uploads", row.findViewById<TextView>(R.id.tvAll).text.toString())
        // Tapping the label opens the document list with p1 as its programId extra.
        tapLabel(row, "查看更多")
        assertEquals("p1", next(screen)!!.intent.getStringExtra("programId"))
    }

    @Test
    fun homeCardsShowTheCountsOfTheOngoingProjects() {
        val main = tab(login(), 0)
        shows(main, "今日签到：24人", "计划用工：30人", "在岗：21人", "超时：3人",
                "计划红色预警：1", "计划黄色预警：1", "安全检测红色预警：2", "安全检测黄色预警：2",
                "实测实量红色预警：3", "实测实量黄色预警：1", "劳务红色预警：2", "劳务黄色预警：1",
                "复工人数：5人", "今日复工：3人", "健康上报：3人")
    }

    @Test
    fun toolTabShowsTheAdverts() {
        val main = tab(login(), 1)
        val carousel = main.findViewById<CarouselView>(R.id.carouselView)
        // The carousel is filled from the backend's adverts, two of them.
        assertTrue(waitUntil { carousel.adapter?.count == 2 })
        assertTrue(texts(main).containsAll(listOf("材料验收", "甲供材", "过程资料", "进度计划", "实测实量", "实测实量汇总", "安全检查")))
    }

    @Test
    fun aNewerVersionIsDownloadedFromTheBackendAndInstalled() {
        // Version number 2 for product type 5 makes the backend offer an update. Allowing package
        // installs lets the install step start.
        backend.find("versions", "productType", "5").addProperty("versionNumber", 2)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        // the download folder is fixed when first used: this test's external storage holds it
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(java.io.File(com.drarotor.artisan.downApk.Constant.FILEDIR).parentFile.toPath())
        val main = login()
        // update reads the positive button of the latest AlertDialog, or null while no AlertDialog
        // is the latest dialog.
        val update = { (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE) }
        assertTrue(waitUntil { update()?.text == "立即更新" })
        update()!!.performClick()
        // The install shows up as an activity started with the APK MIME type, and the file must
        // have been fetched from the backend path checked below.
        assertTrue(waitUntil { shadowOf(main).nextStartedActivity?.type == "application/vnd.android.package-archive" })
        assertTrue(backend.requests.any { it.path == "/app/artisan.apk" })
    }

    @Test
    fun logoutReturnsToLoginAndForgetsTheCredentials() {
        val main = login()
        logout(main)
        assertTrue(next(main) is LoginView)
        // Logging out also finishes the main screen.
        assertTrue(main.isFinishing)
        val sp = SharedPreferencesUtil.getInstance(app)
        // getData is given x as its default, so reading an empty string shows the credentials were
        // stored as empty values rather than left missing.
        assertEquals("", sp.getData("userName", "x"))
        assertEquals("", sp.getData("pwd", "x"))
        // The backend must also have received the logout call for user u1.
        assertTrue(waitUntil { backend.requests.any { it.path == "/cgProgramApi/user/logOut" && it.q("appUserId") == "u1" } })
    }

    @Test
    fun clearingTheCacheEmptiesTheLocalMeasurementTables() {
        // A measurement row is saved first, so a count of zero afterwards shows the table was
        // emptied.
        ActualMeasurementsFormBean().apply { name = "主体结构" }.save()
        val main = tab(login(), 3)
        main.findViewById<View>(R.id.tvClearCache).performClick()
        // The confirmation is a popup window, so its OK button is found in the app's latest popup.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.btn_ok).performClick()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "成功" })
        assertEquals(0L, SugarRecord.count<ActualMeasurementsFormBean>(ActualMeasurementsFormBean::class.java))
    }

    @Test
    fun uploadedLogReachesTheBackend() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = tab(login(), 3)
        main.findViewById<android.view.View>(R.id.tvUpdateLog).performClick()
        assertTrue(waitUntil(10000) { ShadowToast.getTextOfLatestToast() == "上传成功,请联系管理员" })
        // The first stored upload must carry employee e1 and log content that includes the
        // logger's initialisation line.
        val upload = backend.table("logUploads")[0].asJsonObject
        assertEquals("e1", upload.get("employeeId").asString)
        assertTrue(upload.get("content").asString.contains("Logger本地日志模块初始化成功"))
    }

    @Test
    fun messageSwitchIsStoredForTheEmployee() {
        val main = tab(login(), 3)
        // Setting isChecked fires the switch's change listener as a toggle would, after which the
        // backend stores 0 as the employee's openCloseStatus.
        main.findViewById<Switch>(R.id.switchMsg).isChecked = false
        assertTrue(waitUntil { backend.find("employees", "id", "e1").get("openCloseStatus")?.asString == "0" })
    }
}
