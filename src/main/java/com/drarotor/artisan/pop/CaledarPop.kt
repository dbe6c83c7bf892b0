/*
 * Bottom popup with a month calendar for picking one day. A header shows the month in view, and
 * buttons scroll to the previous or next month. A user tap on a day goes to the listener and
 * closes the popup. setCanSelectFluther(false) limits the range so that no day after today can be
 * picked.
 */
package com.drarotor.artisan.pop

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import com.drarotor.artisan.R
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import razerdp.basepopup.BasePopupWindow

/**
 * 月历选择一天，选中后回调并关闭；setCanSelectFluther(false)时今天之后的日期不能选
 */
class CaledarPop(activity: Activity, private val listener: OnUpdateListener) : BasePopupWindow(activity) {
    /**
     * Views are found while the object is built; the base popup's content view must already be
     * created by then.
     */
    private val calendarView = findViewById<CalendarView>(R.id.calendarView)
    private val tvMonth = findViewById<TextView>(R.id.tvMonth)

    interface OnUpdateListener {
        fun updateView(calendar: Calendar?)
    }

    init {
        popupGravity = Gravity.BOTTOM
        // The header starts at the current year and month and then follows every month change.
        tvMonth.text = "${calendarView.curYear}年${calendarView.curMonth}月"
        calendarView.setOnMonthChangeListener { year, month -> tvMonth.text = "${year}年${month}月" }
        calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            // Taps outside the set range do nothing, and the popup stays open.
            override fun onCalendarOutOfRange(calendar: Calendar) {
            }

            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                // Only user taps report and close; selections with isClick false are ignored.
                if (isClick) {
                    listener.updateView(calendar)
                    dismiss()
                }
            }
        })
        findViewById<View>(R.id.tvPre).setOnClickListener { calendarView.scrollToPre() }
        findViewById<View>(R.id.tvNext).setOnClickListener { calendarView.scrollToNext() }
    }

    /**
     * Passing true changes nothing, so a range set earlier stays in place. Passing false caps the
     * range at today's year, month and day.
     */
    fun setCanSelectFluther(canSelect: Boolean) {
        if (!canSelect) calendarView.setRange(1970, 1, 1, calendarView.curYear, calendarView.curMonth, calendarView.curDay)
    }

    /**
     * Content comes from the pop_calendar layout.
     */
    override fun onCreateContentView(): View = createPopupById(R.layout.pop_calendar)

    /**
     * Slides in from below, and out again, over 300 ms.
     */
    override fun onCreateShowAnimation(): Animation = getTranslateVerticalAnimation(1f, 0f, 300)

    override fun onCreateDismissAnimation(): Animation = getTranslateVerticalAnimation(0f, 1f, 300)
}
