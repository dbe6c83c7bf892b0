/*
 * Confirms the floor choice by collecting the IDs of selected level-2 rows, then checking each one
 * on a background thread against stored results and points. The first floor with existing data
 * hides the loader and opens the confirmation popup. If no floor has data, the IDs and the
 * incoming position are returned as RESULT_OK and the activity closes.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.drarotor.artisan.app.SQLManager

internal class AcmNewSelectFloorActivityConfirmClickListener(private val activity: AcmNewSelectFloorActivity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        activity.showLoadImage()
        val selectIds = ArrayList<String>()

        val data = Intent()
        for(b in activity.adapter.list) {
            if(b.level == 2) {
                if(b.isSelect) {
                    selectIds.add(b.id)
                }
            }
        }
        // When nothing is selected, the loader is hidden and no thread starts, so the screen stays
        // open.
        if (selectIds.isEmpty()) {
            activity.hideLoadImage()
            return
        }
        val bundle = Bundle()
        bundle.putStringArrayList("selectIds", selectIds)
        // Echoes the position extra the activity was opened with, or 0 when it is absent.
        bundle.putInt("position", activity.intent.extras?.getInt("position") ?: 0)
        data.putExtras(bundle)


        Thread {
            for (i in 0 until selectIds.size) {


                val fid = activity.intent.extras?.getString("formId") ?: ""

                val result = SQLManager.findResultForUpDateByFloorId(fid, selectIds[i])
                val po = SQLManager.findPointForUpDateByFloorId(fid, selectIds[i])
                // A selected floor that already has stored results or points needs confirmation
                if(result.isNotEmpty() || po.isNotEmpty()) {
                    activity.runOnUiThread {
                        activity.hideLoadImage()
                        activity.isOkPop.showPopupWindow()
                    }
                    break
                }
                else {
                    // This is reached only after every earlier floor was checked without data. For
                    // example, with 3 selected IDs the result is set at i == 2.
                    if(i == selectIds.size - 1) {
                        activity.runOnUiThread {
                            activity.hideLoadImage()
                            activity.setResult(Activity.RESULT_OK, data)
                            activity.finish()
                        }
                    }
                }
            }
        }.start()
    }
}
