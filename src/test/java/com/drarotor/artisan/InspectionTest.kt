/*
 * Drives the safety-inspection screens end to end under Robolectric by tapping views, then reading
 * the shown screens and the backend store. The private helpers cover common steps: laying out a
 * RecyclerView so its rows exist, picking an entry in the popup shown last, following the intent a
 * screen started to the next screen, and handing a finished screen's result back. inspectionHome,
 * startFlyCheck and checkOf build on one another, so a test can begin at the inspection home, at
 * the item chooser, or at the check screen of a single item.
 */
package com.drarotor.artisan

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.EditText
import com.drarotor.artisan.pop.SelectStrPop
import com.drarotor.artisan.tool.view.Inspection.InspectionSelectProActivity
import com.drarotor.artisan.tool.view.InspectionNew.InsSelectPageActivity
import com.drarotor.artisan.tool.presenter.inspectionNew.InspectionNewMainAdapter
import com.drarotor.artisan.tool.presenter.inspectionNew.InsNewFractionAdapter
import com.drarotor.artisan.tool.presenter.inspectionNew.InspectionSaleAdapter
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import com.drarotor.artisan.app.CameraUtil
import java.util.Calendar

class InspectionTest : AppTest() {

    /** The content of the pop shown last. */
    private fun pop(): View = shadowOf(app).latestPopupWindow.contentView

    /** The row view at position of a list, laid out as on screen. */
    private fun row(rv: RecyclerView, position: Int): View {
        // Measures at an exact width of 1000 and at most 5000 tall, then lays out, so the
        // RecyclerView binds and attaches holders. Without this, a list that has never been laid
        // out has no holder for findViewHolderForAdapterPosition to find.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1000, 5000)
        // The `!!` fails the test at once when the position has no bound holder, for example a row
        // that lies past the 5000-pixel height.
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Like next(), keeping the controller to drive the screen's lifecycle. */
    private fun nextController(from: Activity): ActivityController<Activity> {
        // Robolectric records the intent a screen starts but does not act on it. This reads that
        // intent, and setup() builds the named class with it and runs create, start and resume.
        // The controller is returned so a test can later cycle pause/stop/restart/resume to make
        // the screen reload.
        val intent = shadowOf(from).nextStartedActivity
        // The Class<*> from forName is cast unchecked. It only holds because the intent names an
        // Activity.
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
    }

    /**
     * Generic so each call site picks the view type, as in find<TextView>. A wrong type fails with
     * ClassCastException where the value is used.
     */
    private fun <T : View> find(a: Activity, id: Int): T = a.findViewById(id)

    /** The next screen, its extras passed through a Parcel as between real screens (the list it gets is a copy). */
    private fun nextParceled(from: Activity): Activity {
        // Writing the intent into a Parcel and reading it back sends the extras through
        // serialization, so the next screen works on copies. The chooser then sees a change only
        // when the result is handed back.
        val parcel = android.os.Parcel.obtain()
        shadowOf(from).nextStartedActivity.writeToParcel(parcel, 0)
        // Writing leaves the parcel's position at its end, so it must be reset to 0 before
        // createFromParcel reads it.
        parcel.setDataPosition(0)
        return start(android.content.Intent.CREATOR.createFromParcel(parcel))
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    private fun back(child: Activity, parent: Activity) = shadowOf(parent).receiveResult(child.intent, result(child).first, result(child).second)

    /** Taps the entry of the SelectStrPop shown last that reads name. */
    private fun choose(name: String) {
        // Looks only in the popup shown last, so the SelectStrPop must be the most recent popup.
        val rv = pop().findViewById<RecyclerView>(R.id.recyclerView)
        // indexOfFirst gives -1 when no entry has that name, and that -1 is passed on to click.
        click(rv, (rv.adapter as SelectStrPop.SelectSrAdapter).list.indexOfFirst { it.name == name })
    }

    /** Logs in and opens 安全检查 from the Tool tab's grid. */
    private fun inspectionHome(): ActivityController<Activity> {
        // login returns the main screen. Child 1 of the bottom bar is the tab whose grid holds
        // tvInspection.
        val main = login()
        main.findViewById<android.view.ViewGroup>(R.id.bottomSelectView).getChildAt(1).performClick()
        // The tab's content appears after the tap, so the test waits for tvInspection before
        // clicking it.
        assertTrue(waitUntil { main.findViewById<View>(R.id.tvInspection) != null })
        main.findViewById<View>(R.id.tvInspection).performClick()
        return nextController(main)
    }

    /** From the inspection home: 开始检查, choose 飞检, and the item chooser it opens. */
    private fun startFlyCheck(main: Activity): Activity {
        // Waits until the home has loaded project 锦江花园三期 and its button reads 开始检查. After a saved
        // draft the same button reads 继续上一次检查 instead.
        assertTrue(waitUntil { find<TextView>(main, R.id.tvPro).text == "锦江花园三期" && find<TextView>(main, R.id.btnCheck).text == "开始检查" })
        find<View>(main, R.id.btnCheck).performClick()
        // The safe calls keep the wait polling, rather than throwing, while no popup or title
        // exists yet.
        assertTrue(waitUntil { shadowOf(app).latestPopupWindow?.contentView?.findViewById<TextView>(R.id.tvTitle)?.text == "请选择检测类型" })
        choose("飞检")
        val sel = next(main)!!
        // The chooser fills its list later, so the test waits for all 8 entries the backend gives
        // before any row is tapped.
        assertTrue(waitUntil { (find<RecyclerView>(sel, R.id.recyclerView).adapter as InsSelectPageActivity.InsSelectPageAdapter).list.size == 8 })
        return sel
    }

    /** A fly check of the chooser's row [position] alone: its check screen. */
    private fun checkOf(position: Int): Activity {
        // Each call logs in anew and walks from the home, so the tests that use it do not share
        // screens.
        val sel = startFlyCheck(inspectionHome().get())
        // The tap selects that single row, and btnOk opens the check screen for the selection.
        row(find(sel, R.id.recyclerView), position).performClick()
        find<View>(sel, R.id.btnOk).performClick()
        return next(sel)!!
    }

    /** 提交结果 on the check screen, with a deadline of 5 days. */
    private fun publish(check: Activity) {
        // The deadline field opens a SelectStrPop, which choose then answers with 5天.
        find<View>(check, R.id.tvRectificationDate).performClick()
        choose("5天")
        // Submit shows a confirmation popup. Its btn_ok publishes; the tests that tap btn_cancel
        // here save a draft instead.
        find<View>(check, R.id.btnSubmit).performClick()
        pop().findViewById<View>(R.id.btn_ok).performClick()
    }

    /**
     * Older flow: project, table, cover, deductions in one group, then a report with a 7-day
     * deadline. It checks the stored report and the home card's warning count.
     */
    @Test
    fun oldFlowProjectTableDeductionsReport() {
        val main = login()
        val pro = launch(InspectionSelectProActivity::class.java)
        val proList = find<RecyclerView>(pro, R.id.recyclerView)
        // Only waits for the two projects and does not assert; a timeout then shows up in the row
        // assertion that follows.
        waitUntil { (proList.adapter as com.drarotor.artisan.tool.presenter.InspectionSelectProAdapter).list.size == 2 }
        // Child 0 of the first project row is the TextView holding its full city-company-project
        // label.
        assertEquals("成都市-锦江置业-锦江花园三期", (row(proList, 0) as LinearLayout).getChildAt(0).let { (it as TextView).text.toString() })
        click(proList, 0)
        val tables = next(pro)!!
        val tableList = find<RecyclerView>(tables, R.id.recyclerView)
        // The title counts the project's tables, one here.
        assertTrue(waitUntil { texts(tables).contains("选择安全检测 (1)") })
        click(tableList, 0)
        val cover = next(tables)!!
        assertTrue(texts(cover).contains("项目名称： 锦江花园三期"))
        find<View>(cover, R.id.btnCheck).performClick()
        // Kept as a controller so the screen can be cycled after the deduction screen finishes,
        // which reloads its score.
        val submitCtl = nextController(cover)
        val submit = submitCtl.get()
        // 3 items, numbered across the groups; the untyped one stays in its own group
        assertEquals("(3)", find<TextView>(submit, R.id.tvKindCount).text)
        val items = find<LinearLayout>(submit, R.id.llList)
        // Each child of llList is a group, and its child 1 holds the item rows. Titles are
        // numbered across groups, so the untyped item is number 3 in a group of its own.
        val titles = (0 until items.childCount).flatMap { g -> val list = (items.getChildAt(g) as LinearLayout).getChildAt(1) as LinearLayout
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() } }
        assertEquals(listOf("1、文明施工", "2、安全管理", "3、消防安全"), titles)
        ((items.getChildAt(1) as LinearLayout).getChildAt(1) as LinearLayout).getChildAt(0).performClick()

        // 安全管理 (total 10): 5 + 2 + a repeat of 2 are kept; one more repeat would pass the total
        val edit = next(submit)!!
        val rv = find<RecyclerView>(edit, R.id.recyclerView)
        // Taps the checkbox of the row at that position, re-laying out the list first so the row
        // exists.
        fun check(position: Int) = row(rv, position).findViewById<CheckBox>(R.id.checkbox).performClick()
        check(0); check(1)
        // ivAdd inserts a repeat of row 1 at position 2, so the list grows to 4 rows when it is
        // tapped twice.
        row(rv, 1).findViewById<View>(R.id.ivAdd).performClick()
        check(2)
        row(rv, 1).findViewById<View>(R.id.ivAdd).performClick()
        // Trace: 5 + 2 + 2 = 9 fits the total of 10, but checking the second repeat would make 11.
        // It is refused with a toast, leaving the pattern [true, true, false, true].
        check(2)
        assertEquals("扣除分数不能大于总分", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(true, true, false, true), (0..3).map { row(rv, it).findViewById<CheckBox>(R.id.checkbox).isChecked })
        find<View>(edit, R.id.btnCheck).performClick()
        pop().findViewById<View>(R.id.btn_ok).performClick()
        // Confirming in the popup finishes the deduction screen.
        assertTrue(edit.isFinishing)

        // onRestart/onResume make the submit screen read the new deductions. 25 − 9 gives the 16.0
        // shown.
        submitCtl.pause().stop().restart().resume()
        assertEquals("本次得分：16.0分", find<TextView>(submit, R.id.tvAllScore).text)
        find<View>(submit, R.id.tvRectificationTimeClick).performClick()
        // A date 7 days ahead. The DatePicker takes the same zero-based month as Calendar, and the
        // report then stores 7天.
        val end = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 7) }
        pop().findViewById<DatePicker>(R.id.datePicker).updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH))
        pop().findViewById<View>(R.id.tvOk).performClick()
        find<View>(submit, R.id.btnCheck).performClick()
        // The submission completes later, so the test waits for the screen to finish.
        assertTrue(waitUntil { submit.isFinishing })
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast())
        // The newest report is the last entry of the store's inspectionReports.
        val report = backend.store.getAsJsonArray("inspectionReports").last() as JsonObject
        // The score is stored as "16", without the ".0" the screen shows.
        assertEquals("16", report["totalScore"].asString)
        assertEquals("7天", report["betweenDays"].asString)
        assertEquals("锦江花园三期", report["program"].asJsonObject["programName"].asString)
        // In 安全管理 the row carrying its repeat becomes one model with two contents, next to a model
        // with one.
        val models = report["reportItemList"].asJsonArray.map { it.asJsonObject }.first { it["name"].asString == "安全管理" }["reportModelList"].asJsonArray
        assertEquals(listOf(1, 2), models.map { it.asJsonObject["contentList"].asJsonArray.size() })
        // 16 of 25: a yellow warning on the home card, beside the two there were
        main.findViewById<android.view.ViewGroup>(R.id.bottomSelectView).getChildAt(0).performClick()
        // Child 0 of the bottom bar is the home. 16 of 25 adds a yellow warning to the two already
        // there, giving 3.
        assertTrue(waitUntil { texts(main).contains("安全检测黄色预警：3") })
    }

    /**
     * Fly check: choose items, remove one through a parceled screen, save a draft, continue it,
     * measure, publish, then rectify.
     */
    @Test
    fun flyCheckDraftContinueSubmitScoreAndRectify() {
        val mainCtl = inspectionHome()
        val main = mainCtl.get()
        val sel = startFlyCheck(main)
        val list = find<RecyclerView>(sel, R.id.recyclerView)
        // 临时用电: all its sub-items; 临边防护; then on the 实测实量 tab, 墙面平整度
        tapLabel(row(list, 0), "全选")
        row(list, 4).performClick()
        // Child 1 of tableList is the 实测实量 tab.
        find<LinearLayout>(sel, R.id.tableList).getChildAt(1).performClick()
        row(list, 7).performClick()
        assertEquals("已添加4项  ", find<TextView>(sel, R.id.tvSelectCount).text)
        // remove 临边防护 before checking
        find<View>(sel, R.id.tvSelectCount).performClick()
        // The removal screen gets a parceled copy of the selection, so the chooser changes only
        // when back hands the result over.
        val remove = nextParceled(sel)
        // Tapping row 4 again deselects 临边防护, leaving 3.
        row(find(remove, R.id.recyclerView), 4).performClick()
        find<View>(remove, R.id.btnOk).performClick()
        back(remove, sel)
        assertEquals("已添加3项  ", find<TextView>(sel, R.id.tvSelectCount).text)
        find<View>(sel, R.id.btnOk).performClick()

        // score 8 of 10 for 配电箱防护, 2 violations of 电缆敷设, saved as a draft
        var check = next(sel)!!
        var items = find<RecyclerView>(check, R.id.recyclerView)
        // The check screen lists exactly the chosen items, in the order they were picked.
        assertEquals(listOf("配电箱防护", "电缆敷设", "墙面平整度"), (items.adapter as com.drarotor.artisan.tool.presenter.inspectionNew.InspectionNewCheckAdapter).list.map { it.qualityCheckItemModel!!.name })
        row(items, 0).findViewById<EditText>(R.id.edFractionCount).setText("8")
        // Each ivAdd tap adds one violation, which reappears as tvCount "2" after the draft is
        // reopened.
        repeat(2) { row(items, 1).findViewById<View>(R.id.ivAdd).performClick() }
        find<View>(check, R.id.btnSubmit).performClick()
        // btn_cancel saves a draft, and a 录入成功 popup follows.
        pop().findViewById<View>(R.id.btn_cancel).performClick()
        assertTrue(waitUntil { (pop().findViewById<TextView>(R.id.tvTitle)).text == "录入成功" })
        pop().findViewById<View>(R.id.btn_ok).performClick()
        assertTrue(check.isFinishing)

        // the home offers to continue; the draft comes back with its items and values
        mainCtl.pause().stop().restart().resume()
        // The home now offers to continue the draft.
        assertTrue(waitUntil { find<TextView>(main, R.id.btnCheck).text == "继续上一次检查" })
        find<View>(main, R.id.btnCheck).performClick()
        val again = next(main)!!
        // Reopening the draft brings back its 3 items.
        assertTrue(waitUntil { find<TextView>(again, R.id.tvSelectCount).text == "已添加3项  " })
        find<View>(again, R.id.btnOk).performClick()
        check = next(again)!!
        items = find(check, R.id.recyclerView)
        assertEquals("8", row(items, 0).findViewById<EditText>(R.id.edFractionCount).text.toString())
        assertEquals("2", row(items, 1).findViewById<TextView>(R.id.tvCount).text.toString())
        // three measurement points, one out of [-4, 4]
        row(items, 2).findViewById<View>(R.id.tvToWrite).performClick()
        val points = next(check)!!
        val pointList = find<RecyclerView>(points, R.id.recyclerView)
        // Of 1, 5 and −2, only 5 lies outside [−4, 4], so 2 of 3 points pass.
        listOf("1", "5", "-2").forEachIndexed { i, v -> row(pointList, i).findViewById<EditText>(R.id.editEnd).setText(v) }
        find<View>(points, R.id.btnSubmit).performClick()
        // The points reach the check screen only once the points screen's result is handed back.
        back(points, check)
        publish(check)
        assertTrue(waitUntil { shadowOf(app).latestPopupWindow.contentView.findViewById<TextView>(R.id.tvTitle).text == "录入成功" })

        // the list shows the published check with its score: 临时用电 14 of 20 = 70, 实测 2 of 3 points = 66.7
        mainCtl.pause().stop().restart().resume()
        val rows = find<RecyclerView>(main, R.id.recyclerView)
        // Publishing used up the draft, so the home lists one check and shows 开始检查 again.
        assertTrue(waitUntil { (rows.adapter as InspectionNewMainAdapter).list.size == 1 && find<TextView>(main, R.id.btnCheck).text == "开始检查" })
        // Worked: (70 + 66.7) / 2 = 68.35, which is shown as 68.3.
        assertEquals("68.3", (rows.adapter as InspectionNewMainAdapter).list[0].score)
        assertTrue(waitUntil { find<TextView>(main, R.id.tvWillDo).text == "3处待整改" })
        click(rows, 0)
        val fraction = next(main)!!
        // One score row for each of the two groups.
        assertTrue(waitUntil { (find<RecyclerView>(fraction, R.id.recyclerView).adapter as InsNewFractionAdapter).list.size == 2 })
        assertEquals("得分 68.3 分", find<TextView>(fraction, R.id.tvScore).text)

        // rectify 配电箱防护 with a note; then, on the 实测实量 tab, re-measure within range and stay on that tab
        find<View>(fraction, R.id.btnBegin).performClick()
        val sales = next(fraction)!!
        val failed = find<RecyclerView>(sales, R.id.recyclerView)
        // The rectify list holds the 3 places counted by 待整改.
        assertTrue(waitUntil { (failed.adapter as InspectionSaleAdapter).list.size == 3 })
        // btnCheck opens the rectify popup for the first item on the tab, 配电箱防护.
        find<View>(sales, R.id.btnCheck).performClick()
        assertEquals("配电箱防护", pop().findViewById<TextView>(R.id.tvTitle).text)
        pop().findViewById<EditText>(R.id.edRemarks).setText("已加锁并接地")
        pop().findViewById<View>(R.id.tvSubmit).performClick()
        // Matches the row by the id of the first result saved in the first batch, and waits until
        // that row reads salesStatus "1".
        assertTrue(waitUntil { (failed.adapter as InspectionSaleAdapter).list.firstOrNull { it.id == backend.store.getAsJsonArray("inspectionMouldBatches")[0].asJsonObject["mouldList"].asJsonArray[0].asJsonObject["resultList"].asJsonArray[0].asJsonObject["id"].asString }?.salesStatus == "1" })
        // On the 临时用电 tab, 1 of its 2 places is now rectified.
        assertEquals("(1/2)", find<TextView>(sales, R.id.tvZB).text)
        find<LinearLayout>(sales, R.id.tableList).getChildAt(1).performClick()
        find<View>(sales, R.id.btnCheck).performClick()
        val bdzg = pop().findViewById<RecyclerView>(R.id.BDZGRecyclerView)
        // 1, 3 and −2 all lie inside [−4, 4].
        listOf("1", "3", "-2").forEachIndexed { i, v -> row(bdzg, i).findViewById<EditText>(R.id.editEnd).setText(v) }
        pop().findViewById<View>(R.id.tvSubmit).performClick()
        assertTrue(waitUntil { (failed.adapter as InspectionSaleAdapter).list.count { it.salesStatus == "1" } == 2 })
        // "(1/1)" shows the screen stayed on the 实测实量 tab after submitting.
        assertEquals("(1/1)", find<TextView>(sales, R.id.tvZB).text)
    }

    /**
     * Marking the only item as missing warns, by name, that it will score 0.
     */
    @Test
    fun markingAnItemMissingWarnsWithItsName() {
        // Chooser row 2 alone gives a check screen whose only item is 电缆敷设.
        val check = checkOf(2)
        row(find(check, R.id.recyclerView), 0).findViewById<View>(R.id.ivQSSelect).performClick()
        assertEquals("标注缺失后“电缆敷设”本次将计0分。", pop().findViewById<TextView>(R.id.tv_content).text.toString())
    }

    /**
     * A score of 12 against a total of 10 is refused before anything is stored.
     */
    @Test
    fun refusedSubmissionIsNotReportedAsSaved() {
        val check = checkOf(1)
        row(find(check, R.id.recyclerView), 0).findViewById<EditText>(R.id.edFractionCount).setText("12")
        publish(check)
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "“配电箱防护”得分不能超过总分10分" })
        // `!= true` counts "no popup at all" as not showing.
        assertTrue(!check.isFinishing && shadowOf(app).latestPopupWindow?.isShowing != true)
        // Nothing reached the store, so the refusal did not save a draft either.
        assertEquals(0, backend.store.getAsJsonArray("inspectionMouldBatches").size())
    }

    /**
     * Two photos are taken and uploaded, the newer one is deleted, and the saved draft keeps only
     * the older.
     */
    @Test
    fun deletingANewPhotoKeepsTheOtherInWhatIsSaved() {
        val check = checkOf(1)
        // The photo strip is a RecyclerView nested inside the item's row.
        val photos = row(find(check, R.id.recyclerView), 0).findViewById<RecyclerView>(R.id.recyclerView)
        for (n in 1..2) {
            // The add cell sits at position n − 1 on each pass.
            row(photos, n - 1).findViewById<View>(R.id.ivDefault).performClick()
            // Picking the dialog's first entry leads the screen to start a capture intent.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
            val capture = shadowOf(check).nextStartedActivity
            // A 40×30 JPEG is written to CameraUtil.imageFile, where the screen reads the shot
            // after RESULT_OK arrives with null data.
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, java.io.FileOutputStream(CameraUtil.imageFile))
            shadowOf(check).receiveResult(capture, Activity.RESULT_OK, null)
            // Each photo is uploaded as it comes back, so the files table grows to n.
            assertTrue(waitUntil { backend.store.getAsJsonArray("files")?.size() == n })
        }
        // the newest photo is shown first; deleting it leaves the first one
        row(photos, 0).findViewById<View>(R.id.ivDelete).performClick()
        find<View>(check, R.id.btnSubmit).performClick()
        // btn_cancel saves as a draft, which is what stores the batch checked below.
        pop().findViewById<View>(R.id.btn_cancel).performClick()
        assertTrue(waitUntil { backend.store.getAsJsonArray("inspectionMouldBatches").size() == 1 })
        val saved = backend.store.getAsJsonArray("inspectionMouldBatches")[0].asJsonObject["mouldList"].asJsonArray[0].asJsonObject["resultList"].asJsonArray[0].asJsonObject["fileList"].asJsonArray
        // Only the first uploaded file's path remains in the saved result.
        assertEquals(listOf(backend.store.getAsJsonArray("files")[0].asJsonObject["path"].asString), saved.map { it.asJsonObject["filePath"].asString })
    }
}
