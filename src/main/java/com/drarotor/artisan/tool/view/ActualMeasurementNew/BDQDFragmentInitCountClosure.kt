/*
 * Counts BD records for the five status codes "0" to "4" on a background thread, filtered by the
 * formId extra, BDfloorId and BDpointId. It then writes each count into its label on the UI
 * thread.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import com.drarotor.artisan.app.SQLManager

internal class BDQDFragmentInitCountClosure(private val fragment: BDQDFragment):Runnable{
    override fun run() {
        // Codes map to labels in order: 0 overdue, 1 near due, 2 within a week, 3 longer, 4
        // unscheduled.
        var outTime=SQLManager.findBDListCount("0",fragment.activity!!.intent.getStringExtra("formId"),fragment.BDfloorId,fragment.BDpointId)
        var onTime=SQLManager.findBDListCount("1",fragment.activity!!.intent.getStringExtra("formId"),fragment.BDfloorId,fragment.BDpointId)
        var onWeek=SQLManager.findBDListCount("2",fragment.activity!!.intent.getStringExtra("formId"),fragment.BDfloorId,fragment.BDpointId)
        var onLong=SQLManager.findBDListCount("3",fragment.activity!!.intent.getStringExtra("formId"),fragment.BDfloorId,fragment.BDpointId)
        var unTime=SQLManager.findBDListCount("4",fragment.activity!!.intent.getStringExtra("formId"),fragment.BDfloorId,fragment.BDpointId)

        fragment.activity?.runOnUiThread(object :Runnable{
            override fun run() {
                // For example, an outTime of 5 shows as 超期(5).
                fragment.tvOutTime.text="超期($outTime)"
                fragment.tvOnTime.text="临期($onTime)"
                fragment.tvOnWeek.text="一周内($onWeek)"
                fragment.tvOnLong.text="更久($onLong)"
                fragment.tvUnTime.text="未定时($unTime)"
            }
        })
    }
}
