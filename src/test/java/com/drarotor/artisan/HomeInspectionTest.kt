/*
 * Tests the safety-inspection reports from two entry points. The Home tab's card lists the red
 * reports of all projects. There, one report is fully rectified through its detail screen: a note
 * and a faked camera photo go in the item pop, and another item is ticked. The stored report is
 * then checked, along with the red count on a fresh list. The dashboard tile instead lists every
 * report of p1 under every risk level and can be narrowed to the yellow tab.
 */
package com.drarotor.artisan

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.drarotor.artisan.app.CameraUtil
import com.drarotor.artisan.home.view.InspectionSalesDetailActivity
import com.drarotor.artisan.home.view.InspectionSelectSalesProActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HomeInspectionTest : AppTest() {

    @Test
    fun rectifyingEveryItemEndsTheReportsWarning() {
        // the Home tab's inspection card: red reports of all projects
        val list = homeCard(R.id.llInspection) as InspectionSelectSalesProActivity
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for both the two rows and the red counter, which load into separate views.
        waitUntil { rows(rv, R.id.tvTable).size == 2 && texts(list).contains("红色预警(2)") }
        assertEquals(listOf("安全检测: 高处作业检查", "安全检测: 临时用电检查"), rows(rv, R.id.tvTable))
        assertEquals("成都市锦江置业锦江花园三期", rows(rv, R.id.tvProName)[0])
        click(rv, 0)
        val detail = next(list) as InspectionSalesDetailActivity
        val items = detail.findViewById<RecyclerView>(R.id.recyclerView)
        // The report has three items.
        waitUntil { items.adapter!!.itemCount == 3 }
        assertTrue(texts(detail).containsAll(listOf("巡检得分: 55", "整改期限：10天(2026-11-25至2026-12-05)")))

        // 销项 the first item with a note and a photo, tick the third
        click(items, 0)
        val pop = detail.pop!!
        pop.contentView.findViewById<EditText>(R.id.etContent).setText("已加装防护栏杆")
        val imgs = pop.contentView.findViewById<RecyclerView>(R.id.img_recyclerView)
        // Tapping the first image slot and then its default icon starts the camera capture.
        click(imgs, 0)
        imgs.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivDefault).performClick()
        // Writes a small JPEG where the camera would, then hands the capture result back by hand.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, CameraUtil.imageFile.outputStream())
        shadowOf(detail).receiveResult(shadowOf(detail).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        // After one photo the pop's image adapter holds two entries.
        assertEquals(2, pop.adapter.list.size)
        // tvRemove confirms the pop, and the item row then shows the typed note as its
        // requirement.
        pop.contentView.findViewById<TextView>(R.id.tvRemove).performClick()
        waitUntil { rows(items, R.id.tvClaim)[0] == "整改要求:已加装防护栏杆" }
        // Row 2 is the third item, ticked without a note.
        items.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<CheckBox>(R.id.checkbox).performClick()
        detail.findViewById<View>(R.id.btnCheck).performClick()
        waitUntil { detail.isFinishing }

        val ir1 = backend.find("inspectionReports", "id", "ir1")
        // Once every item is handled, the report's warningLevel drops to 0.
        assertEquals("0", ir1.get("warningLevel").asString)
        val note = ir1.getAsJsonArray("reportItemList")[0].asJsonObject.getAsJsonArray("reportModelList")[0].asJsonObject
                .getAsJsonArray("contentList")[0].asJsonObject
        assertEquals("已加装防护栏杆", note.get("content").asString)
        // The photo was uploaded, and its stored URL is under the upload path.
        assertTrue(note.getAsJsonArray("fileList")[0].asJsonObject.get("imgUrl").asString.startsWith("/upload/8/"))

        // the list, back on screen, has one red report left
        val again = launch(InspectionSelectSalesProActivity::class.java)
        waitUntil { texts(again).contains("红色预警(1)") && rows(again.findViewById(R.id.recyclerView), R.id.tvTable).size == 1 }
    }

    @Test
    fun dashboardTileListsAllReportsOfItsProject() {
        val list = dashboardTile("安全检测") as InspectionSelectSalesProActivity
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { rows(rv, R.id.tvTable).size == 4 }
        // All four of p1's reports appear under every level, including the finished one.
        assertEquals(listOf("(风险极高)", "(风险极高)", "(风险高)", "(已完成)"), rows(rv, R.id.tvRisk))
        // The yellow tab keeps only the scaffolding check.
        list.findViewById<TextView>(R.id.tvYellowWarn).performClick()
        waitUntil { rows(rv, R.id.tvTable) == listOf("安全检测: 脚手架检查") }
    }
}
