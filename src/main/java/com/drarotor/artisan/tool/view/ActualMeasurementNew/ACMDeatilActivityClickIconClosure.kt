/*
 * Handles the point pop's dismissal: it refreshes the dismissed point, then waits briefly on a
 * worker thread and reapplies the activity's saved matrix to the image dot layout.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import com.drarotor.artisan.R

class ACMDeatilActivityClickIconClosure(val activity: ACMDeatilActivity) : ACMDeatilPop.OnDismissListener {
    override fun onDismissListen(pointId: String) {
        // The point is refreshed right away on the calling thread, before the delayed matrix
        // restore.
        activity.updatePoint(pointId)
        Thread(object : Runnable {
            override fun run() {
                // give the pop a moment to close before restoring the image matrix
                Thread.sleep(50)
                // Views may only be changed on the UI thread, so the restore is posted back from
                // the sleeping worker.
                activity.runOnUiThread(object : Runnable {
                    override fun run() {
                        activity.findViewById<ACMImageDotLayout>(R.id.imageDotLayout).setMatrixToPhotoView(activity.curMatrix)
                    }
                })
            }
        }).start()
    }
}
