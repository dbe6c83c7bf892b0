/*
 * Tests measuring on a floor plan: readings at a pin, adding a check item to a point, creating a
 * new point in a room, the auto-fill and filter pops, and a failure followed through its deadline
 * and rectification to upload. Each test starts from plan(), which syncs floors "1层" and "2层" of
 * the first table and opens "1层". The tests then drive pops and child activities, handing activity
 * results back by hand with receiveResult. Assertions read the local database through SQLManager,
 * the pins' drawables, the screen texts, and the tables and requests held by backend. The private
 * helpers wrap steps several tests repeat: entering readings, a raw tap, ticking a check item and
 * finding a row in a filter pop.
 */
package com.drarotor.artisan

import android.graphics.Matrix
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.drarotor.artisan.app.SQLManager
import com.drarotor.artisan.dbBean.ActualMeasurementsFormPointListBean
import com.drarotor.artisan.pop.ACMSelectPop
import com.drarotor.artisan.tool.view.ActualMeasurementNew.ACMDeatilActivity
import com.drarotor.artisan.tool.view.ActualMeasurementNew.ACMImageDotLayout
import com.drarotor.artisan.tool.view.ActualMeasurementNew.ACMSelectPageActivity
import com.drarotor.artisan.tool.view.ActualMeasurementNew.BDDetailActivity
import com.drarotor.artisan.tool.view.ActualMeasurementNew.BDQDActivity
import com.drarotor.artisan.tool.view.ActualMeasurementNew.SelectRoomActivity
import com.haibin.calendarview.CalendarView
import com.orm.SugarRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Actual measurement II: measuring on the floor plan, and the failed points. */
class AcmMeasureTest : AcmBase() {

    /** Taps a pin, types readings into the cells of its first check item and saves them. */
    private fun measure(plan: ACMDeatilActivity, pointId: String, vararg readings: String) {
        pin(plan, pointId).performClick()
        val pop = plan.acmDetailPop!!
        // The pop may still show the previous point while it loads, so this waits for curPointId
        // to match, for rows to arrive and for the loader to close.
        waitUntil { pop.adapter!!.list.isNotEmpty() && pop.curPointId == pointId && !loaderShown() }
        // Lays the pop's content out so the row and cell lookups below find bound view holders.
        lay(pop.contentView)
        val item = row(pop.recyclerView, 0)
        // Reading i goes into cell 0 of edit row i; for example "5", "12" fill edit rows 0 and 1.
        readings.forEachIndexed { i, r -> cell(item, i).setText(r) }
        item.findViewById<View>(R.id.tvSave).performClick()
        // Saving is asynchronous; this waits until at least one stored result exists per reading.
        waitUntil { SQLManager.findPointResultByPointId(pointId).size >= readings.size }
        pop.ivCancel.performClick()
        // Runs the main looper so the pop's closing finishes before the next step.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Sends a DOWN and an UP at the same point 50 ms apart, for views that react to raw touches
     * rather than performClick.
     */
    private fun tap(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Picks a check item on the check-item page: opens its article, ticks it, OK. */
    private fun pickItem(page: ACMSelectPageActivity, article: String, item: String) {
        // Any exception while reading the adapter counts as not ready yet.
        waitUntil { runCatching { page.adapter.list.isNotEmpty() }.getOrDefault(false) } // the adapter comes from a thread
        // Tapping the article first opens it, so the second lookup runs on the list that now holds
        // its items.
        click(page.findViewById(R.id.recyclerView), page.adapter.list.indexOfFirst { it.name == article })
        click(page.findViewById(R.id.recyclerView), page.adapter.list.indexOfFirst { it.name == item })
        tapLabel(page.window.decorView, "确定")
    }

    /** A row of a filter pop, by name under a parent (or anywhere). */
    private fun popRow(pop: ACMSelectPop, name: String, parentId: String? = null): View {
        val rv = pop.contentView.findViewById<RecyclerView>(R.id.recyclerView)
        val list = (rv.adapter as ACMSelectPop.ACMSelectPopAdapter).list
        lay(pop.contentView)
        // parentId tells apart rows with the same name under different parents; with null, the
        // first row with that name wins.
        return row(rv, list.indexOfFirst { it.name == name && (parentId == null || it.parentId == parentId) })
    }

    @Test
    fun resultsAtAPointPassOrFailAndMarkThePin() {
        val plan = plan()
        // Before any reading, pt1 shows the to-measure icon.
        assertEquals(R.mipmap.icon_location_need, pinRes(plan, "pt1"))
        // 表面平整度 takes two readings within 0~8mm
        measure(plan, "pt1", "5", "12")
        // Against 0~8mm, 5 passes (passStatus "0") and 12 fails (passStatus "1").
        assertEquals(listOf("5" to "0", "12" to "1"), SQLManager.findPointResultByPointId("pt1").map { it.result to it.passStatus })
        waitUntil { dots(plan).allIconInfos.first { it.id == "pt1" }.isBD }
        // one of its two check items is measured: still to measure, with a failure to fix
        assertEquals(R.mipmap.icon_location_need, pinRes(plan, "pt1"))
        // Two points with two check items each give four point items; one measured gives 1/4 =
        // 25.00%.
        assertTrue(waitUntil { "已测量25.00%" in texts(plan) })
        // rlBD switches the pins to show failures: red for pt1, which has the failing 12, and
        // green for pt2.
        plan.findViewById<View>(R.id.rlBD).performClick()
        assertEquals(R.mipmap.icon_acm_red, pinRes(plan, "pt1"))
        assertEquals(R.mipmap.icon_acm_green, pinRes(plan, "pt2"))
        plan.findViewById<View>(R.id.llToShowStatus).performClick()
        // The status legend opens as a popup window; findText throws if the label is not shown.
        findText(shadowOf(app).latestPopupWindow.contentView, "爆点问题需要处理")
    }

    @Test
    fun addsACheckItemToAPoint() {
        val plan = plan()
        pin(plan, "pt2").performClick()
        val pop = plan.acmDetailPop!!
        // pt2 starts with two check items.
        waitUntil { pop.adapter!!.list.size == 2 }
        pop.ivAdd.performClick()
        val page = next(plan) as ACMSelectPageActivity
        // the item the point already has is not offered
        waitUntil { runCatching { page.adapter.list.isNotEmpty() }.getOrDefault(false) } // the adapter comes from a thread
        assertFalse(page.adapter.list.any { it.name == "表面平整度" })
        pickItem(page, "混凝土结构", "截面尺寸")
        // Delivers the page's result to the plan, which adds the item to the open pop.
        shadowOf(plan).receiveResult(page.intent, result(page).first, result(page).second)
        assertTrue(waitUntil { pop.adapter!!.list.size == 3 })
        // The new item ai2 is appended after the two the point already had.
        assertEquals(listOf("ai1", "ai5", "ai2"), SQLManager.findPointArticleByPointId("pt2").map { it.articleItemId })
        // The point is marked "update" so the next upload sends it.
        assertEquals("update", SQLManager.findPointById("pt2")!!.addOrUpdate)
    }

    @Test
    fun createsAPointInARoomAndUploadsIt() {
        val plan = plan()
        val hub = hubActivity
        // llAdd opens a popup with its own dot layout to place the new point on.
        plan.findViewById<View>(R.id.llAdd).performClick()
        val dots = shadowOf(app).latestPopupWindow.contentView.findViewById<ACMImageDotLayout>(R.id.dot_layout)
        // Waits until the layout has a size and its loader has closed, so the centre computed
        // below is meaningful.
        waitUntil { dots.WIDTH > 0 && dots.height > 0 && !loaderShown() }
        // a tap in the middle of the plan
        val at = floatArrayOf(dots.WIDTH / 2f, dots.HEIGHT / 2f)
        // Half of dots.WIDTH and dots.HEIGHT is mapped through the matrix from getPhotoViewMatrix
        // into view coordinates, so the tap lands on the plan's middle whatever the zoom.
        Matrix().also { dots.getPhotoViewMatrix(it) }.mapPoints(at)
        tap(dots, at[0], at[1])
        val rooms = next(plan) as SelectRoomActivity
        waitUntil { rooms.adapter?.list?.size == 2 }
        // Row 1 is the second room, r2, which the point must carry.
        click(rooms.findViewById(R.id.recyclerView), 1)
        val page = next(rooms) as ACMSelectPageActivity
        pickItem(page, "门窗工程", "门窗安装牢固")
        shadowOf(rooms).receiveResult(page.intent, result(page).first, result(page).second)
        // The room page finishes once it receives the check-item page's result; only then is its
        // own result passed on to the plan.
        assertTrue(rooms.isFinishing)
        shadowOf(plan).receiveResult(rooms.intent, result(rooms).first, result(rooms).second)
        // Two downloaded points plus the new one make three.
        waitUntil { SQLManager.findPointList("f1", "fm1").size == 3 }
        val point = SQLManager.findPointList("f1", "fm1").first { it.addOrUpdate == "add" }
        // The rounded location is compared because locationx and locationy are stored as strings
        // of floats.
        assertEquals(listOf("安卓新建3", "r2", 400, 300), listOf(point.name, point.roomId, Math.round(point.locationx!!.toFloat()), Math.round(point.locationy!!.toFloat())))
        assertEquals(listOf("ai4"), SQLManager.findPointArticleByPointId(point.serviceId!!).map { it.articleItemId })
        assertEquals(3, dots(plan).allIconInfos.size)
        // uploaded from the hub with its check item
        hub.findViewById<View>(R.id.btnUpload).performClick()
        // Upload can take up to 15 seconds; the point must reach the backend and the loader must
        // close.
        assertTrue(waitUntil(15000) { backend.find("acmPoints", "id", point.serviceId!!) != null && !loaderShown() })
        assertEquals("r2", backend.find("acmPoints", "id", point.serviceId!!)["roomId"].asString)
        assertEquals("ai4", backend.find("acmPointLinks", "pointId", point.serviceId!!)["articleItemId"].asString)
    }

    @Test
    fun autoFillWritesPassingResultsForTheChosenItems() {
        val plan = plan()
        plan.findViewById<View>(R.id.tvWriteForLot).performClick()
        waitUntil { plan.autoPop?.isShowing == true }
        val pop = plan.autoPop!!
        // leave out 门窗安装牢固: open 门窗工程 and untick it
        popRow(pop, "门窗工程").findViewById<View>(R.id.ivMore).performClick()
        popRow(pop, "门窗安装牢固").performClick()
        tapLabel(pop.contentView, "确定")
        assertTrue(waitUntil { !pop.isShowing && !loaderShown() })
        // 表面平整度 twice at both points and 窗台高度偏差 (-0.5~0.5cm) at point 2, each within its criteria
        val one = SQLManager.findPointResultByPointId("pt1")
        val two = SQLManager.findPointResultByPointId("pt2")
        assertEquals(listOf("ai1", "ai1"), one.map { it.articleItemId })
        // The results of pt2 are sorted because the order in which they are stored is not
        // asserted.
        assertEquals(listOf("ai1", "ai1", "ai5"), two.map { it.articleItemId!! }.sorted())
        // Auto-filled results are all passing and marked "add", so they go out with the next
        // upload.
        assertTrue((one + two).all { it.passStatus == "0" && it.addOrUpdate == "add" })
        assertTrue(two.first { it.articleItemId == "ai5" }.result!!.toFloat() in -0.5f..0.5f)
        waitUntil { dots(plan).allIconInfos.first { it.id == "pt2" }.isComplete }
        // pt2 is complete because both of its items were filled; pt1 keeps the to-measure icon
        // because its 门窗安装牢固 was left out.
        assertEquals(R.mipmap.icon_location_conpete, pinRes(plan, "pt2"))
        assertEquals(R.mipmap.icon_location_need, pinRes(plan, "pt1"))
    }

    @Test
    fun filterShowsThePinsOfTheChosenItemsOnly() {
        val plan = plan()
        plan.findViewById<View>(R.id.tvSX).performClick()
        waitUntil { plan.selectPop?.isShowing == true }
        val pop = plan.selectPop!!
        // untick 混凝土结构 with its items, and 窗台高度偏差: point 2 carries none of the rest
        popRow(pop, "混凝土结构").performClick()
        popRow(pop, "门窗工程").findViewById<View>(R.id.ivMore).performClick()
        popRow(pop, "窗台高度偏差").performClick()
        tapLabel(pop.contentView, "确定")
        // pt2 carries only 表面平整度 and 窗台高度偏差, both now unticked, so its pin is hidden; pt1 still
        // has 门窗安装牢固.
        assertEquals(View.GONE, pin(plan, "pt2").visibility)
        assertEquals(View.VISIBLE, pin(plan, "pt1").visibility)
        // the point's pop shows the chosen items only
        pin(plan, "pt1").performClick()
        waitUntil { plan.acmDetailPop!!.adapter!!.list.isNotEmpty() }
        assertEquals(listOf("门窗安装牢固"), plan.acmDetailPop!!.adapter!!.list.map { it.articleItemBean!!.name })
    }

    @Test
    fun aFailureGetsADeadlineAndIsRectified() {
        val plan = plan()
        // 12 lies outside 0~8mm, so pt1 gets one failure to fix.
        measure(plan, "pt1", "12")
        plan.findViewById<View>(R.id.llToBDQD).performClick()
        val list = next(plan) as BDQDActivity
        val bd = list.bdqdFragment
        // The week tab shows a count of one before its list is opened.
        waitUntil { "一周内(1)" in texts(list) }
        bd.tvOnWeek.performClick()
        waitUntil { bd.adapter.list.size == 1 }
        click(bd.recyclerView, 0)
        val detail = next(list) as BDDetailActivity
        waitUntil { "待修复" in texts(detail) }
        // deadline: the first of this month
        detail.findViewById<View>(R.id.rlDate).performClick()
        val calendar = detail.caledarPop!!.contentView.findViewById<CalendarView>(R.id.calendarView)
        lay(detail.caledarPop!!.contentView)
        // Weekday of the 1st of this month, counted from 0 for Sunday, used as the column in a
        // Sunday-first week row; for example a Wednesday gives DAY_OF_WEEK 4 and column 3.
        val first = java.util.Calendar.getInstance().apply { set(java.util.Calendar.DAY_OF_MONTH, 1) }.get(java.util.Calendar.DAY_OF_WEEK) - 1
        // The x value is the centre of that column: for column 3, width / 7 * 3.5.
        tap(calendar, calendar.width / 7f * (first + 0.5f), 44 * 1.5f)
        // The expected text is this month's date with the day fixed to 01.
        val day = java.text.SimpleDateFormat("yyyy-MM-01").format(java.util.Date())
        assertEquals(day, detail.findViewById<TextView>(R.id.tvDate).text.toString())
        bd.tvOutTime.performClick()
        // The failure now also appears under tvOutTime.
        assertTrue(waitUntil { bd.adapter.list.size == 1 })
        // saving with nothing entered leaves it to fix
        findText(detail.window.decorView, "完成整改").performClick()
        val pop = detail.rectifyPop!!
        waitUntil { pop.adapter!!.list.isNotEmpty() && !loaderShown() }
        lay(pop.contentView)
        val item = row(pop.recyclerView, 0)
        item.findViewById<View>(R.id.tvSave).performClick()
        // An empty save gives the toast and stores nothing, so the status checked next stays "0".
        waitUntil { ShadowToast.getTextOfLatestToast() == "请完成录入后再保存" }
        assertEquals("0", SQLManager.findPointResultByPointId("pt1")[0].rectificationStatus)
        // re-measured within 0~8mm
        cell(item, 0).setText("6")
        item.findViewById<View>(R.id.tvSave).performClick()
        assertTrue(waitUntil { "已修复" in texts(detail) })
        assertEquals("1", SQLManager.findPointResultByPointId("pt1")[0].rectificationStatus)
        // No failures to fix remain for floor f1 of form fm1.
        assertEquals(0, SQLManager.findBDCountById("f1", "3", "fm1"))
        bd.tvOutTime.performClick()
        assertTrue(waitUntil { bd.adapter.list.size == 1 && "已修复" in texts(list) })
        // the rectification goes up with the next upload
        hubActivity.findViewById<View>(R.id.btnUpload).performClick()
        // The next upload sends exactly one rectification, and the backend's result row for pt1
        // then shows it fixed.
        assertTrue(waitUntil(15000) { backend.table("acmRectifies").size() == 1 && !loaderShown() })
        assertEquals("1", backend.find("acmResults", "pointId", "pt1")["rectificationStatus"].asString)
    }
}
