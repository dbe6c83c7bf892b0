/*
 * Download listener for one whole-table data file. On success it passes the file's text to the
 * adapter's initDBData with an empty form id and hides the row's progress bar on the UI thread.
 * Success and failure both clear the global sync flag.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import android.view.View
import com.drarotor.artisan.tool.view.ActualMeasurementNew.ACMContants
import com.orhanobut.logger.Logger
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.File

/**
 * 整表数据文件下载完成：写入本地表
 */
internal class DownTableAdapterDownLoadFileClosure(private val adapter: DownTableAdapter, private val fileName: String,
                                                   private val holder: DownTableAdapter.ArrivalsViewHolder) : OkHttpUtil.OnDownloadListener {
    override fun onDownloadSuccess(downfile: File?, file: File?) {
        // file!! throws a NullPointerException if the downloader reports success without a local
        // file.
        adapter.initDBData("", file!!.readText())
        ACMContants.isSync = false
        adapter.ma?.runOnUiThread { holder.progressBar.visibility = View.GONE }
    }

    override fun onDownloading(progress: Int, file: File?) {
    }

    override fun onDownloadFailed(error: String?) {
        Logger.i("$fileName 下载失败：$error")
        ACMContants.isSync = false
    }
}
