/*
 * Bottom popup with two date pickers. OK sends both dates as yyyy-MM-dd strings to the listener
 * and closes; cancel only closes.
 */
package com.drarotor.artisan.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.DatePicker
import android.widget.TextView
import com.drarotor.artisan.R
import razerdp.basepopup.BasePopupWindow

/**
 * 选择开始与结束日期（yyyy-MM-dd）
 */
class DateSDSelectPop(context: Context) : BasePopupWindow(context) {
    private val dpStart = findViewById<DatePicker>(R.id.dpStart)
    private val dpEnd = findViewById<DatePicker>(R.id.dpEnd)
    /**
     * Null until setListener is called; OK then only closes the popup.
     */
    private var listener: ClickOkListener? = null

    interface ClickOkListener {
        fun clickOk(startTime: String, endTime: String)
    }

    init {
        popupGravity = Gravity.BOTTOM
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvOk).setOnClickListener {
            // Both dates are sent exactly as picked; no order between them is checked here.
            listener?.clickOk(format(dpStart), format(dpEnd))
            dismiss()
        }
    }

    fun setListener(listener: ClickOkListener) {
        this.listener = listener
    }

    /**
     * DatePicker months count from 0, hence the +1: month index 0 and day 5 give "-01-05".
     * Formatting uses the default locale.
     */
    private fun format(picker: DatePicker) = String.format("%04d-%02d-%02d", picker.year, picker.month + 1, picker.dayOfMonth)

    /**
     * Content comes from pop_date_sd_select.
     */
    override fun onCreateContentView(): View = createPopupById(R.layout.pop_date_sd_select)

    override fun onCreateShowAnimation(): Animation = getTranslateVerticalAnimation(1f, 0f, 300)

    override fun onCreateDismissAnimation(): Animation = getTranslateVerticalAnimation(0f, 1f, 300)
}
