/*
 * Looks up the completion percentage for the floor id passed in the activity's intent, then posts
 * the formatted value to the tvPresent label.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.widget.TextView
import com.drarotor.artisan.R
import com.drarotor.artisan.app.SQLManager
import com.wusy.wusylibrary.util.CommonUtil

class ACMDeatilActivityCalcPresentClosure(val activity: ACMDeatilActivity): Runnable {
    override fun run() {
        val persent = SQLManager.findPointResultCompletePresentById(activity.intent.getStringExtra("floorId"))
        // Only the label update is posted to the UI thread; the database query runs on whichever
        // thread calls run().
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                activity.findViewById<TextView>(R.id.tvPresent).setText("已测量"+CommonUtil.formatPresent(persent))
            }
        })
    }
}
