/*
 * Tests the labour statistics reached from the Home tab's attendance card. Per-project rows are
 * checked for their counts and trade legend. One project's online workers are then opened,
 * searched by name, and the tapped worker's detail is checked for the ids it receives. The last
 * check reads ConfigUtils.programId, a global that opening the detail sets to the project's id.
 */
package com.drarotor.artisan

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.drarotor.artisan.employmentManagement.statistics.LabourDetailsActivity
import com.drarotor.artisan.employmentManagement.utils.ConfigUtils
import com.drarotor.artisan.home.view.EmpStatisticsActivity
import com.drarotor.artisan.home.view.OnlineArtisanDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class HomeLabourTest : AppTest() {

    @Test
    fun labourStatisticsPerProjectOpenItsOnlineArtisans() {
        val stats = homeCard(R.id.llAttendance) as EmpStatisticsActivity
        val rv = stats.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { rows(rv, R.id.tvProName).size == 2 }
        // The default order lists the first project before the second.
        assertEquals(listOf("四川省-天府城投-天府新城A区", "四川省-锦江置业-锦江花园三期"), rows(rv, R.id.tvProName))
        // llSign re-sorts the rows, moving the project with sign-ins first.
        stats.findViewById<View>(R.id.llSign).performClick()
        waitUntil { rows(rv, R.id.tvProName).firstOrNull() == "四川省-锦江置业-锦江花园三期" }
        // 锦江花园三期 today: four signed in, one still on duty, one on overtime, six planned
        assertEquals(listOf("1", "4", "1", "6"), listOf(R.id.tvOnWorkCount, R.id.tvTableTodaySign, R.id.tvTableOverTimeCount, R.id.tvTablePlanCount).map { rows(rv, it)[0] })
        val legend = rows(rv.getChildAt(0).findViewById(R.id.recyclerView), R.id.tv)
        // Each trade's share is its count over the four signed in: 2 of 4 gives 50.00%, and 1 of 4
        // gives 25.00%.
        assertTrue(legend.toString(), legend.containsAll(listOf("木工2 人(50.00%)", "泥瓦工1 人(25.00%)", "电工1 人(25.00%)")))

        rv.getChildAt(0).findViewById<View>(R.id.ll_more).performClick()
        val online = next(stats) as OnlineArtisanDetailActivity
        val list = online.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { rows(list, R.id.tvName).size == 4 }
        assertEquals(listOf("姓名：刘洋", "姓名：李强", "姓名：赵敏", "姓名：吴昊"), rows(list, R.id.tvName))
        assertTrue(texts(online).containsAll(listOf("四川省-锦江置业-锦江花园三期", "4")))
        // The search runs on the keyboard's search action, not on each typed character.
        online.findViewById<EditText>(R.id.edSearch).apply { setText("李") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { rows(list, R.id.tvName) == listOf("姓名：李强") }
        assertEquals("(07:50 - 17:30)", rows(list, R.id.tvTodaySignTime)[0])
        click(list, 0)
        val details = next(online) as LabourDetailsActivity
        // The detail receives the worker's id as the labourId extra.
        assertEquals("l1", details.intent.getStringExtra("labourId"))
        // Opening the detail leaves the global programId set to the project's id.
        assertEquals("p1", ConfigUtils.programId)
    }
}
