/*
 * Defines two AppTest extension helpers, homeCard and dashboardTile, which the other test classes
 * in this package also use to reach a screen. It then tests the actual-measurement warning list,
 * the report tree, and the re-check flow. homeCard goes through the Home tab. dashboardTile
 * launches project p1's dashboard directly and taps a tile by name. Each helper returns the
 * activity the tap started. The private layout and all helpers exist for list-based screens:
 * layout forces a measure and layout pass so list rows exist, and all then collects every view
 * carrying an id, including repeats.
 */
package com.drarotor.artisan

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.drarotor.artisan.home.view.ACMWarnListActivity
import com.drarotor.artisan.home.view.ACMWarnListDeatilActivity
import com.drarotor.artisan.home.view.ActualMeaSearchActivity
import com.drarotor.artisan.home.view.ActualMeaSearchDetailActivity
import com.drarotor.artisan.home.view.ActualMeasurementSeleDetailActivity
import com.drarotor.artisan.home.view.ActualMeasurementSelectSalesProActivity
import com.drarotor.artisan.home.view.AddFeedBackActivity
import com.wusy.wusylibrary.view.CustListView
import android.widget.CheckBox
import android.widget.EditText
import org.robolectric.Shadows.shadowOf
import com.drarotor.artisan.pop.SelectBuildTreePop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Logs in, opens the Home tab and taps one of its cards; returns the screen the card opens. */
fun AppTest.homeCard(id: Int): android.app.Activity {
    val main = login()
    // Child 0 of the bottom bar is tapped as the Home tab; the card is only looked up after it is
    // attached.
    main.findViewById<android.view.ViewGroup>(R.id.bottomSelectView).getChildAt(0).performClick()
    waitUntil { main.findViewById<android.view.View>(id) != null }
    main.findViewById<android.view.View>(id).performClick()
    // next returns the activity the tap started; !! makes the test fail at this point if nothing
    // was started.
    return next(main)!!
}

/** Logs in, opens project p1's dashboard as its notification does and taps the tile named; returns the screen it opens. */
fun AppTest.dashboardTile(name: String): android.app.Activity {
    login()
    // The dashboard is launched with only a programId extra, the same way its notification opens
    // it.
    val d = launch(com.drarotor.artisan.home.view.ProgramDetailActivity::class.java, Bundle().apply { putString("programId", "p1") })
    val rv = d.findViewById<RecyclerView>(R.id.recyclerView)
    // A lambda re-reads the adapter's list on each call, because the tiles fill in asynchronously.
    val tiles = { (rv.adapter as com.drarotor.artisan.home.presenter.ProManagerAdapter).list.map { it.name } }
    waitUntil { tiles().contains(name) }
    // The tile is tapped at the index where its name sits in the adapter's list.
    click(rv, tiles().indexOf(name))
    return next(d)!!
}

class HomeAcmTest : AppTest() {

    @Test
    fun warningsListTheCheckItemsByLevelAndOpenTheirFloors() {
        val list = homeCard(R.id.llACM) as ACMWarnListActivity
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        // The red tab is the one shown on opening; the wait covers both its two rows and its
        // counter label.
        waitUntil { rv.adapter!!.itemCount == 2 && texts(list).contains("红色预警(3)") }
        assertEquals(listOf("混凝土工程-截面尺寸", "抹灰工程-平整度"), rows(rv, R.id.tvContent))
        assertEquals(listOf("综合合格率：79.17%", "综合合格率：66.67%"), rows(rv, R.id.tvPresent))
        assertEquals("待整改：7个", rows(rv, R.id.tvWaitDo)[0])
        // Switching to the yellow tab reloads the rows with its single item and updates that tab's
        // counter.
        list.findViewById<TextView>(R.id.tvYellowWarn).performClick()
        waitUntil { rows(rv, R.id.tvContent) == listOf("混凝土工程-表面平整度") }
        assertEquals("黄色预警(1)", list.findViewById<TextView>(R.id.tvYellowWarn).text.toString())

        list.findViewById<TextView>(R.id.tvRedWarn).performClick()
        waitUntil { rv.adapter!!.itemCount == 2 && rows(rv, R.id.tvContent)[0] == "混凝土工程-截面尺寸" }
        click(rv, 0)
        val detail = next(list) as ACMWarnListDeatilActivity
        val floors = detail.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { rows(floors, R.id.tvBuildInfo) == listOf("1栋1单元1层", "1栋2单元1层") }
        assertTrue(texts(detail).contains("综合合格率：79.17%"))
        // pick 1栋2单元 in the building pop
        val pop = ACMWarnListDeatilActivity::class.java.getDeclaredField("pop").apply { isAccessible = true }.get(detail) as SelectBuildTreePop
        detail.findViewById<android.view.View>(R.id.llPop).performClick()
        // wheelEnd fills after the pop opens; its two entries are the two units of the building.
        waitUntil { pop.wheelEnd.data.size == 2 }
        // Position 1 selects the second unit; false skips the scroll animation.
        pop.wheelEnd.setSelectedItemPosition(1, false)
        pop.contentView.findViewById<TextView>(R.id.tvOk).performClick()
        // Confirming the pop narrows the floors to the chosen unit, and its label is copied to
        // tvPop.
        waitUntil { rows(floors, R.id.tvBuildInfo) == listOf("1栋2单元1层") }
        assertEquals("1栋2单元", detail.findViewById<TextView>(R.id.tvPop).text.toString())
    }

    @Test
    fun reportTreeOpensARoomsResults() {
        // the dashboard's list shows all of p1's reports; one under 全部 opens its tree
        val list = dashboardTile("实测实量") as ActualMeasurementSelectSalesProActivity
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        // The dashboard list holds all of p1's reports, two here, with one yellow warning counted.
        waitUntil { rv.adapter!!.itemCount == 2 && texts(list).contains("黄色预警(1)") }
        assertEquals(listOf("检查位置: 1栋1单元", "检查位置: 2栋1单元"), rows(rv, R.id.tvTable))
        assertEquals(listOf("(风险极高)", "(风险高)"), rows(rv, R.id.tvRisk))
        assertEquals("合格率：57.14%", rows(rv, R.id.tvScore)[0])
        click(rv, 0)
        val report = next(list) as ActualMeaSearchActivity
        val tree = report.findViewById<CustListView>(R.id.treeView)
        waitUntil { tree.adapter != null }
        // CustListView rows are only created during layout, so the screen is laid out before its
        // texts are read.
        layout(report)
        assertTrue(texts(report).toString(), texts(report).containsAll(listOf("检查位置: 1栋1单元", "合格率: 57.14%", "1层 (1个房间,5个检查点)  合格率：60.00%")))
        // Tapping tree row 0, the floor, expands it to show its room as a new row.
        tree.performItemClick(null, 0, 0)
        layout(report)
        assertTrue(texts(report).contains("101(5)个检查点"))
        // Row 1 is now the room that appeared under the floor, and tapping it opens the room's
        // results.
        tree.performItemClick(null, 1, 0)
        val room = next(report) as ActualMeaSearchDetailActivity
        waitUntil { room.findViewById<CustListView>(R.id.treeView).adapter != null }
        layout(room)
        val tv = texts(room)
        assertTrue(tv.toString(), tv.containsAll(listOf("1、 混凝土工程  合格率：60.00%", "1.1 截面尺寸(1)  合格率：50.00%", "截面尺寸偏差[-5，8]mm  合格率：50.00%")))
        // Row 2 of the room tree is expanded to list the dated measurement area with its pass
        // rate.
        room.findViewById<CustListView>(R.id.treeView).performItemClick(null, 2, 0)
        layout(room)
        assertTrue(texts(room).contains("2026-11-20 A区  合格率：50.00%"))
    }

    @Test
    fun recheckSavesTheFeedbackOfEachAreaAndTheTickedItems() {
        // the red tab of the dashboard's list keeps the red report, which opens its re-check
        val list = dashboardTile("实测实量")
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { rv.adapter!!.itemCount == 2 }
        // The red tab keeps only the report for the first building and unit.
        list.findViewById<TextView>(R.id.tvRedWarn).performClick()
        waitUntil { rows(rv, R.id.tvTable) == listOf("检查位置: 1栋1单元") }
        click(rv, 0)
        val sale = next(list) as ActualMeasurementSeleDetailActivity
        waitUntil { texts(sale).contains("1. [截面尺寸] 截面尺寸偏差[-5，8]mm") }
        // the finished item (表面平整度) needs no re-check
        assertTrue(texts(sale).none { it.contains("表面平整度") })
        layout(sale)
        // Layout runs first so the item rows, and their feedback buttons, exist.
        all(sale, R.id.llFeedBack)[0].performClick()
        val feedback = next(sale) as AddFeedBackActivity
        layout(feedback)
        val eds = all(feedback, R.id.edModelItem).map { it as EditText }
        // Four point inputs in all, spread over the two areas of today's round.
        assertEquals(4, eds.size)
        // Against the range -5..8, the values 2, 1 and 0 pass and 9 fails, which the last
        // assertion expects as 1, 0, 1, 1.
        listOf("2", "9", "1", "0").forEachIndexed { i, v -> eds[i].setText(v) }
        // the typed rows survive a redraw of the areas' lists
        all(feedback, R.id.edModelItem).forEach { ((it.parent.parent as RecyclerView).adapter!!).notifyDataSetChanged() }
        layout(feedback)
        feedback.findViewById<android.view.View>(R.id.btnSubmit).performClick()
        // Hands the feedback screen's OK result back to the re-check screen by hand, as
        // Robolectric does not.
        shadowOf(sale).receiveResult(shadowOf(sale).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, null)
        layout(sale)
        (all(sale, R.id.checkbox)[0] as CheckBox).performClick()
        sale.findViewById<android.view.View>(R.id.btnCheck).performClick()
        waitUntil { sale.isFinishing }
        // Walks the stored group down to the first room's first article, item and model.
        val rm1 = backend.find("acmReportGroups", "id", "ag1").getAsJsonArray("rooms")[0].asJsonObject
                .getAsJsonArray("reportArticleList")[0].asJsonObject.getAsJsonArray("reportItemList")[0].asJsonObject
                .getAsJsonArray("reportModelList")[0].asJsonObject
        // The ticked model is marked complete.
        assertEquals("1", rm1.get("completeStatus").asString)
        // today's round: each area keeps its own ids and points, each point rated against -5..8
        val today = rm1.getAsJsonArray("allPositionList")[1].asJsonObject.getAsJsonArray("data")
        assertEquals(listOf("ad1", "ad2"), today.map { it.asJsonObject.get("id").asString })
        val points = today.flatMap { it.asJsonObject.getAsJsonArray("pointList") }.map { it.asJsonObject }
        assertEquals(listOf("ps1", "ps2", "ps3", "ps4"), points.map { it.get("positionId").asString })
        assertEquals(listOf("1", "0", "1", "1"), points.map { it.get("qualifiedStatus").asString })
    }

    private fun layout(a: android.app.Activity) {
        // Runs posted main-looper work first, so adapters set by callbacks are in place before
        // measuring.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val v = a.window.decorView
        // Measures the decor view at exactly 1000 pixels wide and up to 20000 high, so long lists
        // lay out all their rows.
        v.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(20000, android.view.View.MeasureSpec.AT_MOST))
        v.layout(0, 0, 1000, v.measuredHeight)
    }

    private fun all(a: android.app.Activity, id: Int): List<android.view.View> {
        val out = ArrayList<android.view.View>()
        fun walk(v: android.view.View) {
            // Depth-first walk that keeps every match; findViewById would return only the first
            // one.
            if (v.id == id) out.add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(a.window.decorView)
        return out
    }
}
