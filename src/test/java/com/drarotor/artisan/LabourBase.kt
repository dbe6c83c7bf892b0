package com.drarotor.artisan

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.GridView
import android.widget.TextView
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.employmentManagement.utils.ConfigUtils
import com.drarotor.artisan.employmentManagement.view.EmploymentManagermentNewView
import com.aigestudio.wheelpicker.WheelPicker
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.LocalDate

/** Labour management tests: the hub opened as the project detail's 用工管理 tile does, and small helpers. */
abstract class LabourBase : AppTest() {
    /**
     * Fixed once per test instance, so every date a test builds or asserts is counted from the
     * same day.
     */
    val today: LocalDate = LocalDate.now()

    /** Logs in and opens the labour hub of project p1 as the tile does, after the project detail set ConfigUtils. */
    fun openHub(): EmploymentManagermentNewView {
        login()
        // Fails the test at once if login left no employee bean.
        val employee = LoginBeanUtil(app).getEmployeeBean()!!
        // These fields must be set before the launch below, because the hub reads the project from
        // ConfigUtils.
        ConfigUtils.programName = "锦江花园三期"
        ConfigUtils.comId = employee.comId
        ConfigUtils.employeeId = employee.id
        ConfigUtils.employeeType = employee.employeeType
        ConfigUtils.programId = "p1"
        ConfigUtils.programInfo = "锦江区-锦江置业-锦江花园三期"
        return launch(EmploymentManagermentNewView::class.java, Bundle())
    }

    /** Taps the hub's tile at position and starts the screen it asks for. */
    fun tile(hub: Activity, position: Int): Activity {
        // Tile positions follow the grid's order, e.g. 3 is the labour pool and 4 the teams.
        hub.findViewById<GridView>(R.id.grd).performItemClick(null, position, 0)
        // Fails the test if the tap started no screen.
        return next(hub)!!
    }

    fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** The content of the pop shown last. */
    fun popup(): View = shadowOf(app).latestPopupWindow.contentView

    /**
     * Acts on the newest pop, so once a nested pop opens, taps go to it and not to the one below.
     */
    fun tap(id: Int) = popup().findViewById<View>(id).performClick()

    /** In a CheckTimePop shown by rb3: picks the start and end dates (each through the date pop) and confirms. */
    fun chooseRange(a: Activity, start: LocalDate, end: LocalDate) {
        a.findViewById<View>(R.id.rb3).performClick()
        // Kept here because each date pop replaces the latest pop, and btn_ok must be found in the
        // range pop.
        val range = popup()
        for ((id, day) in listOf(R.id.tv_startdate to start, R.id.tv_enddate to end)) {
            range.findViewById<View>(id).performClick()
            // DatePicker months count from 0, so a March date (monthValue 3) is passed as 2.
            popup().findViewById<DatePicker>(R.id.date).updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
            tap(R.id.tvOk)
        }
        range.findViewById<View>(R.id.btn_ok).performClick()
    }

    /** In the wheel pop shown last: turns the wheel with that id to position and confirms. */
    fun pickWheel(position: Int, id: Int = R.id.wheel) {
        // false sets the position without scrolling, so tvOk reads the new item at once.
        popup().findViewById<WheelPicker>(id).setSelectedItemPosition(position, false)
        tap(R.id.tvOk)
    }

    /** Answers the album pick the activity asked for with a file holding content. */
    fun pickFromAlbum(a: Activity, content: String) {
        tap(R.id.tvAlbum)
        // The album tap must have started an activity for result; its intent carries the request
        // code that the reply below is matched by.
        val asked = shadowOf(a).nextStartedActivityForResult
        // nanoTime keeps file names apart when a test picks more than once; the file holds the
        // caller's plain text.
        val file = File(app.cacheDir, "photo${System.nanoTime()}.jpg").apply { writeText(content) }
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(file)))
    }
}
