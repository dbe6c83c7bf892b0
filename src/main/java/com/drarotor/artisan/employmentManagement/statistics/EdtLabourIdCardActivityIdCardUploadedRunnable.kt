/*
 * Runs after a successful photo upload: stores the response data as the labourer's idCarda, then
 * passes it to GetIdCardNum for the number.
 */
package com.drarotor.artisan.employmentManagement.statistics

import com.drarotor.artisan.employmentManagement.bean.UploadFileBean
import java.util.concurrent.atomic.AtomicReference

class EdtLabourIdCardActivityIdCardUploadedRunnable(private val closure: EdtLabourIdCardActivityFileUploadNewfunClosure,
                                private val bean: AtomicReference<UploadFileBean?>) : Runnable {
    override fun run() {
        closure.activity.addOrUpDataLabourEntity.idCarda = bean.get()!!.data
        closure.activity.GetIdCardNum(closure.activity.addOrUpDataLabourEntity.idCarda)
    }

}
