/*
 * Tests the daily health sheet of a project. The Home tab's health card opens a project picker,
 * and tapping a project opens its day screen. A camera photo is faked by writing a JPEG into the
 * file the camera would fill. The test then switches days on the date strip, checks the delete
 * prompt, deletes today's photos, and confirms that reloading today shows none. pickDay ties each
 * date switch to the activity's curDate, and counting getCountGroupByTime requests shows when each
 * switch has reloaded.
 */
package com.drarotor.artisan

import android.app.Activity
import android.graphics.Bitmap
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.drarotor.artisan.app.CameraUtil
import com.drarotor.artisan.health.HealthDayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

class HomeHealthTest : AppTest() {

    /**
     * Reads a TextView's current text as a String.
     */
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * The date strip puts today at position 90, so daysAgo 1 selects position 89; the wait ends
     * when curDate equals that day's ISO string.
     */
    private fun pickDay(a: HealthDayActivity, daysAgo: Int) {
        val strip = a.findViewById<RecyclerView>(R.id.dateRecyclerView)
        // Scrolls first so the target row has a view holder that click can tap.
        strip.scrollToPosition(90 - daysAgo)
        click(strip, 90 - daysAgo)
        waitUntil { a.curDate == LocalDate.now().minusDays(daysAgo.toLong()).toString() }
    }

    @Test
    fun photoAddedForADayIsListedForThatDayAndGoneAfterDelete() {
        // the Home tab's health card opens the project picker with each project's health figures of today
        val picker = homeCard(R.id.llHealth)
        val projects = picker.findViewById<RecyclerView>(R.id.recyclerView)
        // Returns the view of row i; it throws if that row is not currently laid out.
        val row = { i: Int -> projects.findViewHolderForAdapterPosition(i)!!.itemView }
        // Waits on both the adapter's count and its backing list, so the rows read below already
        // hold data.
        waitUntil { projects.adapter!!.itemCount >= 2 && (projects.adapter as com.wusy.wusylibrary.base.BaseRecyclerAdapter<*>).list.size >= 2 }
        click(projects, 0)
        assertEquals(listOf("成都市-锦江置业-锦江花园三期", "复工：3人", "考勤：2人", "文件：0份"),
                listOf(R.id.tvTitle, R.id.reworkCount, R.id.signCount, R.id.fileCount).map { row(0).findViewById<TextView>(it).text.toString() })
        val day = next(picker) as HealthDayActivity
        waitUntil { text(day, R.id.reworkCount) == "3人" }
        assertEquals(listOf("1人", "来自重疫区（湖北省）：1人", "2人", "健康：1人", "发热：1人", "点击查看详情(共0张)"),
                listOf(R.id.tvCheckInTodayCount, R.id.checkinHubeiCount, R.id.signCount, R.id.reportOkCount, R.id.reportFareCount, R.id.tvUploadImg).map { text(day, it) })

        // a photo of today's sheet from the camera
        day.findViewById<View>(R.id.ivUploadImg).performClick()
        // The upload pop offers a camera choice, whose tap starts the capture activity that
        // receives the result below.
        day.pop.contentView.findViewById<View>(R.id.tvCamera).performClick()
        // No camera runs under Robolectric, so a 40x30 JPEG is written into the file the app reads
        // back after capture.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, CameraUtil.imageFile.outputStream())
        shadowOf(day).receiveResult(shadowOf(day).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        waitUntil { text(day, R.id.tvUploadImg) == "点击查看详情(共1张)" }

        // yesterday has none, and the delete prompt names yesterday
        pickDay(day, 1)
        waitUntil { text(day, R.id.tvUploadImg) == "点击查看详情(共0张)" }
        day.findViewById<View>(R.id.ivDelete).performClick()
        // The prompt names the selected day, yesterday, rather than today.
        assertEquals("确定要删除${LocalDate.now().minusDays(1)}下的所有图片文件吗", day.popDelete.contentView.findViewById<TextView>(R.id.tv_content).text.toString())
        day.popDelete.contentView.findViewById<View>(R.id.btn_cancel).performClick()

        pickDay(day, 0)
        waitUntil { text(day, R.id.tvUploadImg) == "点击查看详情(共1张)" }
        day.findViewById<View>(R.id.ivDelete).performClick()
        day.popDelete.contentView.findViewById<View>(R.id.btn_ok).performClick()
        waitUntil { text(day, R.id.tvUploadImg) == "点击查看详情(共0张)" }
        // Deleting leaves the image row in the table and changes its status field.
        assertEquals("9", backend.find("healthDayImgs", "programId", "p1").get("status").asString)
        // Each date switch issues one getCountGroupByTime request, so the count shows when a
        // switch has reloaded.
        val loads = { backend.requests.count { it.path.endsWith("getCountGroupByTime") } }
        val before = loads()
        pickDay(day, 1)
        pickDay(day, 0)
        // today's sheet, loaded again, has no photo
        assertTrue(waitUntil { loads() == before + 2 })
        // The condition never holds; this only lets the last load's response reach the screen
        // before the check.
        waitUntil(1000) { false }
        assertEquals("点击查看详情(共0张)", text(day, R.id.tvUploadImg))
    }
}
