package com.drarotor.artisan

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import com.drarotor.artisan.tool.view.Inspection.InspectionSelectProActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

class InspectionTest : AppTest() {

    /** The content of the pop shown last. */
    private fun pop(): View = shadowOf(app).latestPopupWindow.contentView

    /** The row view at position of a list, laid out as on screen. */
    private fun row(rv: RecyclerView, position: Int): View {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1000, 5000)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Like next(), keeping the controller to drive the screen's lifecycle. */
    private fun nextController(from: Activity): ActivityController<Activity> {
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
    }

    private fun <T : View> find(a: Activity, id: Int): T = a.findViewById(id)

    @Test
    fun oldFlowProjectTableDeductionsReport() {
        val main = login()
        val pro = launch(InspectionSelectProActivity::class.java)
        val proList = find<RecyclerView>(pro, R.id.recyclerView)
        waitUntil { (proList.adapter as com.drarotor.artisan.tool.presenter.InspectionSelectProAdapter).list.size == 2 }
        assertEquals("成都市-锦江置业-锦江花园三期", (row(proList, 0) as LinearLayout).getChildAt(0).let { (it as TextView).text.toString() })
        click(proList, 0)
        val tables = next(pro)!!
        val tableList = find<RecyclerView>(tables, R.id.recyclerView)
        assertTrue(waitUntil { texts(tables).contains("选择安全检测 (1)") })
        click(tableList, 0)
        val cover = next(tables)!!
        assertTrue(texts(cover).contains("项目名称： 锦江花园三期"))
        find<View>(cover, R.id.btnCheck).performClick()
        val submitCtl = nextController(cover)
        val submit = submitCtl.get()
        // 3 items, numbered across the groups; the untyped one stays in its own group
        assertEquals("(3)", find<TextView>(submit, R.id.tvKindCount).text)
        val items = find<LinearLayout>(submit, R.id.llList)
        val titles = (0 until items.childCount).flatMap { g -> val list = (items.getChildAt(g) as LinearLayout).getChildAt(1) as LinearLayout
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() } }
        assertEquals(listOf("1、文明施工", "2、安全管理", "3、消防安全"), titles)
        ((items.getChildAt(1) as LinearLayout).getChildAt(1) as LinearLayout).getChildAt(0).performClick()

        // 安全管理 (total 10): 5 + 2 + a repeat of 2 are kept; one more repeat would pass the total
        val edit = next(submit)!!
        val rv = find<RecyclerView>(edit, R.id.recyclerView)
        fun check(position: Int) = row(rv, position).findViewById<CheckBox>(R.id.checkbox).performClick()
        check(0); check(1)
        row(rv, 1).findViewById<View>(R.id.ivAdd).performClick()
        check(2)
        row(rv, 1).findViewById<View>(R.id.ivAdd).performClick()
        check(2)
        assertEquals("扣除分数不能大于总分", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(true, true, false, true), (0..3).map { row(rv, it).findViewById<CheckBox>(R.id.checkbox).isChecked })
        find<View>(edit, R.id.btnCheck).performClick()
        pop().findViewById<View>(R.id.btn_ok).performClick()
        assertTrue(edit.isFinishing)

        submitCtl.pause().stop().restart().resume()
        assertEquals("本次得分：16.0分", find<TextView>(submit, R.id.tvAllScore).text)
        find<View>(submit, R.id.tvRectificationTimeClick).performClick()
        val end = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 7) }
        pop().findViewById<DatePicker>(R.id.datePicker).updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH))
        pop().findViewById<View>(R.id.tvOk).performClick()
        find<View>(submit, R.id.btnCheck).performClick()
        assertTrue(waitUntil { submit.isFinishing })
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast())
        val report = backend.store.getAsJsonArray("inspectionReports").last() as JsonObject
        assertEquals("16", report["totalScore"].asString)
        assertEquals("7天", report["betweenDays"].asString)
        assertEquals("锦江花园三期", report["program"].asJsonObject["programName"].asString)
        val models = report["reportItemList"].asJsonArray.map { it.asJsonObject }.first { it["name"].asString == "安全管理" }["reportModelList"].asJsonArray
        assertEquals(listOf(1, 2), models.map { it.asJsonObject["contentList"].asJsonArray.size() })
        // 16 of 25: a yellow warning on the home card, beside the two there were
        main.findViewById<android.view.ViewGroup>(R.id.bottomSelectView).getChildAt(0).performClick()
        assertTrue(waitUntil { texts(main).contains("安全检测黄色预警：3") })
    }
}
