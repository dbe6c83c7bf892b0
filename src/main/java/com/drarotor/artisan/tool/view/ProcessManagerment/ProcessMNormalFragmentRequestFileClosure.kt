/*
 * Handles the server reply to a file upload. A reply that parses with status "0" records the
 * uploaded file, with the returned id as its id, at the front of the file list of the currently
 * checked adapter item, then posts a success runnable to the UI thread. Unparsable JSON or any
 * other status posts a rejected runnable, and a transport failure posts a request-error runnable.
 * Each runnable receives this callback, so it can reach both the fragment and the file.
 */
package com.drarotor.artisan.tool.view.ProcessManagerment

import com.drarotor.artisan.tool.bean.FileRecBean
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class ProcessMNormalFragmentRequestFileClosure internal constructor(internal val fragment: ProcessMNormalFragment, internal val file: File) : OkHttpUtil.ResultCallBack {

    override fun successListener(call: Call, response: Response?) {
        val joStr = response?.body()?.string() ?: ""
        val jo = try {
            JSONObject(joStr)
        } catch (e: JSONException) {
            fragment.activity?.runOnUiThread(ProcessMNormalFragmentUploadRejectedRunnable(this))
            return
        }
        if (jo.getString("status") == "0") {
            // The checked position is read when the reply arrives, so the bean joins whichever
            // item is checked at that moment; the list is changed before the success runnable is
            // posted.
            val list = fragment.adapter.list[fragment.adapter.curCheckPosition].fileAdapter?.list
            if (list != null) {
                val bean = FileRecBean()
                bean.file = file
                bean.id = jo.getString("data")
                bean.fileName = file.name
                bean.fileSize = file.length()
                list.add(0, bean)
            }
            fragment.activity?.runOnUiThread(ProcessMNormalFragmentUploadSuccessRunnable(this))
        } else {
            fragment.activity?.runOnUiThread(ProcessMNormalFragmentUploadRejectedRunnable(this))
        }
    }

    override fun failListener(call: Call, e: IOException, message: String) {
        fragment.activity?.runOnUiThread(ProcessMNormalFragmentUploadRequestErrorRunnable(this))
    }
}
