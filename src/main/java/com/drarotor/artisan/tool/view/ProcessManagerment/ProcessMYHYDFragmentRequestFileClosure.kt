/*
 * Handles the server's reply to a file upload started from ProcessMYHYDFragment. Status "0"
 * prepends a FileRecBean, built from the uploaded file and the returned data id, to the file list
 * of the fragment's checked item and posts a success runnable. Any other status posts a rejected
 * runnable. Failed requests and unparsable replies post the error runnable on the UI thread.
 */
package com.drarotor.artisan.tool.view.ProcessManagerment

import com.drarotor.artisan.tool.bean.FileRecBean
import com.drarotor.artisan.tool.bean.ProcessManagerment.ProcessManagermentBean
import com.wusy.wusylibrary.util.OkHttpUtil
import okhttp3.Call
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException

class ProcessMYHYDFragmentRequestFileClosure(val fragment: ProcessMYHYDFragment,val file : File): OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        val joStr = response?.body()?.string() ?: ""
        // A missing body becomes "", which JSONObject also rejects, so it reaches failListener
        // with a null exception.
        val jo = try { JSONObject(joStr) } catch (e: JSONException) { failListener(call, null, e.message); return }
        if (jo.getString("status") == "0"){
            val bean = fragment.adapter.list[fragment.adapter.curCheckPosition] as ProcessManagermentBean
            bean.fileAdapter?.list?.add(0, FileRecBean().also {
                it.file = file
                it.id = jo.getString("data")
                it.fileName = file.name
                it.fileSize = file.length()
            })
            fragment.activity?.runOnUiThread(ProcessMYHYDFragmentUploadSuccessRunnable(this))
        }else{
            fragment.activity?.runOnUiThread(ProcessMYHYDFragmentUploadRejectedRunnable(this))
        }
    }

    override fun failListener(call: Call?, e: IOException?, message: String?) {
        fragment.activity?.runOnUiThread(ProcessMYHYDFragmentUploadRequestErrorRunnable(this))
    }

}
