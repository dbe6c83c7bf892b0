/*
 * Provides the navigation steps the actual-measurement tests share, driving the app's screens
 * through Robolectric as a user would. hub() and plan() build on tool(), sync() and the AppTest
 * helpers: log in, open a Tool tab entry, sync floors from the table hub, then walk the table
 * browser down to one floor's plan. plan() keeps the hub in hubActivity so tests can later press
 * upload on it. The remaining helpers find pins, result cells and local rows, and lay views out at
 * a fixed size so a RecyclerView has bound its view holders before positions are looked up.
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
import com.cat.cc.taglibrary.view.ImageDotLayout
import com.drarotor.artisan.downApk.Constant
import com.drarotor.artisan.tool.view.ActualMeasurementNew.ACMDeatilActivity
import com.drarotor.artisan.tool.view.ActualMeasurementNew.ACMImageDotLayout
import android.widget.EditText
import android.widget.ImageView
import java.io.File

/** The table hub and the steps the actual-measurement tests share. */
abstract class AcmBase : AppTest() {

    /** The table hub, opened as the Tool tab opens it: the user's first project and its tables. */
    fun hub(): DownTableActivity {
        // ACMContants holds static state shared across tests, so a sync flag or selection left by
        // an earlier test is reset here; sync() later waits for isSync to fall back to false.
        ACMContants.isSync = false
        ACMContants.selectIds = ""
        val hub = tool(R.id.tvACM) as DownTableActivity
        // The hub is ready once the backend's two tables for the first project have reached the
        // adapter.
        waitUntil { hub.adapter.list.size == 2 }
        // Laying the list out binds its rows, so texts() and row() can read them.
        lay(hub.findViewById(R.id.recyclerView))
        return hub
    }

    /** Logs in and taps an entry of the Tool tab. */
    fun tool(entry: Int): Activity {
        val main = login()
        // Child 1 of the bottom bar is the Tool tab; its entries only exist after the tab is
        // shown, which is why the next line waits.
        main.findViewById<android.view.ViewGroup>(R.id.bottomSelectView).getChildAt(1).performClick()
        waitUntil { main.findViewById<View>(entry) != null }
        main.findViewById<View>(entry).performClick()
        // next() gives null when no activity starts within its timeout, and the !! then fails the
        // test with a NullPointerException.
        return next(main)!!
    }

    /**
     * Measures at exactly 1000 by 1600 and lays out at that size; a list holds view holders only
     * for the rows that fit in this area.
     */
    fun lay(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1000, 1600)
    }

    fun row(rv: RecyclerView, position: Int): View {
        lay(rv)
        // The !! throws when the position is -1 or lies outside the laid-out rows.
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Picks floors of a table row ("同步") in the floor picker and waits for their download. */
    fun sync(hub: DownTableActivity, tableRow: Int, vararg floors: String): AcmNewSelectFloorActivity {
        // Taps the "同步" label of the row, or the clickable view that holds it.
        tapLabel(row(hub.findViewById(R.id.recyclerView), tableRow), "同步")
        val picker = next(hub) as AcmNewSelectFloorActivity
        waitUntil { picker.adapter.list.isNotEmpty() }
        // An unknown floor name gives index -1; click() then finds no holder and its !! fails the
        // test.
        for (floor in floors) click(picker.findViewById(R.id.recyclerView), picker.adapter.list.indexOfFirst { it.name == floor })
        tapLabel(picker.window.decorView, "确定")
        // With no floor ticked the picker stays open, so this waits only 3 seconds and then skips
        // both result delivery and the sync wait; the picker is returned either way so tests can
        // inspect it.
        if (waitUntil(3000) { picker.isFinishing }) {
            // Hands the picker's result back to the hub by hand; the hub's download is then
            // awaited through isSync.
            shadowOf(hub).receiveResult(picker.intent, result(picker).first, result(picker).second)
            // The download may take up to 15 seconds before ACMContants.isSync turns false.
            assertTrue(waitUntil(15000) { !ACMContants.isSync })
        }
        return picker
    }

    /** Picks a project through the title, as the user does. */
    fun pickProject(screen: Activity, id: String, name: String) {
        (screen.findViewById<android.view.ViewGroup>(R.id.titleView).getChildAt(0)).performClick()
        // The picker page itself is never driven; the line below hands the screen an OK result
        // carrying a BaseSelectPBean under the extra "bean".
        val picker = next(screen) as SelectSupplierPageActivity
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("bean", BaseSelectPBean().apply { this.id = id; this.name = name }))
    }

    /** Downloads the first table's floors and opens a floor's plan from the table browser, as the user does. */
    lateinit var hubActivity: DownTableActivity

    /**
     * Opens "1层" unless a different floor name is given, but always syncs both floors first.
     */
    fun plan(floor: String = "1层"): ACMDeatilActivity {
        val hub = hub()
        // Kept so tests can press the hub's upload button once they have measured on the plan.
        hubActivity = hub
        sync(hub, 0, "1层", "2层")
        // Waits until both plan images in Constant.FILEDIR are non-empty files, so the plan screen
        // has a picture to place pins on.
        waitUntil { File(Constant.FILEDIR + "f1.png").length() > 0 && File(Constant.FILEDIR + "f2.png").length() > 0 }
        click(hub.findViewById(R.id.recyclerView), 0)
        val browser = next(hub) as TableSearchActivity
        val qyms = browser.qymsFragment
        // The browser goes down one level per tap (building, unit, floor), and each level replaces
        // the list, so each name is awaited before its row is tapped.
        for (name in listOf("1栋", "1单元", floor)) {
            waitUntil { qyms.adapter.list.any { it.name == name } }
            click(qyms.recyclerView, qyms.adapter.list.indexOfFirst { it.name == name })
        }
        qyms.cardToNest.performClick()
        val plan = next(browser) as ACMDeatilActivity
        // The plan is ready once the dot layout has loaded at least one point.
        waitUntil { dots(plan).allIconInfos.isNotEmpty() }
        return plan
    }

    fun dots(plan: Activity): ACMImageDotLayout = plan.findViewById(R.id.imageDotLayout)

    /** The pin of a point on the plan. */
    fun pin(plan: Activity, pointId: String): ImageView {
        val dots = dots(plan)
        // Matches a child by the id of its ImageDotLayout.IconBean tag; first() throws
        // NoSuchElementException when no pin carries that point id.
        return (0 until dots.childCount).map { dots.getChildAt(it) }.first { (it.tag as? ImageDotLayout.IconBean)?.id == pointId } as ImageView
    }

    /**
     * The resource id the pin's drawable was made from, which tests compare with R.mipmap ids to
     * tell the pin's state.
     */
    fun pinRes(plan: Activity, pointId: String) = shadowOf(pin(plan, pointId).drawable).createdFromResId

    /** The number field of a result row (edit row, cell) of a check item row in the point's pop. */
    fun cell(item: View, edit: Int, cell: Int = 0): EditText =
            row(row(item.findViewById(R.id.editRecyclerView), edit).findViewById(R.id.editItemRecyclerView), cell).findViewById(R.id.edNumberResult)

    /**
     * True only when a dialog exists and is showing; the tests use this as the sign that a loader
     * is open.
     */
    fun loaderShown() = ShadowDialog.getLatestDialog()?.isShowing == true

    /**
     * first() throws if no local result row has this service_id.
     */
    fun localResult(id: String) = SugarRecord.find(ResultListBean::class.java, "service_id = ?", id).first()

    /**
     * Counts the backend requests whose path ends with the given suffix.
     */
    fun requests(path: String) = backend.requests.count { it.path.endsWith(path) }
}
