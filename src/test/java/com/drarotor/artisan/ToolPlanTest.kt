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
        click(this, -1 + 1 + position).also { }
        return findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)
    }

    /** The Tool tab's 进度计划 entry, then the project 锦江花园三期: the project's plans in update mode. */
    private fun plans(): ProgressPlanActivity {
        login()
        val picker = launch(ProgressPlanSelectProActivity::class.java)
        val rv = picker.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { rv.adapter!!.itemCount == 2 }
        click(rv, 0)
        val plans = next(picker) as ProgressPlanActivity
        waitUntil { plans.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 2 }
        return plans
    }

    @Test
    fun plansOfTheProjectAreListedWithTheirPendingCounts() {
        val plans = plans()
        val rv = plans.findViewById<RecyclerView>(R.id.recyclerView)
        rv.rowView(0, R.id.llTotalItem).performClick()
        rv.rowView(1, R.id.llTotalItem).performClick()
        val texts = texts(plans)
        // pp1: 1栋1单元 floors 1-2 (4 rooms: 模板安装 ending/late, 砌筑 starting) and 商铺1; pp2 all done
        assertTrue(texts.toString(), texts.contains("待处理(10)") && texts.contains("待处理(0)"))
        assertTrue(texts.any { it.endsWith("1栋1单元1层,1栋1单元2层,商业楼1单元1层") })
    }

    @Test
    fun dealingAnItemOfAFloorTakesItOffThePendingList() {
        val plans = plans()
        val rv = plans.findViewById<RecyclerView>(R.id.recyclerView)
        rv.rowView(0, R.id.llTotalItem).performClick()
        rv.rowView(0, R.id.tvToDealPage).performClick()
        val units = next(plans)!!
        val unitList = units.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { unitList.adapter!!.itemCount == 2 }
        assertEquals(listOf("1栋1单元", "商业楼1单元"), texts(units).drop(1))
        click(unitList, 0)
        val deal = next(units) as ProgressPlanDealView
        val floors = deal.findViewById<RecyclerView>(R.id.floorRecyclerView)
        val list = deal.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { floors.adapter?.itemCount == 3 && list.adapter!!.itemCount == 4 }
        click(floors, 1)
        waitUntil { backend.requests.last().path.endsWith("getListOnhand") && list.adapter!!.itemCount == 4 && deal.adapter.list[0].floorNumber == "2" }
        assertEquals("pp1-f2", backend.requests.last().json().asJsonObject["planFloorId"].asString)
        val row = deal.adapter.list.indexOfFirst { it.roomNumber == "201" && it.item?.name == "模板安装" }
        list.rowView(row, R.id.ivSelect).performClick()
        deal.findViewById<View>(R.id.llComplete).performClick()
        waitUntil { list.adapter!!.itemCount == 3 }
        assertEquals("即将结束\n(1)", deal.findViewById<TextView>(R.id.tvWillEnd).text.toString())
        assertEquals("2", backend.find("planFloorItems", "id", "pp1-r201-it2")["programStatus"].asString)
    }

    @Test
    fun filterPopKeepsOnlyTheChosenItems() {
        login()
        val deal = launch(ProgressPlanDealView::class.java, android.os.Bundle().apply {
            putString("planId", "pp1"); putString("programId", "p1"); putString("buildingId", "b1"); putString("unitId", "u1")
        })
        waitUntil { deal.pop != null && deal.adapter.list.size == 4 }
        deal.findViewById<View>(R.id.rlMore).performClick()
        val tags = deal.pop!!.contentView.findViewById<android.view.ViewGroup>(R.id.articleTags)
        (0 until tags.childCount).map { tags.getChildAt(it) }.first { (it.findViewById<TextView>(R.id.tv)).text == "砌筑" }.performClick()
        deal.pop!!.contentView.findViewById<View>(R.id.btnOk).performClick()
        waitUntil { deal.adapter.list.size == 2 }
        System.out.println("DEBUG filter " + backend.requests.map { it.path + " " + it.text() })
        assertEquals(listOf("砌筑", "砌筑"), deal.adapter.list.map { it.item?.name })
    }

    @Test
    fun startingAnItemOfARoomShowsItInProgress() {
        val plans = plans()
        val rv = plans.findViewById<RecyclerView>(R.id.recyclerView)
        rv.rowView(0, R.id.llTotalItem).performClick()
        rv.rowView(0, R.id.tvToDetailPage).performClick()
        val floors = next(plans)!!
        val floorList = floors.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { floorList.adapter!!.itemCount == 3 }
        floorList.rowView(0, R.id.llTotal).performClick()
        val rooms = floorList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.roomRecyclerView)
        System.out.println("DEBUG rooms " + rooms.adapter?.itemCount + " " + rooms.visibility + " " + backend.requests.map { it.path })
        rooms.rowView(1, R.id.llTotal).performClick()
        val room = next(floors)!!
        assertTrue(texts(room).contains("锦江花园三期>1栋1单元1层>102"))
        val processes = room.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { processes.adapter!!.itemCount == 2 }
        val masonry = processes.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<RecyclerView>(R.id.recyclerView)
        masonry.rowView(0, R.id.rlItem).performClick()
        room.findViewById<View>(R.id.llBegin).performClick()
        waitUntil { backend.find("planFloorItems", "id", "pp1-r102-it3")["programStatus"].asString == "1" && texts(room).contains("(进行中)") }
        val start = java.time.LocalDate.now().plusDays(1)
        assertTrue(texts(room).contains("$start 至 ${start.plusDays(7)}"))
    }
}
