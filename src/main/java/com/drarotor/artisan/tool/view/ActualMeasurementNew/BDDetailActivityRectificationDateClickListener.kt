/*
 * Handles taps on the rectification date: the first tap builds a CaledarPop and stores it on the
 * activity, later taps reuse it, and a picked day updates the date label and the bean.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.view.View
import android.widget.TextView
import com.haibin.calendarview.Calendar
import com.drarotor.artisan.R
import com.drarotor.artisan.pop.CaledarPop
import java.text.SimpleDateFormat

internal class BDDetailActivityRectificationDateClickListener(private val activity: BDDetailActivity) : View.OnClickListener {

    override fun onClick(it: View?) {
        if (activity.caledarPop == null) {
            activity.caledarPop = CaledarPop(activity, object : CaledarPop.OnUpdateListener {
                override fun updateView(calendar: Calendar?) {
                    // The label gets yyyy-MM-dd text, while the bean stores the raw epoch
                    // milliseconds as a string.
                    var dft = SimpleDateFormat("yyyy-MM-dd")
                    var curTime = dft.format(calendar?.getTimeInMillis())

                    activity.findViewById<TextView>(R.id.tvDate).setText(curTime)

                    activity.resultBean.rectificationTime = calendar?.getTimeInMillis().toString()
                    activity.resultBean.update()
                }
            })
            // Applied only once, when the popup is first created.
            activity.caledarPop!!.setCanSelectFluther(true)
        }

        activity.caledarPop!!.showPopupWindow()
    }
}
