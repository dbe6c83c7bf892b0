/*
 * Turns Handler messages into UI on the activity: what 0 builds and shows a name picker from an
 * EmployeeBean, and what 1 shows the message object as a toast.
 */
package com.drarotor.artisan.home.view

import android.os.Handler
import android.os.Message
import com.drarotor.artisan.home.bean.EmployeeBean
import com.drarotor.artisan.pop.RightSelectPop
import java.util.concurrent.atomic.AtomicReference

class ProgramDetailMoreActivityEmpHandlerClosure(val activity: ProgramDetailMoreActivity) : Handler() {
    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        // A null message falls to branch 1.
        when (msg?.what ?: 1) {
            0 -> {
                // The bean goes into an AtomicReference shared with the picker's listener.
                val bean = AtomicReference<EmployeeBean?>(msg?.obj as EmployeeBean)

                var nameList = ArrayList<String>()
                // Null data gives an empty picker, and a null userName becomes an empty string, so
                // names stay index-aligned with data.
                for (item in bean.get()?.data ?: listOf()) {
                    nameList.add(item.userName ?: "")
                }

                activity.popPerson = RightSelectPop(activity, nameList)

                activity.popPerson!!.setOnOutSideTouchListener(ProgramDetailMoreActivityParticipantsPickedListener(this, bean))
                activity.popPerson!!.setDefatult(activity.participantNames)

                activity.popPerson!!.showPopupWindow()
            }
            1 -> {
                activity.showToast(msg?.obj.toString())
            }
        }
        // Runs after every message, whatever its what value.
        activity.hideLoadImage()
    }

}
