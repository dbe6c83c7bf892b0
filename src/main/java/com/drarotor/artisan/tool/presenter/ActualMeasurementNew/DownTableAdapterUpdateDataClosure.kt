/*
 * Uploads one form's pending local data as a Runnable. It reads the form's points from SQLManager,
 * with each point's article items attached, plus its results and rectifications, and puts them in
 * an UploadBean along with the logged-in employee's id. If nothing is pending, it moves on to the
 * next form on the UI thread. Otherwise it posts the JSON, and DownTableAdapterUploadCallback
 * handles the reply.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.google.gson.Gson
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.app.SQLManager
import com.drarotor.artisan.tool.bean.ActualMeasurementNew.DownLoadBean
import com.drarotor.artisan.tool.bean.ActualMeasurementNew.UploadBean
import com.wusy.wusylibrary.util.OkHttpUtil

/**
 * Description : 上传此表格的本地数据.
 * PackageName : com.drarotor.artisan.tool.presenter.ActualMeasurementNew
 */
class DownTableAdapterUpdateDataClosure(val adapter: DownTableAdapter, val formId: String, val downLoadBean: DownLoadBean) : Runnable {
    override fun run() {
        val uploadBean = UploadBean()

        val pointList = SQLManager.findPointForUpDateByformId(formId)
        for (point in pointList) {
            // A point with a null serviceId is looked up with an empty string.
            val articleItemList = SQLManager.findArticleItemForUpDateByPointId(point.serviceId
                    ?: "")
            point.formPointArticleItemLinkList = articleItemList
        }
        uploadBean.pointList = pointList

        val resultList = SQLManager.findResultForUpDateByFormId(formId)
        uploadBean.resultList = resultList


        val rectifyList = SQLManager.findRectifyForUpDateByformId(formId)
        uploadBean.rectifyList = rectifyList

        uploadBean.formId = formId
        //记录操作此表格的人,上传需要
        val employeeBean = LoginBeanUtil(adapter.context).getEmployeeBean()
        uploadBean.employeeId = employeeBean?.id?:""

        //如果本地没有数据。跳过此表单
        if (uploadBean.pointList.isNullOrEmpty() and uploadBean.resultList.isNullOrEmpty() and uploadBean.rectifyList.isNullOrEmpty()) {
            adapter.ma!!.runOnUiThread(DownTableAdapterUploadNextTableRunnable(this))
        } else {
            // Order of the replacements matters: {"id":5,"serviceId":"a"} first becomes
            // {"dbId":5,"serviceId":"a"}, then {"dbId":5,"id":"a"}. Swapped, the server ids would
            // end up under "dbId".
            val uploadBeanJsonStr = Gson().toJson(uploadBean).replace("\"id\"","\"dbId\"").replace("\"serviceId\"","\"id\"")
            OkHttpUtil.getInstance().anysPost(UrlForOkhttp.requestACMSyncData(), "admin", uploadBeanJsonStr, DownTableAdapterUploadCallback(this))
        }

    }
}
