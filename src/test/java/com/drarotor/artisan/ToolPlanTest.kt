/*
 * Exercises the progress-plan tool. The path runs from the Tool tab through the project picker to
 * a project's plans, then to the pending-items screen with its floor tabs and filter pop-up, and
 * to the room screen where an item is begun. Rows are reached through rowView, which lays the list
 * out first so view holders exist. Checks read texts, adapters, or the backend's tables and
 * request log. plans() is the shared path for three tests, which then open row 2's plan.
 */
package com.drarotor.artisan

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.drarotor.artisan.home.view.ProgressPlanActivity
import com.drarotor.artisan.tool.view.ProgressPlanDealView
import com.drarotor.artisan.tool.view.ProgressPlanSelectProActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ToolPlanTest : AppTest() {

    /** The view with [id] in row [position] of a list, laid out as on screen. */
    private fun RecyclerView.rowView(position: Int, id: Int): View {
        // findViewHolderForAdapterPosition gives null for a row not yet laid out, so the row is
        // clicked first. The !! fails the test only if the row is still absent.
        click(this, position)
        return findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)
    }

    /** The texts of [activity] once [rv] is laid out again. */
    private fun shown(activity: android.app.Activity, rv: RecyclerView): List<String> {
        // The list is measured exactly 1000 wide and up to 5000 high, then laid out, so rows that
        // fit that height get bound views whose texts are read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1000, 5000)
        return texts(activity)
    }

    /** The Tool tab's 进度计划 entry, then the project 锦江花园三期: the project's plans in update mode. */
    private fun plans(): ProgressPlanActivity {
        val main = login()
        // Child 1 of the bottom bar is the Tool tab, which holds the progress-plan entry.
        main.findViewById<android.view.ViewGroup>(R.id.bottomSelectView).getChildAt(1).performClick()
        waitUntil { true }
        main.findViewById<View>(R.id.tvProgressPlan).performClick()
        val picker = next(main) as ProgressPlanSelectProActivity
        val rv = picker.findViewById<RecyclerView>(R.id.recyclerView)
        // The picker lists two projects and row 0 is taken. Its plans list has three rows.
        waitUntil { rv.adapter!!.itemCount == 2 }
        click(rv, 0)
        val plans = next(picker) as ProgressPlanActivity
        waitUntil { plans.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 3 }
        return plans
    }

    @Test
    fun plansOfTheProjectOpenForUpdating() {
        val plans = plans()
        val rv = plans.findViewById<RecyclerView>(R.id.recyclerView)
        rv.rowView(2, R.id.llTotalItem).performClick()
        // update mode: the plan (1栋1单元 floors 1-2, 10 items not done) opens its 待处理 and 楼层范围 buttons
        assertEquals(View.VISIBLE, rv.rowView(2, R.id.llUpdateItem).visibility)
        assertEquals("待处理(10)", (rv.rowView(2, R.id.tvToDealPage) as TextView).text.toString())
        assertTrue((rv.rowView(2, R.id.tvTitle) as TextView).text.endsWith("1栋1单元1层,1栋1单元2层"))
    }

    @Test
    fun dealingAnItemOfAFloorTakesItOffThePendingList() {
        val plans = plans()
        val rv = plans.findViewById<RecyclerView>(R.id.recyclerView)
        rv.rowView(2, R.id.llTotalItem).performClick()
        rv.rowView(2, R.id.tvToDealPage).performClick()
        // The pending button opens a list of three building units, and the first unit is dealt
        // with.
        val units = next(plans)!!
        val unitList = units.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { unitList.adapter!!.itemCount == 3 }
        assertEquals(listOf("1栋1单元", "1栋2单元", "商业楼1单元"), texts(units).takeLast(3))
        click(unitList, 0)
        val deal = next(units) as ProgressPlanDealView
        val floors = deal.findViewById<RecyclerView>(R.id.floorRecyclerView)
        val list = deal.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { floors.adapter?.itemCount == 2 && list.adapter!!.itemCount == 4 }
        // Tapping the second floor tab reloads that floor's items, so the list grows from 4 to 6.
        // The last getListOnhand request carries the second floor's id.
        click(floors, 1)
        waitUntil { list.adapter!!.itemCount == 6 }
        assertEquals("plan1~f2", backend.requests.last { it.path.endsWith("planFloorRoom/getListOnhand") }.json().asJsonObject["planFloorId"].asString)
        assertEquals("超时\n(2)", deal.findViewById<TextView>(R.id.tvOut).text.toString())
        val row = deal.adapter.list.indexOfFirst { it.roomNumber == "201" && it.item?.name == "水电布管" }
        list.rowView(row, R.id.ivSelect).performClick()
        deal.findViewById<View>(R.id.llComplete).performClick()
        // Completing one overdue item removes its row, taking the list from 6 to 5, and lowers the
        // overdue count from 2 to 1.
        waitUntil { list.adapter!!.itemCount == 5 }
        assertEquals("超时\n(1)", deal.findViewById<TextView>(R.id.tvOut).text.toString())
        assertTrue(deal.adapter.list.none { it.roomNumber == "201" && it.item?.name == "水电布管" })
    }

    @Test
    fun filterPopKeepsOnlyTheChosenItems() {
        login()
        val deal = launch(ProgressPlanDealView::class.java, android.os.Bundle().apply {
            putString("planId", "plan1"); putString("programId", "p1"); putString("buildingId", "b1"); putString("unitId", "u1")
        })
        // The pop exists only after loading, so the wait covers both the pop and the four items.
        waitUntil { deal.pop != null && deal.adapter.list.size == 4 }
        deal.findViewById<View>(R.id.rlMore).performClick()
        val tags = deal.pop!!.contentView.findViewById<android.view.ViewGroup>(R.id.articleTags)
        (0 until tags.childCount).map { tags.getChildAt(it) }.first { (it.findViewById<TextView>(R.id.tv)).text == "防水" }.performClick()
        deal.pop!!.contentView.findViewById<View>(R.id.btnOk).performClick()
        waitUntil { deal.adapter.list.size == 2 }
        assertEquals(listOf("101 防水", "102 防水"), deal.adapter.list.map { it.roomNumber + " " + it.item?.name })
    }

    @Test
    fun startingAnItemOfARoomShowsItInProgress() {
        val plans = plans()
        val rv = plans.findViewById<RecyclerView>(R.id.recyclerView)
        rv.rowView(2, R.id.llTotalItem).performClick()
        rv.rowView(2, R.id.tvToDetailPage).performClick()
        val floors = next(plans)!!
        val floorList = floors.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { floorList.adapter!!.itemCount == 2 }
        // Expanding row 0 of the floor list shows its nested room list, whose row 1 opens the
        // room.
        floorList.rowView(0, R.id.llTotal).performClick()
        val rooms = floorList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.roomRecyclerView)
        rooms.rowView(1, R.id.llTotal).performClick()
        val room = next(floors)!!
        assertTrue(texts(room).contains("成都市-锦江置业-锦江花园三期>1栋1单元1层>102"))
        val processes = room.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { processes.adapter!!.itemCount == 2 }
        // Row 1 of the processes holds its own nested list of items, and its row 1 is selected
        // before llBegin.
        val masonry = processes.rowView(1, R.id.recyclerView) as RecyclerView
        masonry.rowView(1, R.id.rlItem).performClick()
        room.findViewById<View>(R.id.llBegin).performClick()
        // 泥工: 防水 under way, 贴砖 (row 1) not begun until now
        waitUntil { shown(room, processes).count { it == "(进行中)" } == 2 }
        val today = java.time.LocalDate.now()
        // Beginning writes a roomProgress row for that room and item with today's date as
        // beginTime. The ?. lets rows without beginTime be skipped.
        assertTrue(backend.table("roomProgress").any { it.asJsonObject.let { r -> r["roomId"].asString == "r102" && r["itemId"].asString == "i4" && r["beginTime"]?.asString == today.toString() } })
        // The shown period is counted from today.
        assertTrue(shown(room, processes).contains("${today.plusDays(6)} 至 ${today.plusDays(20)}"))
    }

    @Test
    fun projectListStopsLoadingMoreAfterItsLastPage() {
        login()
        val picker = launch(ProgressPlanSelectProActivity::class.java)
        val rv = picker.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { rv.adapter!!.itemCount == 2 }
        // a pull up at the end of the list: the first page held fewer than 12 projects, so nothing more is asked
        pullUp(picker.findViewById(R.id.refreshLayout), 1500)
        // A condition that never holds makes waitUntil use up its whole wait. That leaves time for
        // any extra page request before the count is taken.
        waitUntil(1500) { false }
        assertEquals(1, backend.requests.count { it.path.endsWith("program/getPageMini") })
    }
}
