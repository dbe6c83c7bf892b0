/*
 * Drives the labour screens under Robolectric from the hub, or from a screen launched with extras,
 * and checks what each action leaves in the backend. Each test works the views, then waits for a
 * toast or for list contents, because results arrive asynchronously. The backend object from the
 * base class holds the shared state. A step's writes are read back through record, link and
 * backend.table. Reopening a hub tile shows lists refreshed from that state, so later steps of a
 * test can see what earlier steps did.
 */
package com.drarotor.artisan

import android.app.Activity
import android.graphics.Bitmap
import com.drarotor.artisan.app.CameraUtil
import com.drarotor.artisan.pop.FaceCameraActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.FileOutputStream
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.drarotor.artisan.employmentManagement.statistics.*
import com.drarotor.artisan.employmentManagement.utils.ConfigUtils
import com.drarotor.artisan.employmentManagement.view.ArtisanCheckActivity
import com.drarotor.artisan.health.HealthRecodingActivity
import com.drarotor.backend.Backend
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Labour management II: review, labour pool, adding and editing labourers, details, evaluation, teams. */
class LabourManagementTest : LabourBase() {
    /**
     * Gives the first row of the table whose field equals value, or null when none matches. It is
     * used with !! where a row must exist, and with assertNull to prove nothing was saved.
     */
    private fun record(table: String, field: String, value: String): JsonObject? = backend.find(table, field, value)
    /**
     * Only the labourer's link to project p1 counts. A null result means the labourer has no link
     * there, which is how removal is checked.
     */
    private fun link(labourerId: String) = backend.table("programLabourers").map { it.asJsonObject }
            .firstOrNull { it["programId"].asString == "p1" && it["labourerId"].asString == labourerId }
    /**
     * Only the latest toast is compared, so a later toast would hide an earlier match.
     */
    private fun toast(text: String) = waitUntil { ShadowToast.getTextOfLatestToast() == text }
    /**
     * Names come in adapter order, which details() relies on to turn a name into a row position.
     */
    private fun names(pool: LabourPoolActivity) = pool.adapter.list.map { it.labourer.name }

    /**
     * Hub tile 3 is the labour pool. Waiting for its first rows means later lookups by name or
     * position see loaded data.
     */
    private fun pool(hub: Activity): LabourPoolActivity {
        val pool = tile(hub, 3) as LabourPoolActivity
        assertTrue(waitUntil { pool.adapter.list.isNotEmpty() })
        return pool
    }

    /** Opens the details of the pool's row for the labourer named. */
    private fun details(pool: LabourPoolActivity, name: String): LabourDetailsActivity {
        // The row is found by the name's position, so the name must already be in the list
        // (indexOf gives -1 otherwise).
        click(pool.findViewById(R.id.recyclerView), names(pool).indexOf(name))
        val details = next(pool) as LabourDetailsActivity
        // Checking tv_name confirms the screen shows that labourer before the caller goes on.
        assertTrue(waitUntil { text(details, R.id.tv_name) == "姓名：$name" })
        return details
    }

    @Test
    fun approveOneApplicantAndRejectAnother() {
        val hub = openHub()
        // Hub tile 2 is the review screen, which starts with three applicants.
        val check = tile(hub, 2) as ArtisanCheckActivity
        assertTrue(waitUntil { check.adapter.list.size == 3 })
        assertEquals(listOf("周杰", "陈磊", "吴昊"), check.adapter.list.map { it.labourer.name }) // the last has a new face to review
        val rv = check.findViewById<RecyclerView>(R.id.recyclerView)
        // Clicking rows 1 and 2 picks the second and third applicants for llSuccess. Row 0 is left
        // for the refusal further down.
        click(rv, 1)
        click(rv, 2)
        check.findViewById<View>(R.id.llSuccess).performClick()
        // Approval sets checkStatus 1 on both the labourer record and the project link.
        assertTrue(waitUntil { record("labourers", "id", "l5")!!["checkStatus"].asString == "1" })
        assertEquals("1", link("l5")!!["checkStatus"].asString)
        // For the third applicant, approval also takes up the face that was waiting for review.
        assertTrue(waitUntil { record("labourers", "id", "l7")!!["faceImg"].asString == "/upload/face/l7new.jpg" })

        // the other is refused from his details in the pool
        val details = details(pool(hub), "周杰")
        // The pending applicant's details show the ly_pass row, and btn_pass in it refuses.
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.ly_pass).visibility)
        details.findViewById<View>(R.id.btn_pass).performClick()
        // Refusing closes the details screen and stores checkStatus 2 on the project link.
        assertTrue(waitUntil { details.isFinishing })
        assertEquals("2", link("l6")!!["checkStatus"].asString)

        check.findViewById<View>(R.id.ly_jointime).performClick()
        // The ly_jointime tab lists pending applicants and is now empty. By this point the request
        // log must hold exactly two queries with checkStatus 0.
        assertTrue(waitUntil { check.adapter.list.isEmpty() && backend.requests.count { it.q("checkStatus") == "0" } == 2 })
        // The ly_audited tab shows the approved applicant but not the refused one.
        check.findViewById<View>(R.id.ly_audited).performClick()
        assertTrue(waitUntil { check.adapter.list.any { it.labourer.name == "陈磊" } })
        assertFalse(check.adapter.list.any { it.labourer.name == "周杰" })
        // The pool pairs each name with its checkStatus, so both outcomes are checked again there.
        val statuses = pool(hub).adapter.list.associate { it.labourer.name to it.checkStatus }
        assertEquals("1", statuses["陈磊"])
        assertEquals("2", statuses["周杰"])
    }

    @Test
    fun addALabourerThroughTheThreeScreensAndFindThemInThePool() {
        val hub = openHub()
        val pool = pool(hub)
        // The add button is pressed before llAddLabour, which starts the first of the three
        // screens.
        pool.findViewById<View>(R.id.img_newlabour).performClick()
        pool.findViewById<View>(R.id.llAddLabour).performClick()
        val info = next(pool) as EdtLabourInfoActivity
        info.findViewById<View>(R.id.tv_ganger_neme).performClick()
        // The team list loads on tap. Wheel index 1 picks the second team, which the link later
        // stores as g2 and the pool shows.
        assertTrue(waitUntil { info.teamList_string == arrayListOf("木工一班", "钢筋班", "水电班") })
        pickWheel(1)
        info.findViewById<EditText>(R.id.edt_nemg).setText("黄飞")
        info.findViewById<View>(R.id.tv_sex).performClick()
        // Sex wheel index 0 is saved as "1" in the record checked further down.
        pickWheel(0)
        info.findViewById<View>(R.id.tv_worktype).performClick()
        assertTrue(waitUntil { popup().findViewById<WheelPicker>(R.id.wheelEnd).data.size > 1 }) // the work types come from the backend
        pickWheel(1, R.id.wheelEnd) // 土建 / 钢筋工
        // This number has ten digits, so it draws the phone-number toast and no next screen
        // appears within the short wait. The eleven-digit number then goes through.
        info.findViewById<EditText>(R.id.edt_phone).setText("1390000123")
        info.findViewById<View>(R.id.btn_send).performClick()
        assertTrue(toast("请输入正确的手机号"))
        assertNull(next(info, 300))
        info.findViewById<EditText>(R.id.edt_phone).setText("13900001234")
        info.findViewById<View>(R.id.btn_send).performClick()

        val face = next(info) as EdtFaceActivity
        face.findViewById<View>(R.id.img_hd).performClick()
        tap(R.id.tvCamera) // the face is taken with the front camera
        // The face screen starts FaceCameraActivity for a result, and the test builds that
        // activity from the same intent.
        val asked = shadowOf(face).nextStartedActivityForResult
        val camera = Robolectric.buildActivity(FaceCameraActivity::class.java, asked.intent).setup().get()
        val shot = shadowOf(camera).nextStartedActivityForResult
        // The capture asked for by the camera screen is not run. An 8×8 JPEG is written to
        // CameraUtil.imageFile before RESULT_OK is delivered, so the camera screen finds a picture
        // there.
        FileOutputStream(CameraUtil.imageFile).use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(camera).receiveResult(shot.intent, Activity.RESULT_OK, null)
        // The camera screen's own result code and intent are passed back to the face screen as its
        // result.
        shadowOf(face).receiveResult(asked.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        // Once the shot is uploaded, the entity's faceImg holds a path under /upload/3/.
        assertTrue(waitUntil { face.addOrUpDataLabourEntity.faceImg?.startsWith("/upload/3/") == true })
        face.findViewById<View>(R.id.btn_send).performClick()

        val card = next(face) as EdtLabourIdCardActivity
        card.findViewById<View>(R.id.img_hd).performClick()
        // The picked picture's content carries the number that the ID field is expected to fill
        // with.
        pickFromAlbum(card, "居民身份证 公民身份号码 51010419920315002X")
        assertTrue(waitUntil { card.findViewById<EditText>(R.id.edt_neme).text.toString() == "51010419920315002X" })
        card.findViewById<View>(R.id.btn_send).performClick()
        // Finishing the card screen also closes the face and info screens, which ends the
        // three-screen flow.
        assertTrue(waitUntil { card.isFinishing })
        assertTrue(face.isFinishing && info.isFinishing)

        val added = record("labourers", "phone", "13900001234")!!
        // workTypeIds is compared as raw JSON: an array holding the one work type chosen on the
        // wheel.
        assertEquals(listOf("黄飞", "51010419920315002X", "1", "[\"wt2\"]"), listOf(added["name"].asString, added["idCard"].asString,
                added["sex"].asString, added["workTypeIds"].toString()))
        assertEquals("g2", link(added["id"].asString)!!["gangerId"].asString)
        val again = pool(hub)
        // The new labourer heads the reopened pool together with the chosen team.
        assertEquals("黄飞", again.adapter.list[0].labourer.name)
        assertEquals("钢筋班", again.adapter.list[0].ganger.name)
    }

    @Test
    fun anIdPhotoTheBackendCannotReadIsNotSaved() {
        openHub()
        // The card screen is launched directly with a Labourer under "entity", so this test skips
        // the first two screens.
        val card = launch(EdtLabourIdCardActivity::class.java, android.os.Bundle().apply {
            putSerializable("entity", com.drarotor.artisan.employmentManagement.bean.LabourerBean.Labourer().apply { name = "黄飞"; phone = "13900001234" })
        })
        card.findViewById<View>(R.id.img_hd).performClick()
        pickFromAlbum(card, "a blurred photo")
        // The unreadable photo draws the unclear-photo toast.
        assertTrue(toast("身份证照片不清晰"))
        card.findViewById<EditText>(R.id.edt_neme).setText("51010419920315002X")
        // Typing the number by hand does not replace a readable photo. Saving is refused with a
        // second toast, and no record with the phone exists.
        card.findViewById<View>(R.id.btn_send).performClick()
        assertTrue(toast("请拍摄清晰的身份证照片"))
        assertNull(record("labourers", "phone", "13900001234"))
    }

    @Test
    fun editALabourerAndReplaceTheFace() {
        val details = details(pool(openHub()), "赵敏")
        details.findViewById<View>(R.id.tv_bianji).performClick()
        val edit = next(details) as EdtLabourInfoActivity
        // The edit screen opens filled from the record, so the wait on the phone field shows
        // loading is done.
        assertTrue(waitUntil { edit.findViewById<EditText>(R.id.edt_phone).text.toString() == "13800000003" })
        // In edit mode the send button reads 保存, and saving ends with the 编辑成功 toast.
        assertEquals("保存", text(edit, R.id.btn_send))
        assertEquals(listOf("女", "泥瓦工", "彝族", "木工一班"), listOf(R.id.tv_sex, R.id.tv_worktype, R.id.tv_nation, R.id.tv_ganger_neme).map { text(edit, it) })
        edit.findViewById<EditText>(R.id.edt_nemg).setText("赵敏华")
        edit.findViewById<View>(R.id.tv_nation).performClick()
        // The nation list loads on tap. Wheel index 2 gives the nationality checked below.
        assertTrue(waitUntil { edit.nationList.isNotEmpty() })
        pickWheel(2)
        edit.findViewById<View>(R.id.btn_send).performClick()
        assertTrue(toast("编辑成功"))
        val l3 = record("labourers", "id", "l3")!!
        // Name and nationality change while the phone number is kept.
        assertEquals("赵敏华 藏族 13800000003", "${l3["name"].asString} ${l3["nationality"].asString} ${l3["phone"].asString}")

        // A new details screen built from the same extras shows the saved name.
        val shown = launch(LabourDetailsActivity::class.java, details.intent.extras)
        assertTrue(waitUntil { text(shown, R.id.tv_name) == "姓名：赵敏华" })
        shown.findViewById<View>(R.id.img_hd).performClick()
        // Picking a picture from the details screen's photo replaces faceImg without passing
        // through the edit screen.
        pickFromAlbum(shown, "new face")
        assertTrue(waitUntil { record("labourers", "id", "l3")!!["faceImg"].asString.startsWith("/upload/3/") })
    }

    @Test
    fun removeALabourerFromTheProject() {
        val hub = openHub()
        val details = details(pool(hub), "刘洋")
        details.findViewById<View>(R.id.btn_remove).performClick()
        // The confirm dialog names the labourer to be removed.
        assertEquals("确认从项目移除工匠刘洋吗？", popup().findViewById<TextView>(R.id.tv_connect).text.toString())
        tap(R.id.btn_ok)
        assertTrue(toast("删除成功"))
        // Removal deletes the project link. The labourer record itself is not checked.
        assertNull(link("l4"))
        assertFalse(names(pool(hub)).contains("刘洋"))
    }

    @Test
    fun evaluateALabourerWithStars() {
        val details = details(pool(openHub()), "李强")
        // The expected line pairs 41 attended days with no late day and a 100.00% on-time rate.
        assertEquals("已考勤天数：41天 , 迟到0天 , 准点率：100.00%", text(details, R.id.tv_punchdays))
        details.findViewById<View>(R.id.btn_appraise).performClick()
        val eva = next(details) as EvaluateActivity
        val rv = eva.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(waitUntil { eva.adapter.list.size == 3 })
        // Clicking row 0 lays the list out, so findViewHolderForAdapterPosition can return the
        // rows rated next.
        click(rv, 0)
        val stars = listOf(4f, 5f, 3f)
        fun rate(i: Int) = rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<RatingBar>(R.id.ratingbar).setRating(stars[i])
        rate(0); rate(1)
        eva.findViewById<View>(R.id.btn_send).performClick()
        // With only two of three parts rated, sending is refused by the attendance prompt, so the
        // third part must be rated too.
        assertTrue(toast("请为出勤情况评分"))
        rate(2)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.edt_eva).setText("做工细致")
        eva.findViewById<View>(R.id.btn_send).performClick()
        assertTrue(toast("评价成功"))
        val posted = backend.table("evaluations")[0].asJsonObject
        assertEquals("l1", posted["labourerId"].asString)
        // partList keeps row order and sends each rating as a string level. The remark goes with
        // the first part.
        assertEquals(listOf("4", "5", "3"), posted.getAsJsonArray("partList").map { it.asJsonObject["level"].asString })
        assertEquals("做工细致", posted.getAsJsonArray("partList")[0].asJsonObject["mark"].asString)
    }

    @Test
    fun aLabourersHealthRecordShowsTheirReturnAndTemperaturesNewestFirst() {
        val details = details(pool(openHub()), "李强")
        details.findViewById<View>(R.id.tvHealthRecoding).performClick()
        val health = next(details) as HealthRecodingActivity
        // The wait ends once the travel shift and a symptom are shown, so the record has loaded.
        assertTrue(waitUntil { texts(health).containsAll(listOf("班次:G8712", "咳嗽")) })
        val shown = texts(health)
        // The return details and a work-return date ten days back are shown before the daily rows.
        assertTrue(shown.containsAll(listOf("春节休假地点：湖北", "返程方式：火车", "复工日期：${today.minusDays(10)}", "隔离")))
        // the last 7 days, newest first
        assertEquals(listOf("$today", "36.5", "正常", "${today.minusDays(1)}", "36.4", "咳嗽"), shown.takeLast(6))
    }

    @Test
    fun aLabourersPunchRecordForARange() {
        val details = details(pool(openHub()), "王刚")
        details.findViewById<View>(R.id.tv_kaoqinxiangqing).performClick()
        val punch = next(details) as DetailsPunchActivity
        val rv = punch.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(waitUntil { rv.adapter!!.itemCount == 8 }) // header and days 1 to 7: no punch today
        // The range covers three days, 12, 11 and 10 days back, so with the header the list holds
        // 4 rows.
        chooseRange(punch, today.minusDays(12), today.minusDays(10))
        assertTrue(waitUntil { rv.adapter!!.itemCount == 4 })
        // Clicking lays the list out so row 1 has a view holder.
        click(rv, 1)
        val row = rv.findViewHolderForAdapterPosition(1)!!.itemView
        // Row 1 is the range's last day, so the days run newest first.
        assertEquals(today.minusDays(10).toString(), row.findViewById<TextView>(R.id.tv_time).text.toString())
        // The late arrival is marked 迟 after the clock-in time.
        assertEquals("${today.minusDays(10)} 08:10:00(迟)", row.findViewById<TextView>(R.id.tv_inTime).text.toString())
        assertEquals("9.33", row.findViewById<TextView>(R.id.tv_workTime).text.toString())
    }

    @Test
    fun thePoolSearchesAndSyncsToTheDevice() {
        val pool = pool(openHub())
        // The pool header shows 8 labourers.
        assertEquals("8", text(pool, R.id.tv_labours))
        // Action id 3 is EditorInfo.IME_ACTION_SEARCH, which starts the search. Only the one
        // matching name remains.
        pool.findViewById<EditText>(R.id.edt_seach).apply { setText("赵") }.onEditorAction(3)
        assertTrue(waitUntil { names(pool) == listOf("赵敏") })
        pool.findViewById<View>(R.id.img_newlabour).performClick()
        pool.findViewById<View>(R.id.llSyn).performClick()
        // The sync asks for confirmation first.
        tap(R.id.btn_ok)
        assertTrue(toast("同步成功"))
        // The first sync record lists exactly these five ids, in this order.
        assertEquals("[\"l1\",\"l2\",\"l3\",\"l4\",\"l7\"]", backend.table("deviceSyncs")[0].asJsonObject["labourerIds"].toString())
    }

    @Test
    fun aFailedLoadMoreEndsItsPullAndKeepsThePage() {
        val hub = openHub()
        val pool = pool(hub)
        val check = tile(hub, 2) as ArtisanCheckActivity
        assertTrue(waitUntil { check.adapter.list.size == 3 })
        // After the backend is stopped, every pull below fails.
        backend.stop()
        for (screen in listOf(pool, check)) {
            pullUp(screen.findViewById(R.id.refreshLayout), 8000)
            // The screen is typed by its common supertype, so the page index is read from
            // whichever activity it is.
            val page = { if (screen is LabourPoolActivity) screen.pageIndex else check.pageIndex }
            // The pull has already moved the index to 1 before its request fails.
            assertEquals(1, page())
            // the list comes back from its pull, and the next pull asks for the same page again
            assertTrue(waitUntil { page() == 0 && screen.findViewById<View>(R.id.recyclerView).translationY == 0f })
        }
    }

    @Test
    fun thePoolOpenedFromTheHealthDayListsThatDaysPunchedLabourers() {
        openHub()
        ConfigUtils.programId = "p1" // as HealthDayActivity's 考勤人数 does
        val pool = launch(LabourPoolActivity::class.java, android.os.Bundle().apply {
            // The "gone" type hides the add button, and healthTime with healthType "2" picks the
            // day whose punched labourers are listed.
            putString("healthTime", today.toString()); putString("title", "考勤人数"); putString("type", "gone")
            putString("programId", "p1"); putString("healthType", "2")
        })
        assertTrue(waitUntil { pool.adapter.list.isNotEmpty() })
        // The result is compared as a set, so order does not matter.
        assertEquals(setOf("李强", "赵敏", "刘洋", "吴昊"), names(pool).toSet())
        assertEquals(View.GONE, pool.findViewById<View>(R.id.img_newlabour).visibility)
    }

    @Test
    fun addLabourersFromTheLibrary() {
        val hub = openHub()
        val pool = pool(hub)
        pool.findViewById<View>(R.id.img_newlabour).performClick()
        pool.findViewById<View>(R.id.llAddLabourFromLibrary).performClick()
        val lib = next(pool) as AddLabourFromLibrayActivity
        // The library offers three labourers who are not in the pool.
        assertTrue(waitUntil { lib.adapter.list.size == 3 })
        assertEquals(listOf("孙亮", "郑伟", "何勇"), lib.adapter.list.map { it.name })
        val rv = lib.findViewById<RecyclerView>(R.id.recyclerView)
        click(rv, 0)
        // Clicking row 0 only lays the list out. llTotal is what selects the row.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.llTotal).performClick()
        assertTrue(lib.adapter.list[0].isSelect)
        // The team wheel in banzhuPop2 must hold its three teams before btnOk is pressed.
        assertTrue(waitUntil { lib.banzhuPop2.contentView.findViewById<WheelPicker>(R.id.wheel).data.size == 3 })
        lib.findViewById<View>(R.id.btnOk).performClick()
        pickWheel(0, R.id.wheelEnd) // 土建 / 木工
        // Wheel index 0 is the first team, stored as g1 on the new link of the first library
        // labourer.
        pickWheel(0) // 木工一班
        assertTrue(toast("添加成功"))
        assertEquals("g1", link("l8")!!["gangerId"].asString)
        assertTrue(names(pool(hub)).contains("孙亮"))
    }

    /** Taps the work type once the list has come (the pop exists only then). */
    private fun pickWorkType(team: NewTeamActivity) {
        // Reading buildPop throws until it exists. runCatching turns that throw into a false, so
        // the wait retries.
        assertTrue(waitUntil { runCatching { team.buildPop }.isSuccess })
        team.findViewById<View>(R.id.tv_check_gongzhong).performClick()
    }

    @Test
    fun createATeamAndEditIt() {
        val hub = openHub()
        // Hub tile 4 is team management, which starts with three teams.
        val teams = tile(hub, 4) as TeamManagementActivity
        assertTrue(waitUntil { teams.adapter.list.size == 3 })
        teams.findViewById<View>(R.id.rl_add).performClick()
        val create = next(teams) as NewTeamActivity
        create.findViewById<EditText>(R.id.edt_nemg).setText("模板班")
        pickWorkType(create)
        // Wheel index 2 picks the work type saved as wt3.
        pickWheel(2) // 泥瓦工
        create.findViewById<View>(R.id.btn_send).performClick()
        assertTrue(toast("提交成功"))
        val made = record("gangers", "name", "模板班")!!
        // The new team is stored under project p1 with the chosen work type.
        assertEquals("p1 wt3", "${made["programId"].asString} ${made["workTypeId"].asString}")

        val again = tile(hub, 4) as TeamManagementActivity
        val rv = again.findViewById<RecyclerView>(R.id.recyclerView)
        // The reopened list holds four teams, and the new one is last, at position 3.
        assertTrue(waitUntil { again.adapter.list.size == 4 })
        click(rv, 0)
        rv.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.tv_item_ganger_more).performClick()
        val team = next(again) as TeamDetailsActivity
        assertEquals("工种：泥瓦工", text(team, R.id.tv_ganger_gongzhong))
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_item_ganger_more).performClick()
        val woodwork = next(again) as TeamDetailsActivity
        // The first team's details list five members.
        assertTrue(waitUntil { woodwork.adapter.list.size == 5 })

        team.findViewById<View>(R.id.tv_bianji).performClick()
        val edit = next(team) as NewTeamActivity
        assertEquals("模板班", edit.findViewById<EditText>(R.id.edt_nemg).text.toString())
        // The name is changed only after the screen has asked for the team's info.
        assertTrue(waitUntil { backend.requests.any { it.path.endsWith("programGanger/getInfo") } })
        edit.findViewById<EditText>(R.id.edt_nemg).setText("模板二班")
        edit.findViewById<View>(R.id.btn_send).performClick()
        // The wait reads the record fetched before the edit, so it passes only if the edit shows
        // in that same object. The work type stays unchanged.
        assertTrue(waitUntil { made["name"].asString == "模板二班" })
        assertEquals("wt3", made["workTypeId"].asString)
    }

    @Test
    fun aTeamNameTakenInTheProjectIsRefused() {
        openHub()
        val create = launch(NewTeamActivity::class.java, android.os.Bundle().apply { putString("title", "新建班组") })
        create.findViewById<EditText>(R.id.edt_nemg).setText("钢筋班")
        pickWorkType(create)
        pickWheel(0)
        create.findViewById<View>(R.id.btn_send).performClick()
        assertTrue(toast("班组名称已存在"))
        // No row is added: the gangers table still holds four.
        assertEquals(4, backend.table("gangers").size())
    }
}
