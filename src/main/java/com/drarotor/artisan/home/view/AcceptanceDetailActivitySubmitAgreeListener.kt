/*
 * Sends an approval for an acceptance report: it builds a JSON body with check status 1, the
 * report id and the logged-in employee's details, shows the activity's loading view and hands the
 * body to the activity's model.
 */
package com.drarotor.artisan.home.view

import android.view.View
import com.drarotor.artisan.home.bean.AcceptanceDetailBean
import org.json.JSONObject

class AcceptanceDetailActivitySubmitAgreeListener(private val bean: AcceptanceDetailBean.DataBean, private val activity: AcceptanceDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val jo = JSONObject()
        jo.put("checkStatus", "1")
        // For type 1 the id sent is that of the first audit entry, and with no entries only a
        // toast is shown. Other types, including a missing contract, send the report's own id.
        if ((bean.contract?.type
                        ?: "") == "1") {//合同类型为1时须先核算
            if ((bean.auditList?.size ?: 0) == 0) {
                activity.showToast("请先进行核算")
                return
            }
            jo.put("reportId", bean.auditList?.get(0)?.id ?: "")
        } else {
            jo.put("reportId", bean.id)
        }

        jo.put("deptName", activity.loginBeaUtil.employeeBean?.dept?.deptName ?: "")
        jo.put("employeeId", activity.loginBeaUtil.employeeBean?.id ?: "")
        jo.put("employeeName", activity.loginBeaUtil.employeeBean?.userName ?: "")
        jo.put("deptName", activity.loginBeaUtil.employeeBean?.dept?.deptName ?: "")
        activity.showLoadImage()
        activity.model.requestAddOrUpdateSuggestion(activity, jo.toString())
    }
}
