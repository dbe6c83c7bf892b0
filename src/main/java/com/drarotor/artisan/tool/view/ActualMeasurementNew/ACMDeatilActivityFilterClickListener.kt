/*
 * Handles a tap by running ACMDeatilActivityShowFilterPopRunnable for the activity on a new
 * thread.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.view.View

internal class ACMDeatilActivityFilterClickListener(val activity: ACMDeatilActivity) : View.OnClickListener{
    override fun onClick(it: View?) {
        Thread(ACMDeatilActivityShowFilterPopRunnable(activity)).start()
    }
}
