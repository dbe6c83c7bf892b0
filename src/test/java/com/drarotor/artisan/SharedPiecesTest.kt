/*
 * Drives shared UI pieces on their own: SelectSupplierPageActivity in single-choice project mode
 * and in multi-choice mode over a passed list, the image pager pop, the single and range date
 * pops, and a measurement input module hosted by TestActivity. Each test launches one screen with
 * its extras and works its widgets by clicks or direct updates. It then checks either the Activity
 * result handed back, the texts on screen or the adapter's backing list.
 */
package com.drarotor.artisan

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.DatePicker
import android.widget.TextView
import com.drarotor.artisan.app.BaseSelectPBean
import com.drarotor.artisan.home.presenter.WaveSideBarAdapter
import com.drarotor.artisan.home.view.SelectSupplierPageActivity
import com.drarotor.artisan.pop.DateSDSelectPop
import com.drarotor.artisan.pop.DateSelectPop
import com.drarotor.artisan.pop.ImageViewPagerPop
import android.support.v4.view.ViewPager
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Test

class SharedPiecesTest : AppTest() {


    @Test
    fun projectPickerReturnsTheProjectTapped() {
        login()
        val picker = launch(SelectSupplierPageActivity::class.java, Bundle().apply {
            // No data extra is passed here, so the rows come from the backend, hence the wait for
            // three items below.
            putInt("type", WaveSideBarAdapter.TYPE_SINGLE)
            putBoolean("isPro", true)
        })
        val rv = picker.findViewById<RecyclerView>(R.id.recyclerView)
        // Three rows: the 全部项目 entry plus the two ongoing projects.
        waitUntil { rv.adapter!!.itemCount == 3 }
        // 全部项目 first, then the ongoing projects by initial: 锦江花园三期 (J), 天府新城A区 (T); the ended one is left out
        val names = (rv.adapter as WaveSideBarAdapter).list.map { it.name }
        assertEquals(listOf("全部项目", "锦江花园三期", "天府新城A区"), names)
        // Position 2 is 天府新城A区, so the returned bean must carry id p2.
        click(rv, 2)
        val (code, data) = result(picker)
        assertEquals(Activity.RESULT_OK, code)
        assertEquals("p2", data!!.getParcelableExtra<BaseSelectPBean>("bean")!!.id)
    }

    @Test
    fun supplierPickerReturnsTheTickedSet() {
        login()
        // Ids follow input order, giving s0 中建材, s1 安居建材 and s2 北方钢铁; the adapter reorders by
        // initial, so positions stop matching ids.
        val data = arrayListOf("中建材", "安居建材", "北方钢铁").mapIndexed { i, n -> BaseSelectPBean().apply { id = "s$i"; name = n } }
        val picker = launch(SelectSupplierPageActivity::class.java, Bundle().apply {
            putParcelableArrayList("data", ArrayList(data))
            putInt("type", WaveSideBarAdapter.TYPE_MANY)
        })
        val rv = picker.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = rv.adapter as WaveSideBarAdapter
        // Sorted by initial as A (安居), B (北方), Z (中), so position 0 is s1 and position 2 is s0.
        assertEquals(listOf("安居建材", "北方钢铁", "中建材"), adapter.list.map { it.name })
        // Position 2 is tapped three times, which ticks, unticks and ticks it again, so it ends
        // ticked and appears only once in the result.
        for (position in listOf(0, 2, 2, 2)) click(rv, position)
        picker.findViewById<TextView>(R.id.tvOk).performClick()
        val list = result(picker).second!!.getParcelableArrayListExtra<BaseSelectPBean>("beanList")!!
        // The expected order s1, s0 matches both list order and tick order here, so this test
        // cannot tell the two apart.
        assertEquals(listOf("s1", "s0"), list.map { it.id })
    }

    @Test
    fun imageViewerOpensOnThePhotoGiven() {
        val viewer = launch(ImageViewPagerPop::class.java, Bundle().apply {
            putStringArrayList("imageList", arrayListOf("upload/a.jpg", "upload/b.jpg", "upload/c.jpg"))
            // currentCount is zero-based: 1 opens the second of three photos, shown as (2/3).
            putInt("currentCount", 1)
        })
        assertEquals(1, viewer.findViewById<ViewPager>(R.id.viewPager).currentItem)
        assertTrue(texts(viewer).contains("(2/3)"))
        viewer.findViewById<ViewPager>(R.id.viewPager).currentItem = 2
        // The counter follows the page change at once, without waiting.
        assertTrue(texts(viewer).contains("(3/3)"))
    }

    @Test
    fun datePopsReturnTheDatesChosen() {
        val activity = login()
        val pop = DateSelectPop(activity)
        var chosen = ""
        pop.init { chosen = pop.date }
        // DatePicker months are zero-based, so month 1 is February, and the pop must add one and
        // pad to two digits to give 2026-02-03.
        pop.contentView.findViewById<DatePicker>(R.id.datePicker).updateDate(2026, 1, 3)
        pop.contentView.findViewById<TextView>(R.id.tvOk).performClick()
        assertEquals("2026-02-03", chosen)

        val range = DateSDSelectPop(activity)
        var got = ""
        range.setListener(object : DateSDSelectPop.ClickOkListener {
            override fun clickOk(startTime: String, endTime: String) { got = "$startTime~$endTime" }
        })
        // Months 0 and 11 are January and December; the listener gets start and end as separate
        // strings, joined here with ~ only for the comparison.
        range.contentView.findViewById<DatePicker>(R.id.dpStart).updateDate(2026, 0, 1)
        range.contentView.findViewById<DatePicker>(R.id.dpEnd).updateDate(2026, 11, 31)
        range.contentView.findViewById<TextView>(R.id.tvOk).performClick()
        assertEquals("2026-01-01~2026-12-31", got)
    }

    @Test
    fun measurementInputRowsKeepWhatIsTyped() {
        val demo = launch(com.drarotor.artisan.app.TestActivity::class.java)
        val module = demo.findViewById<android.view.ViewGroup>(R.id.llModelView).getChildAt(0) as com.wusy.wusylibrary.view.moduleComponents.ModuleView
        // Row 3 is clicked so that its view holder is bound and reachable by position below.
        click(module.recyclerView, 3)
        assertTrue(texts(demo).containsAll(listOf("卧室", "0(mm)", "3(mm)")))
        module.recyclerView.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<TextView>(R.id.edModelItem).text = "5"
        val rows = (module.recyclerView.adapter as com.drarotor.artisan.tool.presenter.ActualMeasurement.EdModelAdapter).list
        // Typing 5 into row 3 writes straight into that row's bean index, while rows 0 to 2 keep
        // null.
        assertEquals(listOf(null, null, null, "5"), rows.take(4).map { it.index })
        module.recyclerView.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<TextView>(R.id.edModelItem).text = ""
        // Clearing the field sets index back to null, not to an empty string.
        assertEquals(null, rows[3].index)
    }
}
