/*
 * Runs the material-acceptance and owner-supplied-material screens end to end against the
 * in-memory backend. Records are seeded straight into the backend's tables, and the tables are
 * read back after each UI action. Every test opens its list through a tile on project p1's
 * dashboard and waits for rows to render. It then follows one path: filter by supplier and agree,
 * refuse with an opinion and then delete, fail a reload, or open the read-only detail. The list
 * shows the later-dated record first, so row 0 is rr2 whenever both records are present.
 */
package com.drarotor.artisan

import android.app.Activity
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.drarotor.artisan.home.view.AcceptanceActivity
import com.drarotor.artisan.home.view.AcceptanceDetailActivity
import com.drarotor.artisan.home.view.AcceptanceJGCDetailActivity
import com.google.gson.JsonParser
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class HomeAcceptanceTest : AppTest() {

    /** Two records of p1 as the material acceptance screen (branch tool) stores them. */
    private fun records() = listOf(
            """{"id": "rr1", "comId": "c1", "programId": "p1", "supplierId": "s1", "supplierName": "中建材料", "contractId": "ht1", "materialId": "m1",
               "name": "螺纹钢HRB400", "unit": "吨", "totalCount": "2", "allMoney": "9000", "content": "外观完好", "checkStatus": "0", "subDate": "2026-11-20",
               "deptName": "工程部", "employeeName": "张三", "updateTime": 1795142400000, "fileList": [{"id": "f1", "imgUrl": "upload/8/a.jpg", "status": "1"}]}""",
            """{"id": "rr2", "comId": "c1", "programId": "p1", "supplierId": "s2", "supplierName": "安居建材", "contractId": "ht3", "materialId": "m4",
               "name": "加气砌块", "unit": "方", "totalCount": "30", "allMoney": "9000", "content": "", "checkStatus": "0", "subDate": "2026-12-01",
               "deptName": "工程部", "employeeName": "张三", "updateTime": 1796140800000, "fileList": []}""")
            .forEach { backend.table("receivingReports").add(JsonParser.parseString(it)) }

    @Test
    fun supplierFilterThenAgreeingChangesTheRecordsStatus() {
        records()
        val list = dashboardTile("材料管理") as AcceptanceActivity
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        // Both records appear with rr2 first, because it carries the later subDate and updateTime.
        waitUntil { rows(rv, R.id.tvGYS) == listOf("安居建材", "中建材料") }
        // 筛选: the supplier picker with the project's suppliers, 中建材料 ticked
        waitUntil { list.gysList.size == 2 }
        // The filter is tapped only after the supplier list holds both suppliers, so the picker
        // opens with both names.
        list.findViewById<View>(R.id.llFilter).performClick()
        val picker = next(list)!!
        val names = picker.findViewById<RecyclerView>(R.id.recyclerView)
        // Finds the row by supplier name instead of a fixed position, because the test does not
        // fix the adapter's order.
        click(names, (names.adapter as com.drarotor.artisan.home.presenter.WaveSideBarAdapter).list.indexOfFirst { it.name == "中建材料" })
        picker.findViewById<TextView>(R.id.tvOk).performClick()
        // Robolectric does not pass results between activities, so the picker's result intent is
        // handed to the list by hand.
        shadowOf(list).receiveResult(shadowOf(list).nextStartedActivityForResult.intent, Activity.RESULT_OK, result(picker).second)
        list.getList(true, true) // as onStart does when the picker closes
        waitUntil { rows(rv, R.id.tvGYS) == listOf("中建材料") }
        // The ticked supplier reaches the server as its id, s1, in the supplierIds query of the
        // last page request.
        assertEquals("s1", backend.requests.last { it.path.endsWith("receivingReport/getPage") }.q("supplierIds"))

        click(rv, 0)
        val detail = next(list) as AcceptanceDetailActivity
        waitUntil { texts(detail).contains("材料名称：螺纹钢HRB400") }
        // Contract type and number are not in the seeded record, so they reach the screen from
        // other backend data for contract ht1.
        assertTrue(texts(detail).containsAll(listOf("合同类型：材料采购", "合同编号：HT-2026-001", "材料总额：9000元")))
        detail.findViewById<View>(R.id.llSubmitAgree).performClick()
        // The detail finishing is the sign that the agree request has completed.
        waitUntil { detail.isFinishing }
        val agreed = backend.find("receivingReports", "id", "rr1")
        // Agreeing moves checkStatus from 0 to 1 and adds a suggestion entry carrying the
        // logged-in employee's name.
        assertEquals("1", agreed["checkStatus"].asString)
        assertEquals("张三", agreed.getAsJsonArray("suggestionList")[0].asJsonObject["employeeName"].asString)
        list.getList(true, true)
        waitUntil { rows(rv, R.id.tvGYS) == listOf("中建材料") }
        // The status icon is read from the first row's ImageView after the reload.
        val icon = rv.getChildAt(0).findViewById<ImageView>(R.id.ivStatus).drawable
        // checkStatus 1 selects icon_examine, checked through the resource id the drawable was
        // created from.
        assertEquals(R.mipmap.icon_examine, shadowOf(icon).createdFromResId)
    }

    @Test
    fun opinionRefusesTheRecordAndDeleteRemovesIt() {
        records()
        val list = dashboardTile("材料管理") as AcceptanceActivity
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { rows(rv, R.id.tvGYS).size == 2 }
        // Row 0 is rr2, the later-dated record.
        click(rv, 0)
        val detail = next(list) as AcceptanceDetailActivity
        waitUntil { texts(detail).contains("材料名称：加气砌块") }
        detail.findViewById<View>(R.id.llSubmitOpinion).performClick()
        // The opinion form is a PopupWindow, not a dialog, so it is fetched through the shadow
        // application's latest popup.
        val pop = shadowOf(app).latestPopupWindow.contentView
        pop.findViewById<EditText>(R.id.etContent).setText("数量不足")
        tapLabel(pop, "提交")
        waitUntil { detail.isFinishing }
        val refused = backend.find("receivingReports", "id", "rr2")
        // Refusing writes checkStatus 2 and stores the typed text as the first suggestion's
        // content.
        assertEquals("2" to "数量不足", refused["checkStatus"].asString to refused.getAsJsonArray("suggestionList")[0].asJsonObject["content"].asString)
        list.getList(true, true)
        waitUntil { rows(rv, R.id.tvGYS).size == 2 }
        // checkStatus 2 selects icon_refuse.
        assertEquals(R.mipmap.icon_refuse, shadowOf(rv.getChildAt(0).findViewById<ImageView>(R.id.ivStatus).drawable).createdFromResId)

        // delete the first record: the list reloads without it
        rv.getChildAt(0).findViewById<View>(R.id.ivDelete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Only rr1 remains after the reload.
        waitUntil { rows(rv, R.id.tvGYS) == listOf("中建材料") }
        assertTrue(backend.find("receivingReports", "id", "rr2") == null)
    }

    @Test
    fun listStopsLoadingAfterAServerError() {
        records()
        val list = dashboardTile("材料管理") as AcceptanceActivity
        waitUntil { rows(list.findViewById(R.id.recyclerView), R.id.tvGYS).size == 2 }
        // Repoints the shared HTTP base URL at a local port with nothing behind it, so the next
        // request fails to connect.
        UrlForOkhttp.baseUrl = "http://127.0.0.1:1/"
        list.findViewById<View>(R.id.llAll).performClick()
        // The failure surfaces as a toast; waitUntil returns whether its condition was met.
        assertTrue(waitUntil { ShadowToast.getLatestToast() != null })
        // The condition never holds, so this only gives pending main-thread work time to dismiss
        // the loading dialog.
        waitUntil(500) { false }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun jgcRecordOpensItsReadOnlyDetail() {
        // Owner-supplied records live in their own table, partyaReports, with a materialList
        // instead of a single material.
        backend.table("partyaReports").add(JsonParser.parseString("""{"id": "jr1", "comId": "c1", "programId": "p1", "supplierName": "锦江置业",
            "subDate": "2026-11-28", "updateTime": 1795833600000, "deptName": "工程部", "employeeName": "张三", "content": "",
            "materialList": [{"materialName": "防水卷材", "totalCount": "40"}], "fileList": [{"imgUrl": "upload/10/b.jpg"}]}"""))
        val list = dashboardTile("甲供材管理") as AcceptanceActivity
        // This tile opens the same list activity, but with the supplier filter hidden.
        assertEquals(View.GONE, list.findViewById<View>(R.id.llFilter).visibility)
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { rows(rv, R.id.tvGYS) == listOf("锦江置业") }
        click(rv, 0)
        val detail = next(list) as AcceptanceJGCDetailActivity
        val materials = detail.findViewById<RecyclerView>(R.id.materialRecycler)
        // The materials list gets its adapter only after the detail loads, so the wait checks both
        // the adapter and its rows.
        waitUntil { materials.adapter != null && rows(materials, R.id.tvName).isNotEmpty() }
        assertEquals("材料名称：防水卷材", rows(materials, R.id.tvName)[0])
        assertTrue(texts(detail).contains("锦江置业"))
    }
}
