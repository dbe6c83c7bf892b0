/*
 * Robolectric tests that walk the Tool tab's 材料验收, 甲供材 and 过程资料 entries through their real
 * screens, then check what reaches the backend the tests query. tool() chains login, the Tool tab,
 * one entry and the project picker. twoMaterials() builds on tool() by adding a supplier and two
 * contract materials. Each test then fills rows, submits and waits for the screen to finish.
 * Results are read from backend tables, or through AcceptanceModel with a main-looper handler via
 * fromModel; returnTo hands a picker's result back to the screen that started it.
 */
package com.drarotor.artisan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.TextView
import com.drarotor.artisan.home.bean.AcceptanceBean
import com.drarotor.artisan.tool.model.AcceptanceModel
import com.drarotor.artisan.tool.view.CreateAcceptanceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ToolTest : AppTest() {

    /** Hands the result [picker] finished with back to [from], as Android does. */
    private fun returnTo(from: Activity, picker: Activity) {
        val (code, data) = result(picker)
        // receiveResult looks up the request code stored under picker.intent. This works only when
        // from started picker for result with that same intent; the result then reaches from's
        // onActivityResult.
        shadowOf(from).receiveResult(picker.intent, code, data)
        // The condition holds at once, so the call is kept only for whatever waitUntil does before
        // its first check.
        waitUntil { true }
    }

    /** What an app model sends its handler (what 0: a bean, what 1: a message). */
    private fun <T> fromModel(call: (Handler) -> Unit): T {
        var got: Any? = null
        val handler = object : Handler(Looper.getMainLooper()) {
            // A message with a null obj is stored as an empty string, so the wait below still
            // ends. Each later message overwrites got until the wait returns.
            override fun handleMessage(msg: Message) { got = msg.obj ?: "" }
        }
        call(handler)
        waitUntil { got != null }
        // T is erased, so a model that sent another type fails only where the caller uses the
        // value, not here.
        @Suppress("UNCHECKED_CAST")
        return got as T
    }

    /** The Tool tab's entry [title], then the project 锦江花园三期: the screen the entry opens for it. */
    private fun tool(title: String): Activity {
        val main = login()
        // Child 1 of the bottom bar is the tab clicked; the entries searched on the next lines
        // must be on it.
        main.findViewById<android.view.ViewGroup>(R.id.bottomSelectView).getChildAt(1).performClick()
        waitUntil { true }
        // The entry is picked by its shown text; first throws NoSuchElementException if none of
        // the three reads title.
        listOf(R.id.tvMaterial, R.id.tvJGC, R.id.tvProcess).map { main.findViewById<TextView>(it) }.first { it.text == title }.performClick()
        val picker = next(main)!!
        val rv = picker.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { rv.adapter!!.itemCount == 2 }
        // Keeping only the title and texts with a '-' leaves the header and the two project rows,
        // so the assertion also fixes their order as texts returns it.
        assertEquals(listOf(title, "成都市-锦江置业-锦江花园三期", "成都市-天府城投-天府新城A区"), texts(picker).filter { it == title || it.contains("-") })
        // Position 0 is picked; eachToolOpensForThePickedProject expects programId p1 and comId c1
        // on the screen this opens.
        click(rv, 0)
        return next(picker)!!
    }

    @Test
    fun eachToolOpensForThePickedProject() {
        // Each entry title is paired with the screen class it must open; tool logs in afresh for
        // every pair.
        for ((title, screen) in listOf("材料验收" to CreateAcceptanceActivity::class.java, "甲供材" to com.drarotor.artisan.tool.view.CreateJGCAcceptanceActivity::class.java,
                "过程资料" to com.drarotor.artisan.tool.view.ProcessManagerment.ProcessMActivity::class.java)) {
            val opened = tool(title)
            assertEquals(screen, opened.javaClass)
            // getStringExtra gives null for a missing extra, which fails the comparison.
            assertEquals(listOf("p1", "c1"), listOf("programId", "comId").map { opened.intent.getStringExtra(it) })
        }
    }

    /** 材料验收 for the project with the supplier 中建材料 and its two materials picked; its material rows laid out. */
    private fun twoMaterials(): Activity {
        val create = tool("材料验收")
        assertTrue(texts(create).contains("成都市-锦江置业-锦江花园三期"))
        // the supplier list opens once the screen holds the backend's suppliers
        waitUntil { create.findViewById<android.view.View>(R.id.rlGYS).performClick(); org.robolectric.Shadows.shadowOf(create).peekNextStartedActivity() != null }
        // peekNextStartedActivity leaves the started intent in place, so it is still there for
        // next to take.
        val suppliers = next(create)!!
        val rv = suppliers.findViewById<RecyclerView>(R.id.recyclerView)
        // indexOfFirst yields -1 if 中建材料 is not in the adapter's list.
        click(rv, (rv.adapter as com.drarotor.artisan.home.presenter.WaveSideBarAdapter).list.indexOfFirst { it.name == "中建材料" })
        returnTo(create, suppliers)
        create.findViewById<android.view.View>(R.id.rlMaterial).performClick()
        val ht = next(create)!!
        val htList = ht.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { htList.adapter!!.itemCount == 2 }
        click(htList, 0)
        // Row 0 is clicked once and tvOk must show before positions 0 and 1 are clicked; those
        // clicks pick the two materials that OK hands back.
        waitUntil { ht.findViewById<TextView>(R.id.tvOk).visibility == android.view.View.VISIBLE }
        click(htList, 0); click(htList, 1)
        ht.findViewById<TextView>(R.id.tvOk).performClick()
        returnTo(create, ht)
        val materials = create.findViewById<RecyclerView>(R.id.materialRecycler)
        waitUntil { materials.adapter!!.itemCount == 2 }
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so the list
        // gets an unspecified measure and a tall 1000 × 5000 layout.
        materials.measure(0, 0); materials.layout(0, 0, 1000, 5000)
        return create
    }

    @Test
    fun materialAcceptanceOfTwoMaterialsIsListedWithItsMoney() {
        val create = twoMaterials()
        val materials = create.findViewById<RecyclerView>(R.id.materialRecycler)
        // Row 1 gets quantity 3 and row 0 a remark; row 0 keeps the quantity the screen filled in.
        materials.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<EditText>(R.id.edCount).setText("3")
        materials.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.edBZ).setText("外观完好")
        create.findViewById<TextView>(R.id.btn_submit).performClick()
        waitUntil { create.isFinishing }
        val page: AcceptanceBean = fromModel { AcceptanceModel().getReceivingReportPage(it, 0, "c1", "p1", "", "", "", "") }
        // Sorting by id gives the reports a fixed order, whatever order the page returns.
        val rows = page.data.rows.sortedBy { it.id }
        // 12900.0 here for quantity 3, and 10750.0 in the next test for 2.5, both mean 4300 per
        // unit of 盘螺 (3 × 4300, 2.5 × 4300). The empty remark still leaves the trailing space.
        assertEquals(listOf("螺纹钢HRB400 4500.0 外观完好", "盘螺HRB400 12900.0 "), rows.map { "${it.name} ${it.allMoney} ${it.content}" })
    }

    @Test
    fun aDecimalQuantitySurvivesRemovingTheOtherMaterialAndIsPosted() {
        val create = twoMaterials()
        val materials = create.findViewById<RecyclerView>(R.id.materialRecycler)
        materials.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<EditText>(R.id.edCount).setText("2.5")
        // the first material's tag: its delete icon; the list is drawn again
        (create.findViewById<android.view.ViewGroup>(R.id.tagLayout).getChildAt(0) as android.view.ViewGroup).getChildAt(0).findViewById<android.view.View>(R.id.iv).performClick()
        materials.measure(0, 0); materials.layout(0, 0, 1000, 5000)
        create.findViewById<TextView>(R.id.btn_submit).performClick()
        waitUntil { create.isFinishing }
        val report = backend.table("receivingReports").last().asJsonObject
        // The 2.5 typed before the other material was removed must survive the redraw, and the
        // money is 2.5 × 4300 = 10750.0.
        assertEquals(listOf("盘螺HRB400", "2.5", "10750.0"), listOf("name", "totalCount", "allMoney").map { report[it].asString })
    }

    /** Takes a photo for the screen through its add cell, as a user does: 拍照 in the picker, the camera saves a picture. */
    private fun takePhoto(activity: Activity, photos: RecyclerView) {
        // The last position is the add cell; its ivDefault view opens the dialog whose item 0 is
        // chosen below.
        click(photos, photos.adapter!!.itemCount - 1)
        val holder = photos.findViewHolderForAdapterPosition(photos.adapter!!.itemCount - 1)!!
        holder.itemView.findViewById<android.view.View>(R.id.ivDefault).performClick()
        val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog
        dialog.listView.performItemClick(null, 0, 0)
        // The camera is expected to be the next activity started for result.
        val camera = shadowOf(activity).nextStartedActivityForResult
        // An 8 × 8 JPEG is written to CameraUtil.imageFile in place of the picture a camera would
        // save there.
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, java.io.FileOutputStream(com.drarotor.artisan.app.CameraUtil.imageFile))
        // The result carries no data intent, so the picture can reach the screen only through that
        // file.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
    }

    @Test
    fun jgcAcceptanceWithAPhotoShowsThePhotoInItsDetail() {
        val jgc = tool("甲供材")
        jgc.findViewById<EditText>(R.id.edGYS).setText("锦江置业")
        jgc.findViewById<EditText>(R.id.edMaterialName).setText("防水卷材")
        jgc.findViewById<EditText>(R.id.edMaterialCount).setText("40")
        jgc.findViewById<TextView>(R.id.btnAdd).performClick()
        takePhoto(jgc, jgc.findViewById(R.id.recyclerView))
        jgc.findViewById<TextView>(R.id.btn_submit).performClick()
        waitUntil { jgc.isFinishing }
        val report = backend.table("partyaReports")[0].asJsonObject
        val detail: com.drarotor.artisan.home.bean.AcceptanceJGCDetailBean =
                fromModel { AcceptanceModel().getJGCReceivingReportInfo(it, report["id"].asString) }
        // single() fails unless exactly one photo is attached.
        val photo = detail.data.fileList.single().imgUrl
        assertEquals(listOf("防水卷材" to "40"), detail.data.materialList.map { it.materialName to it.totalCount })
        // Width 8 shows that the file served under imgUrl is the bitmap takePhoto made.
        assertEquals(8, android.graphics.BitmapFactory.decodeStream(java.net.URL(backend.url() + photo).openStream()).width)
    }

    @Test
    fun acceptanceWithoutMaterialIsRefused() {
        login()
        // The screen is launched directly with both ids, skipping the tab and pickers. The
        // supplier is set only as text, and no material is chosen.
        val create = launch(CreateAcceptanceActivity::class.java, Bundle().apply { putString("programId", "p1"); putString("comId", "c1") })
        create.findViewById<TextView>(R.id.tvGYS).text = "中建材料"
        create.findViewById<TextView>(R.id.btn_submit).performClick()
        assertEquals("请选择材料", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // No addBatchNew request reached the backend, so the refusal happens in the app before any
        // post.
        assertEquals(0, backend.requests.count { it.path.endsWith("addBatchNew") })
    }

    @Test
    fun editingAnAcceptanceFromItsDetailUpdatesItsCountAndMoney() {
        login()
        // rr9 holds quantity 2 at 4500, giving 9000, with one photo and contract ht1.
        backend.table("receivingReports").add(com.google.gson.JsonParser.parseString("""{"id": "rr9", "comId": "c1", "programId": "p1",
            "supplierId": "s1", "supplierName": "中建材料", "contractId": "ht1", "materialId": "m1", "name": "螺纹钢HRB400", "unit": "吨",
            "totalCount": "2", "moneyTax": "4500", "allMoney": "9000", "fileList": [{"id": "f1", "reportId": "rr9", "imgUrl": "upload/8/a.jpg", "status": "1"}]}"""))
        val bean: com.drarotor.artisan.home.bean.AcceptanceDetailBean = fromModel { AcceptanceModel().getReceivingReportInfo(it, "rr9") }
        // as the acceptance detail's 编辑 opens it: bean, isEdit and programName only
        val edit = launch(CreateAcceptanceActivity::class.java, Bundle().apply {
            putSerializable("bean", bean); putBoolean("isEdit", true); putString("programName", "锦江花园三期")
        })
        waitUntil { backend.requests.any { it.path.endsWith("supplier/getList") } }
        // The extras carry no programId, so p1 shows the supplier query takes the project from the
        // bean.
        assertEquals("p1", backend.requests.last { it.path.endsWith("supplier/getList") }.q("programId"))
        val materials = edit.findViewById<RecyclerView>(R.id.materialRecycler)
        materials.measure(0, 0); materials.layout(0, 0, 1000, 5000)
        materials.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.edCount).setText("5")
        edit.findViewById<TextView>(R.id.btn_submit).performClick()
        waitUntil { edit.isFinishing }
        val report = backend.find("receivingReports", "id", "rr9")
        // 5 × 4500 = 22500.0: the money follows the new quantity at the stored unit price.
        assertEquals("5" to "22500.0", report["totalCount"].asString to report["allMoney"].asString)
        // Only the bean holds ht1, so it must be carried into the posted body.
        assertEquals("ht1", backend.requests.last { it.path.endsWith("receivingReport/addOrUpdate") }.json().asJsonObject["contractId"].asString)
        assertEquals(Activity.RESULT_OK, result(edit).first)
    }
}
