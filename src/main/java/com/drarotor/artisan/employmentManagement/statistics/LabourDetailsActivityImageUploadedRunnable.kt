/*
 * Posted after an image upload succeeds. It writes the returned data into the labourer field that
 * the activity's CHOOSE_TYPE selects, then saves the labourer through addOrUpDataLabour.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.drarotor.artisan.employmentManagement.bean.UploadFileBean
import java.util.concurrent.atomic.AtomicReference

class LabourDetailsActivityImageUploadedRunnable(private val callback: LabourDetailsActivityFileUploadNewClosure, private val bean: AtomicReference<UploadFileBean?>) : Runnable {

    override fun run() {
        // Store the upload result in the labourer field of the chosen image, then save the labourer
        if (callback.activity.CHOOSE_TYPE == callback.activity.CHOOSE_HD) {
            // bean must hold a non-null UploadFileBean by now, because get()!! throws otherwise.
            callback.activity.info.labourer.faceImg = bean.get()!!.data
        } else if (callback.activity.CHOOSE_TYPE == callback.activity.CHOOSE_IDCARDA) {
            callback.activity.info.labourer.idCarda = bean.get()!!.data
        } else if (callback.activity.CHOOSE_TYPE == callback.activity.CHOOSE_IDCARDB) {
            callback.activity.info.labourer.idCardb = bean.get()!!.data
        }
        // The save still runs when CHOOSE_TYPE matches none of the three kinds, sending the
        // labourer unchanged.
        callback.activity.addOrUpDataLabour()
    }
}
