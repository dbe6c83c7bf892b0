/*
 * Exercises a project's dashboard and the screens its tiles and home cards open. This covers the
 * figures and end-date banner, follow state, project information with its QR code, participants,
 * progress statistics and the virtual building, the plan list, the funds report, labour and plan
 * warnings, and process documents. Most tests start at dashboard and reach a screen through tile,
 * which clicks a tile by its name. Screens are laid out before reading with shown or lay, because
 * RecyclerView rows exist only after measure and layout. Several tests first change a backend
 * record or save local rows, then check what the screens make of them.
 */
package com.drarotor.artisan

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.drarotor.artisan.home.view.PlanWarningActivity
import com.drarotor.artisan.home.view.ProgramDetailActivity
import com.drarotor.artisan.home.view.ProgramDetailMoreActivity
import com.drarotor.artisan.home.view.WorkWarnActivity
import com.drarotor.artisan.web.WebViewActivity
import com.github.mikephil.charting.charts.BarChart
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

class ProgramDetailTest : AppTest() {

    /** Logs in and opens a project's dashboard the way the programSoonEnd notification does. */
    private fun dashboard(programId: String = "p1"): ProgramDetailActivity {
        login()
        val d = launch(ProgramDetailActivity::class.java, Bundle().apply { putString("programId", programId) })
        // Waits until the tile list holds at least one item, so callers can click tiles right
        // away.
        waitUntil { size(d.findViewById(R.id.recyclerView)) > 0 }
        return d
    }

    /**
     * Clicks the tile whose ProManagerAdapter item has the given name. first throws when no tile
     * matches, which fails the test.
     */
    private fun tile(d: ProgramDetailActivity, name: String): android.app.Activity {
        val rv = d.findViewById<RecyclerView>(R.id.recyclerView)
        click(rv, (0 until rv.adapter!!.itemCount).first { (rv.adapter as com.drarotor.artisan.home.presenter.ProManagerAdapter).list[it].name == name })
        return next(d)!!
    }

    /**
     * Idles the main looper so posted updates apply, then gives the list 2000 px width and up to
     * 5000 px height so it creates its item views.
     */
    private fun lay(rv: RecyclerView) {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        rv.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 2000, 5000)
    }

    /**
     * The cast throws for any adapter that is not a BaseRecyclerAdapter.
     */
    private fun size(rv: RecyclerView) = (rv.adapter as com.wusy.wusylibrary.base.BaseRecyclerAdapter<*>).list.size

    /** The texts of a screen laid out tall enough to show all its rows. */
    private fun shown(a: android.app.Activity): List<String> {
        // Idling first lets pending posts, such as adapter updates, reach the views before they
        // are measured.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val root = a.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1000, 8000)
        return texts(a)
    }

    private fun program(id: String): JsonObject = backend.find("programs", "id", id)

    @Test
    fun dashboardShowsTheProjectsFiguresAndTiles() {
        val d = dashboard()
        val t = shown(d)
        // 5 workers, 2 of them team leaders, 1260.5 hours; 2027-06-30 is the end
        for (s in listOf("锦江花园三期", "锦江置业", "完成", "5", "2", "1260.5", "开工时间：2026-03-01", "竣工时间：2027-06-30")) assertTrue(s, t.contains(s))
        // The expected remaining-days text is computed here from today to the end date, so it
        // moves with the run date.
        assertTrue(t.contains("剩余${java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse("2027-06-30"))} 天"))
        // the user's functions FUNDING_PLAN and PROCESS_ENTRY give these tiles
        assertTrue(t.containsAll(listOf("用工管理", "资金管理", "进度管理")))
        // programInfo takes the second part of the comma-split location, 成都市, followed by party A
        // and the project name.
        assertEquals("四川省,成都市,锦江区".split(",")[1] + "-锦江置业-锦江花园三期", com.drarotor.artisan.employmentManagement.utils.ConfigUtils.programInfo)
        // With the end date far away, the ending-soon banner stays hidden.
        assertEquals(View.GONE, d.findViewById<View>(R.id.llWillEnd).visibility)
        // the labour hub reads the project from ConfigUtils
        assertTrue(tile(d, "用工管理") is com.drarotor.artisan.employmentManagement.view.EmploymentManagermentNewView)
        // Opening the labour tile leaves p1 in ConfigUtils.programId.
        assertEquals("p1", com.drarotor.artisan.employmentManagement.utils.ConfigUtils.programId)
    }

    @Test
    fun projectEndingSoonOrOverdueIsFlagged() {
        // An end date six days ahead shows the banner with 剩余6 天, and its OK button hides it
        // again.
        program("p1").addProperty("endTime", LocalDate.now().plusDays(6).toString())
        val d = dashboard()
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.llWillEnd).visibility)
        assertTrue(shown(d).contains("剩余6 天"))
        d.findViewById<View>(R.id.tvWillEndOk).performClick()
        assertEquals(View.GONE, d.findViewById<View>(R.id.llWillEnd).visibility)

        // An end date 30 days past shows 超过30 天 instead, and no banner.
        program("p3").addProperty("endTime", LocalDate.now().minusDays(30).toString())
        val ended = launch(ProgramDetailActivity::class.java, Bundle().apply { putString("programId", "p3") })
        waitUntil { shown(ended).contains("超过30 天") }
        assertEquals(View.GONE, ended.findViewById<View>(R.id.llWillEnd).visibility)
    }

    @Test
    fun followThenUnfollow() {
        val d = dashboard()
        assertEquals(View.GONE, d.findViewById<View>(R.id.tvNoSpecialAttention).visibility)
        // Following adds p1 to programFocus. A relaunched dashboard then shows the unfollow view
        // and hides the follow one.
        d.findViewById<View>(R.id.llSpecialAttention).performClick()
        waitUntil { backend.table("programFocus").toString().contains("\"p1\"") }
        val again = launch(ProgramDetailActivity::class.java, Bundle().apply { putString("programId", "p1") })
        waitUntil { again.findViewById<View>(R.id.tvNoSpecialAttention).visibility == View.VISIBLE }
        assertEquals(View.GONE, again.findViewById<View>(R.id.llSpecialAttention).visibility)
        again.findViewById<View>(R.id.tvNoSpecialAttention).performClick()
        // Unfollowing removes p1 from programFocus again.
        assertTrue(waitUntil { !backend.table("programFocus").toString().contains("\"p1\"") })
    }

    @Test
    fun informationAndQrCode() {
        val d = dashboard()
        d.findViewById<View>(R.id.ll_more).performClick()
        val more = next(d) as ProgramDetailMoreActivity
        waitUntil { shown(more).contains("甲方：锦江置业") }
        val t = shown(more)
        for (s in listOf("四川省,成都市,锦江区-锦江花园三期", "状态：完成", "项目面积：86000", "项目金额：128,000,000.00", "计税方法：简易计税(3%)", "项目管理方式：人脸"))
            assertTrue(s, t.contains(s))
        // The QR image is requested from the backend's showqrcode path.
        assertTrue(waitUntil { backend.requests.any { it.path == "/cgi-bin/showqrcode" } })
        val ticket = backend.requests.first { it.path == "/cgi-bin/showqrcode" }.q("ticket")
        // The ticket is URL-safe Base64 and decodes to programId followed by the project id.
        assertEquals("programIdp1", String(java.util.Base64.getUrlDecoder().decode(ticket)))
    }

    @Test
    fun changeParticipantsAndSeeThem() {
        val d = dashboard()
        d.findViewById<View>(R.id.ll_more).performClick()
        val more = next(d) as ProgramDetailMoreActivity
        val person = more.findViewById<TextView>(R.id.tvPerson)
        waitUntil { person.text.contains("李工") }
        person.performClick()
        // popPerson stays null until the pop has been shown, hence this wait before it is read.
        waitUntil { more.popPerson?.isShowing == true }
        val pop = more.popPerson!!
        // 李工 is ticked already; tick 王工 too, then touch outside
        assertEquals(listOf("李工"), pop.adapter.list.filter { it.isChecked }.map { it.name })
        pop.adapter.list.first { it.name == "王工" }.isChecked = true
        // Touching outside the pop commits the ticks. The text lists both names in list order, and
        // the backend stores the participant ids e2 and e3.
        pop.onOutSideTouch()
        assertTrue(person.text.toString(), person.text.startsWith("其他参与人：李工, 王工"))
        waitUntil { program("p1").getAsJsonArray("participantIds").size() == 2 }
        assertEquals("[\"e2\",\"e3\"]", program("p1").getAsJsonArray("participantIds").toString())
        // A fresh screen reads the participants back from the backend.
        val reopened = launch(ProgramDetailMoreActivity::class.java, Bundle().apply { putString("programId", "p1") })
        assertTrue(waitUntil { reopened.findViewById<TextView>(R.id.tvPerson).text.contains("李工, 王工") })
    }

    @Test
    fun progressOverviewAndProcessStatistics() {
        val progress = tile(dashboard(), "进度管理")
        waitUntil { progress.findViewById<BarChart>(R.id.chartView).data != null && shown(progress).contains("2/9") && shown(progress).contains("8/28") }
        // 8 of the 28 room items are done; 2 of the 9 rooms are wholly done
        assertEquals("8/28", progress.findViewById<TextView>(R.id.tvProgressContent).text.toString())
        assertEquals("2/9", progress.findViewById<TextView>(R.id.tvFamilyContent).text.toString())
        // 正常完成, 部分完成, 滞后完成, 滞后开始, 未开始, 超时
        assertEquals(listOf(1f, 2f, 1f, 1f, 1f, 3f), progress.findViewById<BarChart>(R.id.chartView).data.dataSets[0].values.map { it.y })

        progress.findViewById<View>(R.id.llTextList).performClick()
        val detail = next(progress)!!
        val table = detail.findViewById<LinearLayout>(R.id.llTable)
        waitUntil { table.childCount > 1 }
        // Each table row is read as name, total and completed, and row 0 is the header.
        val rows = (0 until table.childCount).map { i ->
            listOf(R.id.tvName, R.id.tvAllCount, R.id.tvCompleteCount).joinToString(" ") { table.getChildAt(i).findViewById<TextView>(it).text }
        }
        // Totals 7 + 7 + 6 + 6 + 2 = 28 and completions 4 + 2 + 0 + 0 + 2 = 8 give the 8/28 above.
        assertEquals(listOf("工序 总数 完成数", "水电开槽 7 4", "水电布管 7 2", "防水 6 0", "贴砖 6 0", "公区墙面 2 2"), rows)
    }

    @Test
    fun virtualBuildingColoursRoomsByStatus() {
        val progress = tile(dashboard(), "进度管理")
        progress.findViewById<View>(R.id.llVirtualCanSee).performClick()
        val view = next(progress)!!
        val floors = view.findViewById<RecyclerView>(R.id.recyclerView)
        // Maps each room label (the text before its first line break) to its background colour.
        // The value is null when the background is not a plain ColorDrawable. Floor rows without a
        // room list are skipped.
        fun rooms(): Map<String, Int?> {
            val out = LinkedHashMap<String, Int?>()
            lay(floors)
            for (i in 0 until floors.childCount) {
                val row = floors.getChildAt(i).findViewById<RecyclerView>(R.id.floorRecyclerView) ?: continue
                lay(row)
                for (j in 0 until row.childCount) {
                    val tv = row.getChildAt(j).findViewById<TextView>(R.id.tvContent)
                    out[tv.text.toString().substringBefore("\n")] = (tv.background as? ColorDrawable)?.color
                }
            }
            return out
        }
        waitUntil { size(floors) == 3 }
        // 1栋1单元, process item 水电开槽: floors from the top down
        assertEquals("当前工序：水电开槽", view.findViewById<TextView>(R.id.tvTitle).text.toString())
        val c = { s: String -> android.graphics.Color.parseColor(s) }
        // Map equality ignores order, so only each room's colour is compared.
        assertEquals(mapOf("301" to c("#FF3133"), "302" to c("#40A9FF"), "201" to c("#FF7A45"), "202" to c("#FF7A45"), "101" to c("#FF7A45"), "102" to c("#FF7A45")), rooms())
        // 防水: started on floor 1, not yet on the others
        click(view.findViewById(R.id.processRecyclerView), 2)
        waitUntil { rooms()["101"] == c("#FACC14") }
        val r = rooms()
        assertEquals(c("#FACC14"), r["101"])
        // null means room 301 has no plain colour background for this process, or no cell at all.
        assertEquals(null, r["301"])
    }

    @Test
    fun planListOpensTheH5Page() {
        val progress = tile(dashboard(), "进度管理")
        progress.findViewById<View>(R.id.llCanSee).performClick()
        val plans = next(progress)!!
        val rv = plans.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { size(rv) == 3 }
        click(rv, 0)
        // The row is clicked first; its total item then opens the H5 page for plan3 with empty
        // building and unit ids.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.llTotalItem).performClick()
        val web = next(plans) as WebViewActivity
        val url = shadowOf(web.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl
        // backend.url() supplies the base, so only the path and query are fixed in the
        // expectation.
        assertEquals(backend.url() + "cgadmin/public/progress/info?planId=plan3&buildingId=&unitId=&programId=p1", url)
        // The loaded URL is fetched straight from the backend with OkHttp, so the page content can
        // be checked.
        val page = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(url).build()).execute().body()!!.string()
        assertTrue(page, page.contains("2栋1单元102") && page.contains("公区墙面:完工"))
    }

    @Test
    fun fundsReportAndASubjectsDetail() {
        val report = tile(dashboard(), "资金管理")
        val rv = report.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { size(rv) == 6 }
        val t = shown(report)
        // from the project's start to today: income 1,620,000, outgo 740,000; fees 2% and 3% of the difference
        for (s in listOf("合同金额：￥128,000,000.00", "￥1,620,000.00 元", "￥740,000.00 元", "总额：￥880,000.00", "费用金额：￥17,600.00 元", "费用金额：￥26,400.00 元",
                "实际收入总额", "工程款", "￥1,600,000.00", "其他收入", "实际支出总额", "材料费", "￥430,000.00", "人工费")) assertTrue(s, t.contains(s))
        // Row 5 is clicked, and its rl view opens the subject's detail, which lists two entries.
        click(rv, 5)
        rv.findViewHolderForAdapterPosition(5)!!.itemView.findViewById<View>(R.id.rl).performClick()
        val detail = next(report)!!
        val list = detail.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { size(list) == 2 }
        val dt = shown(detail)
        assertTrue(dt.toString(), dt.containsAll(listOf("人工费", "人工费支出总额", "十二月工资", "十一月工资", "￥160,000.00", "￥310,000.00")))
        // The detail's latest getPage request asks for nodePartType 2.
        assertEquals("2", backend.requests.last { it.path.endsWith("programNodePart/getPage") }.q("nodePartType"))
    }

    @Test
    fun labourWarningsListTheComputedRows() {
        // homeCard opens the warnings screen behind the given home card view.
        val w = homeCard(R.id.llWorkWarn) as WorkWarnActivity
        val rv = w.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { size(rv) == 2 && shown(w).contains("红色预警(2)") }
        // 防水: 180 m2 left at 5 a work-day = 36 work-days, 6 days to go: 6 labourers needed, 2 on site
        val t = shown(w)
        assertTrue(t.toString(), t.containsAll(listOf("黄色预警(1)", "泥工-防水", "剩余工程量：180m2", "应需劳动力：6人", "现场工人：2人", "预计工日：36日", "土建-土方开挖")))
        // The yellow tab narrows the list to its single row. The red tab then brings back two rows
        // before the search.
        w.findViewById<View>(R.id.tvYellowWarn).performClick()
        waitUntil { size(rv) == 1 }
        assertTrue(shown(w).contains("水电-水电布管"))
        // a search by project name
        w.findViewById<View>(R.id.tvRedWarn).performClick()
        waitUntil { size(rv) == 2 }
        w.findViewById<EditText>(R.id.edSearch).setText("天府")
        // The search is sent as an IME search action, and the typed text reaches the backend
        // unchanged as programName.
        w.findViewById<EditText>(R.id.edSearch).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        waitUntil { size(rv) == 1 && shown(w).contains("天府新城A区") }
        assertEquals("天府", backend.requests.last { it.path.endsWith("statisticsCompanyWarningInformation") }.q("programName"))
    }

    @Test
    fun planWarningsListTheComputedRows() {
        val w = homeCard(R.id.llPlanWarn) as PlanWarningActivity
        val rv = w.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { size(rv) == 2 }
        val t = shown(w)
        // plan2 (floor 3): 2 of 8 room items overdue, red; plan1 (floors 1, 2): 2 of 16, yellow
        assertTrue(t.toString(), t.containsAll(listOf("预警原因:红色25.00%", "预警原因:黄色12.50%", "四川省,成都市,锦江区锦江花园三期")))
        // Each row ends with its floors, joined by commas when there are several. Row 0 is the red
        // plan2, whose H5 page opens with planId=plan2.
        assertTrue(t.any { it.endsWith(" 1栋1单元3层") } && t.any { it.endsWith(" 1栋1单元1层,1栋1单元2层") })
        click(rv, 0)
        val web = next(w) as WebViewActivity
        assertTrue(shadowOf(web.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl.contains("planId=plan2"))
    }

    @Test
    fun browseAFoldersDocuments() {
        val docs = tile(dashboard(), "过程资料")
        // The wait needs both the total of 5 documents and the count of 0 unsent local ones.
        waitUntil { shown(docs).contains("5项") && shown(docs).contains("本地未上传0项") }
        // p1: 5 documents, 4 of them mine; 隐蔽验收 filed for room 101 only, in both its folders
        val t = shown(docs)
        assertTrue(t.toString(), t.containsAll(listOf("我的上传4项", "累计已建档：1户\t\t剩余：3", "日报", "2个文件", "周报", "1个文件", "水电隐蔽", "3户未建档")))
        // filled: 日报, 周报 and 2 of the 8 folder-rooms, of 3 + 8
        assertEquals(36, docs.findViewById<android.widget.ProgressBar>(R.id.progressBar).progress)
        click(docs.findViewById(R.id.secFolderRecycler), 0)
        val folder = next(docs) as com.drarotor.artisan.home.view.ProcessMDetailActivity
        waitUntil { folder.fileAdapter.list.isNotEmpty() }
        assertEquals(listOf("/upload/doc/d1.jpg"), folder.imgAdapter.list.map { it.imgId })
        assertEquals(listOf("施工日志.pdf"), folder.fileAdapter.list.map { it.fileName })
        // Folder row 0 opens directory f1-1, whose upload list gives one image and one file.
        assertEquals("f1-1", backend.requests.last { it.path.endsWith("document/getUploadList") }.q("directoryId"))
    }

    @Test
    fun uploadALocallySavedDocumentAndFindItAmongTheUploaded() {
        // a 周报 saved on the phone for later: its photo and file are on the server, the document not yet
        for ((i, name) in listOf("周报1.jpg", "周报.xlsx").withIndex()) {
            // The backend gets a file record for each path before the matching local row is saved.
            backend.table("files").add(JsonObject().apply { addProperty("path", "/upload/doc/w$i") })
            // Both rows share groupId g1 and directory f1-2, and the screen counts them as one
            // local item.
            com.drarotor.artisan.dbBean.ProcessMUpdateBean().apply {
                comId = "c1"; employeeId = "e1"; programId = "p1"; groupId = "g1"; serviceId = "s$i"; processManagerType = "normal"
                parentId = "f1"; parentName = "施工日志"; directoryId = "f1-2"; directoryName = "周报"; filePath = "/upload/doc/w$i"; this.name = name; fileSize = 1024
            }.save()
        }
        val docs = tile(dashboard(), "过程资料")
        waitUntil { shown(docs).contains("本地未上传1项") }
        docs.findViewById<View>(R.id.tvUploadDetail).performClick()
        val status = next(docs) as com.drarotor.artisan.home.view.ProcessMUpLoadStatusActivity
        val local = status.locationFragment
        waitUntil { local.adapter.list.size == 1 }
        click(local.recyclerView!!, 0)
        // Uploading the item empties the local list and deletes both saved rows, as the count
        // below checks.
        local.recyclerView!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tvUpload).performClick()
        waitUntil { local.adapter.list.isEmpty() }
        // The sent documents are found by directory f1-2 and a name starting with 周报.
        val sent = backend.table("documents").map { it.asJsonObject }.filter { it["directoryId"].asString == "f1-2" && it["name"].asString.startsWith("周报") }
        // the group goes up as the normal document it was saved as
        assertEquals(listOf("normal", "normal"), sent.map { it["processManagerType"].asString })
        assertEquals(0L, com.orm.SugarRecord.count<com.drarotor.artisan.dbBean.ProcessMUpdateBean>(com.drarotor.artisan.dbBean.ProcessMUpdateBean::class.java))
        val again = launch(com.drarotor.artisan.home.view.ProcessMUpLoadStatusActivity::class.java, Bundle().apply { putString("programId", "p1") })
        val uploaded = again.serviceFragment.adapter
        waitUntil { uploaded.list.size >= 3 }
        val weekly = uploaded.list.first { it.directoryName == "周报" }
        // sortedBy puts the already stored 第49周周报.docx first, since false sorts before true. The
        // sort is stable, so the two new files keep their stored order.
        assertEquals(listOf("第49周周报.docx", "周报1.jpg", "周报.xlsx"), weekly.fileList!!.map { it.name }.sortedBy { it != "第49周周报.docx" })
    }
}
