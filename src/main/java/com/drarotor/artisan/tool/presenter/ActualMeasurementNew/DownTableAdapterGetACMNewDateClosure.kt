/*
 * Callback for the request that lists whole-table data files. It parses the JSON body with Gson
 * into DownTableTextFilesBean and starts one adapter download per listed entry, all sharing the
 * same row holder.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import com.google.gson.Gson
import com.drarotor.artisan.tool.bean.ActualMeasurementNew.DownTableTextFilesBean
import com.drarotor.artisan.tool.view.ActualMeasurementNew.ACMContants
import com.wusy.wusylibrary.util.OkHttpUtil
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

/**
 * 整表数据文件列表：逐个下载
 */
internal class DownTableAdapterGetACMNewDateClosure(private val adapter: DownTableAdapter, private val holder: DownTableAdapter.ArrivalsViewHolder) : OkHttpUtil.ResultCallBack {
    override fun successListener(call: Call?, response: Response?) {
        val result = Gson().fromJson(response!!.body()!!.string(), DownTableTextFilesBean::class.java)
        // A null data list starts nothing and leaves the sync flag as it was.
        result.data?.forEach { adapter.downLoadFile(holder, it) }
    }

    override fun failListener(call: Call?, e: IOException?, message: String?) {
        ACMContants.isSync = false
    }
}
