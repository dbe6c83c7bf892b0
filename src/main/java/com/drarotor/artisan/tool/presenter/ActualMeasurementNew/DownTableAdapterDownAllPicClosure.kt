/*
 * Download listener for floor-plan images that only logs the outcome, reading the file name from
 * the shared AtomicReference inside each callback, so it logs whatever name is current at that
 * moment.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import com.orhanobut.logger.Logger
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.File
import java.util.concurrent.atomic.AtomicReference

/**
 * 户型图下载
 */
internal class DownTableAdapterDownAllPicClosure(private val fileName: AtomicReference<String?>) : OkHttpUtil.OnDownloadListener {
    override fun onDownloadSuccess(downfile: File?, file: File?) {
        Logger.i("户型图 ${fileName.get()} 下载完成")
    }

    override fun onDownloading(progress: Int, file: File?) {
    }

    override fun onDownloadFailed(error: String?) {
        Logger.i("户型图 ${fileName.get()} 下载失败：$error")
    }
}
