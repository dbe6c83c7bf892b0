/*
 * Tests that drive the actual measurement screens as a user does, then check the local database,
 * the rows stored on the backend and the requests sent. They cover downloading chosen floors of a
 * table, and uploading changed results and downloading them again. They also cover the floor
 * picker's guards, failure counts in the table browser, summary and detail statistics, and the
 * check-item filter of AticleitemSearchActivity. The rest check how project names with dashes are
 * shown and the older table list.
 */
package com.drarotor.artisan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.drarotor.artisan.app.BaseSelectPBean
import com.drarotor.artisan.app.SQLManager
import com.drarotor.artisan.dbBean.ResultListBean
import com.drarotor.artisan.home.view.SelectSupplierPageActivity
import com.drarotor.artisan.tool.presenter.ActualMeasurementNew.DownTableAdapter
import com.drarotor.artisan.tool.view.ACMSummary.ACMSummaryActivity
import com.drarotor.artisan.tool.view.ACMSummary.ACMSummaryDetailActivity
import com.drarotor.artisan.tool.view.ACMSummary.AticleitemSearchActivity
import com.drarotor.artisan.tool.view.ActualMeasurement.ActualMeasurementDetailView
import com.drarotor.artisan.tool.view.ActualMeasurement.ActualMeasurementSelectTableView
import com.drarotor.artisan.tool.view.ActualMeasurementNew.ACMContants
import com.drarotor.artisan.tool.view.ActualMeasurementNew.AcmNewSelectFloorActivity
import com.drarotor.artisan.tool.view.ActualMeasurementNew.DownTableActivity
import com.drarotor.artisan.tool.view.ActualMeasurementNew.QYMSFragment
import com.drarotor.artisan.tool.view.ActualMeasurementNew.TableSearchActivity
import com.google.gson.JsonObject
import com.orm.SugarRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Actual measurement I: the offline tables hub, floor picker, table browser and statistics. */
class AcmTest : AcmBase() {

    /**
     * After ticking 1层 and 2层 of row 0, expects points pt1 and pt2 under floor f1 and pt3 under
     * f2, plus the plan image path of f1. It also expects a sync record for fm1 on f2 and none for
     * fm2 on f3.
     */
    @Test
    fun downloadsTheChosenFloorsIntoTheLocalTables() {
        val hub = hub()
        assertEquals(listOf("1栋主体实测表", "2栋门窗实测表"), hub.adapter.list.map { it.name })
        sync(hub, 0, "1层", "2层")
        assertEquals(listOf("pt1", "pt2"), SQLManager.findPointList("f1", "fm1").map { it.serviceId })
        assertEquals(listOf("pt3"), SQLManager.findPointList("f2", "fm1").map { it.serviceId })
        assertEquals("upload/acm/plan/f1.png", SQLManager.findImageById("f1", "fm1"))
        assertTrue(SQLManager.findSyncById("fm1", "f2") != null && SQLManager.findSyncById("fm2", "f3") == null)
        // the row shows the failure waiting for a fix that came with floor 2, and the time of the sync
        val texts = texts(hub)
        assertTrue(texts.toString(), "待修复爆点数量：1" in texts && "未同步" in texts && SQLManager.findSyncById("fm1", "")!!.updateTime in texts)
    }

    /**
     * With only 1层 downloaded and nothing changed, the upload shows the loader, then closes it
     * without any syncData request.
     */
    @Test
    fun uploadWithNothingMeasuredSendsNothing() {
        val hub = hub()
        sync(hub, 0, "1层")
        hub.findViewById<View>(R.id.btnUpload).performClick()
        waitUntil { loaderShown() }
        assertTrue(waitUntil { !loaderShown() })
        assertEquals(0, requests("syncData"))
    }

    @Test
    fun uploadsAChangedResultAndDownloadsTheBackendCopy() {
        val hub = hub()
        sync(hub, 0, "2层")
        // Marks rs1 fixed and flags it as an update; the upload then sends it with id rs1 in
        // resultList.
        localResult("rs1").apply { rectificationStatus = "1"; addOrUpdate = "update" }.update()
        hub.findViewById<View>(R.id.btnUpload).performClick()
        // Waits for a second getDataFileFormFloorPoint request after the one made by sync, and for
        // ACMContants.isSync to be false.
        assertTrue(waitUntil(15000) { requests("getDataFileFormFloorPoint") == 2 && !ACMContants.isSync })
        val sent = backend.requests.first { it.path.endsWith("syncData") }.json().asJsonObject
        assertEquals("rs1", sent["resultList"].asJsonArray[0].asJsonObject["id"].asString)
        assertEquals("1", backend.find("acmResults", "id", "rs1")["rectificationStatus"].asString)
        // the floor came down again: the row is the backend's copy now
        val again = localResult("rs1")
        // Expects addOrUpdate to be emptied while the status 1 that the backend stored stays.
        assertEquals("" to "1", again.addOrUpdate to again.rectificationStatus)
        assertTrue(again.isSourceByService)
    }

    @Test
    fun anUploadSyncsTheFloorsOfARowOutOfSight() {
        val hub = hub()
        sync(hub, 0, "2层")
        localResult("rs1").apply { rectificationStatus = "1"; addOrUpdate = "update" }.update()
        // the list shows its second row only
        val rv = hub.findViewById<RecyclerView>(R.id.recyclerView)
        // A list 1 pixel high, scrolled to position 1, leaves row 0 without a view, which is
        // asserted before the upload.
        rv.layoutParams.height = 1
        rv.scrollToPosition(1)
        rv.requestLayout()
        // The check never holds, so this only runs the looper for 500 ms while layout settles.
        waitUntil(500) { false }
        assertTrue(rv.layoutManager!!.findViewByPosition(0) == null)
        hub.findViewById<View>(R.id.btnUpload).performClick()
        assertTrue(waitUntil(15000) { requests("getDataFileFormFloorPoint") == 2 && !ACMContants.isSync })
        assertTrue(localResult("rs1").isSourceByService)
    }

    @Test
    fun aFailedUploadClosesTheLoader() {
        val hub = hub()
        sync(hub, 0, "2层")
        localResult("rs1").apply { rectificationStatus = "1"; addOrUpdate = "update" }.update()
        // With the backend down, the loader must still close within 15 seconds and uploadStatus
        // must stay 0.
        backend.stop()
        hub.findViewById<View>(R.id.btnUpload).performClick()
        waitUntil { loaderShown() }
        assertTrue(waitUntil(15000) { !loaderShown() })
        assertEquals("0", localResult("rs1").uploadStatus)
    }

    @Test
    fun floorPickerWarnsOfUnuploadedDataAndStaysWithNothingTicked() {
        val hub = hub()
        sync(hub, 0, "2层")
        // nothing ticked: the picker stays, without its loader
        val empty = sync(hub, 0)
        assertFalse(empty.isFinishing)
        assertFalse(loaderShown())
        empty.finish()
        localResult("rs1").apply { rectificationStatus = "1"; addOrUpdate = "update" }.update()
        // With an unuploaded change on 2层, picking that floor again keeps the picker open with
        // isOkPop showing.
        val picker = sync(hub, 0, "2层")
        assertFalse(picker.isFinishing)
        assertTrue(picker.isOkPop.isShowing)
    }

    @Test
    fun browserCountsFailuresFromTheLocalResults() {
        val hub = hub()
        sync(hub, 0, "1层", "2层")
        click(hub.findViewById(R.id.recyclerView), 0)
        val browser = next(hub) as TableSearchActivity
        val qyms = browser.qymsFragment
        waitUntil { qyms.adapter.list.isNotEmpty() }
        // The building level shows 1栋 with one failure, the sum of the floor counts 0 and 1 found
        // two levels down.
        assertEquals(listOf("1栋" to 1), qyms.adapter.list.map { it.name to it.bdCount })
        click(qyms.recyclerView, 0)
        waitUntil { qyms.adapter.list.firstOrNull()?.name == "1单元" }
        click(qyms.recyclerView, 0)
        waitUntil { qyms.adapter.list.firstOrNull()?.name == "1层" }
        assertEquals(listOf("1层" to 0, "2层" to 1), qyms.adapter.list.map { it.name to it.bdCount })
        // marked fixed on the device: the count follows
        localResult("rs1").apply { rectificationStatus = "1"; addOrUpdate = "update" }.update()
        // ivNavigate goes back one level to the unit list, whose count is worked out again from
        // local results: 1 becomes 0.
        qyms.ivNavigate.performClick()
        waitUntil { qyms.adapter.list.firstOrNull()?.name == "1单元" }
        assertEquals(0, qyms.adapter.list[0].bdCount)
    }

    @Test
    fun statisticsShowRatesFromTheStoredResults() {
        // Adds a stored result rs2 on point pt1 of floor f1, with article a1 and item ai1, before
        // the summary loads so the rates include it.
        backend.table("acmResults").add(JsonObject().apply {
            for ((k, v) in mapOf("id" to "rs2", "formId" to "fm1", "floorId" to "f1", "pointId" to "pt1", "articleId" to "a1",
                    "articleItemId" to "ai1", "result" to "3,5", "passStatus" to "0", "status" to "1", "checkTime" to "1767225600000")) addProperty(k, v)
        })
        val summary = tool(R.id.tvACMSummary) as ACMSummaryActivity
        pickProject(summary, "p1", "锦江花园三期")
        waitUntil { summary.adapter.list.size == 2 }
        // 2 of 6 point items measured, 1 of 2 results passed, 0 of 1 failure fixed
        assertTrue(texts(summary).toString(), texts(summary).containsAll(listOf("33.3%\n\n整体检查率", "50.0%\n\n整体合格率", "0.0%\n\n爆点整改率")))
        assertEquals(listOf("混凝土结构" to "66.7", "门窗工程" to "0.0"), summary.adapter.list.map { it.articleName to it.checkEndPercent })
        summary.findViewById<View>(R.id.tvToDetail).performClick()
        val detail = next(summary) as ACMSummaryDetailActivity
        waitUntil { detail.articleItemAdapter.list.size == 2 }
        // The detail header gives the pass rate to four decimals, while each item's pass percent
        // is checked to one decimal.
        assertTrue(texts(detail).toString(), texts(detail).containsAll(listOf("2026-01-01", "总计更新测量点位:2个", "合格率:50.0000%", "爆点数量:1个")))
        assertEquals(listOf("截面尺寸" to "0.0", "表面平整度" to "100.0"), detail.articleItemAdapter.list.map { it.articleItemName to it.checkPassPercent })
    }

    @Test
    fun articleItemsOfAnArticleFilterByCheckItem() {
        val summary = tool(R.id.tvACMSummary) as ACMSummaryActivity
        // A project name with two dashes appears as its last part alone.
        pickProject(summary, "p1", "公司-片区-锦江花园三期")
        waitUntil { summary.adapter.list.size == 2 }
        assertTrue("锦江花园三期" in texts(summary))
        click(summary.findViewById(R.id.recyclerView), 0)
        val items = next(summary) as AticleitemSearchActivity
        waitUntil { items.adapter.list.size == 2 }
        assertEquals(listOf("表面平整度", "截面尺寸"), items.adapter.list.map { it.articleName })
        // Opens the filter popup by its title-bar label, waits for its article and building lists,
        // lays it out and ticks the first check item.
        findText(items.window.decorView, "筛选").performClick()
        val pop = items.searchPop!!
        waitUntil { pop.articleAdapter.list.size == 2 && pop.buildAdapter.list.size == 1 }
        lay(pop.contentView)
        row(pop.articleRecyclerView, 0).performClick()
        pop.tvOk.performClick()
        waitUntil { items.adapter.list.size == 1 }
        assertEquals("表面平整度", items.adapter.list[0].articleName)
        // The last GatherPage request carried only ai1 in articleItemIds, as the JSON array built
        // in getList.
        assertEquals("[\"ai1\"]", backend.requests.last { it.path.endsWith("GatherPage") }.json().asJsonObject["articleItemIds"].toString())
    }

    /**
     * A project name with one dash appears whole on the hub.
     */
    @Test
    fun aProjectNameWithOneDashIsShownWhole() {
        val hub = hub()
        pickProject(hub, "p2", "天府-新城")
        waitUntil { hub.adapter.list.map { it.name } == listOf("A区主体实测表") }
        assertTrue("天府-新城" in texts(hub))
    }

    @Test
    fun oldTableListOpensTheTable() {
        login()
        // Opens the older table list straight from proId and programName extras after logging in.
        // Its title counts the 2 tables, and row 1 opens the detail of the second table with the
        // project name.
        val list = launch(ActualMeasurementSelectTableView::class.java, Bundle().apply { putString("proId", "p1"); putString("programName", "锦江花园三期") })
        waitUntil { list.adapter.list.size == 2 }
        assertTrue("选择实测实量表 (2)" in texts(list))
        click(list.findViewById(R.id.recyclerView), 1)
        val table = next(list) as ActualMeasurementDetailView
        assertTrue(texts(table).containsAll(listOf("2栋门窗实测表", "锦江花园三期")))
    }
}
