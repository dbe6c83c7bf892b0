/*
 * Drives the labour-management hub under Robolectric against the test backend and checks several
 * things: the project summary figures, which screen each of the twelve tiles opens, and the
 * statistics screens behind those tiles. Each test starts from openHub and reaches a screen with
 * tile, click or next. Because the screens fill in from backend replies, the tests poll with
 * waitUntil. Expected numbers are tied to the seeded backend data and to dates counted from today,
 * so changing either changes them. rows flattens a StatisticsActivity's adapter into strings, so
 * whole tables can be compared at once.
 */
package com.drarotor.artisan

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.GridView
import com.drarotor.artisan.employmentManagement.statistics.*
import com.drarotor.artisan.employmentManagement.view.ArtisanCheckActivity
import com.drarotor.artisan.employmentManagement.view.EmploymentManagermentNewView
import com.drarotor.artisan.employmentManagement.view.LineChartView
import com.drarotor.artisan.main.view.EmploymentManagementView
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Labour management I: the hub and the statistics it opens. */
class LabourStatisticsTest : LabourBase() {
    /**
     * Formats each adapter item as groupTime, first and second joined by spaces. The header row
     * comes out the same way, so index 0 holds the column titles and data rows start at index 1.
     */
    fun rows(a: StatisticsActivity) = a.adapter.list.map { "${it.groupTime} ${it.first} ${it.second}" }

    @Test
    fun hubShowsTheProjectSummaryAndEachTileOpensItsScreen() {
        val hub = openHub()
        // Waiting on the artisan count first gives the hub's summary time to arrive. The leading
        // spaces are part of the shown text.
        assertTrue(waitUntil { text(hub, R.id.tvArtisanCount) == "  在册工匠8人" })
        // This wait is not asserted; the exact value of today's count is checked in the list on
        // the next line.
        waitUntil { text(hub, R.id.tvTodaySignCount) != "" }
        // The work-day figure equals the hours divided by 8: 1262.67 / 8 = 157.83 to two places.
        assertEquals(listOf("6", "1262.67", "157.83", "6", "4"), listOf(R.id.tvArticleCount, R.id.tvWorkTime, R.id.tvWorkDay,
                R.id.tvPlanSignCount, R.id.tvTodaySignCount).map { text(hub, it) })
        assertTrue(text(hub, R.id.tvArtisanCheck).startsWith("工人陈磊申请加入考勤"))
        // Opens tiles 0 to 11 in order and records each started activity's class name with its
        // type extra appended. This tells the StatisticsActivity screens apart by type; for
        // example, tile 0 gives StatisticsActivity3.
        val opened = (0..11).map { val a = tile(hub, it); a.javaClass.simpleName + (a.intent.getStringExtra("type") ?: "") }
        assertEquals(listOf("StatisticsActivity3", "SignStatisticsActivityNew", "ArtisanCheckActivity", "LabourPoolActivity",
                "TeamManagementActivity", "StatisticsActivity1", "StatisticsActivity4", "StatisticsActivity5", "StatisticsActivity2",
                "JobStatisticsActivity", "StatisticsActivity7", "StatisticsActivity6"), opened)
        hub.findViewById<View>(R.id.cardViewWaitCheck).performClick()
        assertTrue(next(hub) is ArtisanCheckActivity)

        // a new punch today moves today's figure
        backend.table("punches").add(JsonObject().apply {
            addProperty("programId", "p1"); addProperty("labourerId", "l2"); addProperty("groupTime", today.toString())
            addProperty("inTime", "$today 07:30:00")
        })
        // Relaunching the hub with an empty Bundle makes it read the backend again, so the new
        // punch for l2 raises today's count from 4 to 5.
        val again = launch(EmploymentManagermentNewView::class.java, Bundle())
        assertTrue(waitUntil { text(again, R.id.tvTodaySignCount) == "5" })
    }

    @Test
    fun aCustomRangeListsTheDaysTheBackendComputed() {
        val stats = tile(openHub(), 0) as StatisticsActivity
        assertTrue(waitUntil { stats.adapter.list.size == 9 }) // header and the last week, today included
        assertEquals("日期 考勤工匠 考勤工时", rows(stats)[0])
        // Today's row is the newest and comes first after the header: 4 artisans and 28.67 hours.
        assertEquals("$today 4 28.67", rows(stats)[1])
        chooseRange(stats, today.minusDays(3), today.minusDays(1))
        assertTrue(waitUntil { stats.adapter.list.size == 4 })
        // A three-day range gives a header plus three rows, newest first, and the chart view
        // receives the same three points.
        assertEquals(listOf("${today.minusDays(1)} 5 47.25", "${today.minusDays(2)} 5 47.25", "${today.minusDays(3)} 5 47.25"), rows(stats).drop(1))
        assertEquals(3, stats.findViewById<LineChartView>(R.id.table).list.size)
        // The table title joins the start and end dates with 至.
        assertEquals("${today.minusDays(3)}至${today.minusDays(1)}考勤统计", text(stats, R.id.tv_name_table_time))
    }

    @Test
    fun aRangeEndingBeforeItStartsIsRefused() {
        val stats = tile(openHub(), 0) as StatisticsActivity
        assertTrue(waitUntil { stats.adapter.list.size == 9 })
        // The end date lies four days before the start, so the screen refuses it with a toast and
        // keeps the previous nine rows.
        chooseRange(stats, today.minusDays(1), today.minusDays(5))
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "结束日期不能早于开始日期" })
        assertEquals(9, stats.adapter.list.size)
    }

    @Test
    fun aDaysRowOpensThatDaysArtisans() {
        val stats = tile(openHub(), 0) as StatisticsActivity
        val rv = stats.findViewById<RecyclerView>(R.id.rlview_statistics)
        assertTrue(waitUntil { stats.adapter.list.size == 9 })
        click(rv, 0) // the header row opens nothing
        assertNull(next(stats, 300))
        click(rv, 1)
        // Row 1 is today's row, so the day screen receives today as its groupTime extra.
        val day = next(stats) as DetailsOfTheDayActivity
        assertEquals(today.toString(), day.intent.getStringExtra("groupTime"))
        assertTrue(waitUntil { day.adapter.list.size == 4 && text(day, R.id.tv_queka) != "" })
        // The day screen's totals agree with today's row in the statistics list (4 artisans and
        // 28.67 hours) and add one absentee.
        assertEquals(listOf("4", "28.67", "1"), listOf(R.id.tv_renshu, R.id.tv_gongshi, R.id.tv_queka).map { text(day, it) })
        assertEquals(setOf("刘洋", "赵敏", "李强", "吴昊"), day.adapter.list.map { it.labourerName }.toSet())
    }

    @Test
    fun aTeamsAttendanceListsThatTeamsLabourers() {
        val sign = tile(openHub(), 1) as SignStatisticsActivityNew
        // The first team's labourers load without any click, so the team list and its members are
        // checked before any selection.
        assertTrue(waitUntil { sign.artisanAapter.list.size == 3 })
        assertEquals(listOf("木工一班", "钢筋班", "水电班"), sign.adapter.list.map { it.gangerName })
        assertEquals(listOf("李强", "赵敏", "吴昊"), sign.artisanAapter.list.map { it.labourerName })
        assertTrue(waitUntil { text(sign, R.id.tvGroupLeader) == "班组负责人:李强" })
        // Clicking team index 2 swaps the member list and the leader to that team's, and the team
        // name view follows the selection.
        click(sign.findViewById(R.id.recyclerView), 2)
        assertTrue(waitUntil { sign.artisanAapter.list.map { it.labourerName } == listOf("刘洋") })
        assertTrue(waitUntil { text(sign, R.id.tvGroupLeader) == "班组负责人:刘洋" })
        assertEquals("水电班", text(sign, R.id.tvGroup))
    }

    @Test
    fun theWorkTypeShareAddsUpToTheProjectsLabourers() {
        val job = tile(openHub(), 9) as JobStatisticsActivity
        assertTrue(waitUntil { job.adapter.list.size == 4 })
        assertEquals(5, job.adapter.sum) // approved labourers of p1 who have not left
        // The four work-type counts, 2 + 1 + 1 + 1, add up to the adapter's sum of 5.
        assertEquals(listOf("木工 2", "钢筋工 1", "泥瓦工 1", "电工 1"), job.adapter.list.map { "${it.name} ${it.count}" })
    }

    @Test
    fun theOldHubOpensTheOtherStatistics() {
        openHub()
        val old = launch(EmploymentManagementView::class.java)
        // Row 3 of the old hub opens the other-statistics grid, whose first item opens a
        // StatisticsActivity comparing actual and planned labour.
        click(old.findViewById(R.id.rlview_employment_management), 3)
        val other = next(old) as OtherStatisticsActivity
        other.findViewById<GridView>(R.id.grd).performItemClick(null, 0, 0)
        val stats = next(other) as StatisticsActivity
        assertTrue(waitUntil { stats.adapter.list.size == 9 })
        assertEquals("日期 实际用工 计划用工", rows(stats)[0])
        // Today's row shows 4 actual against 6 planned, the same figures the hub shows for today's
        // and planned sign-ins. The chart is set to draw two lines.
        assertEquals("$today 4 6", rows(stats)[1])
        assertTrue(stats.findViewById<LineChartView>(R.id.table).twoLine)
    }
}
