/*
 * Download listener that chains per-floor data files one at a time. Each success writes one file
 * into the local tables through initDBData, bumps the shared DownLoadBean counter and asks the
 * adapter for the next file until the count reaches list.size. After the last file it stamps an
 * update-time row for every floor id and for the form itself, refreshes the adapter's count and
 * list, and clears the sync flag. A failure ends the chain, hides the progress bar and shows a
 * toast.
 */
package com.drarotor.artisan.tool.presenter.ActualMeasurementNew

import android.view.View
import com.drarotor.artisan.dbBean.DBTable
import com.drarotor.artisan.tool.bean.ActualMeasurementNew.DownLoadBean
import com.drarotor.artisan.tool.view.ActualMeasurementNew.ACMContants
import com.orhanobut.logger.Logger
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 逐个下载楼层数据文件：写入本地表，全部完成后记录各楼层的同步时间
 */
internal class DownTableAdapterDownLoadFileCutClosure(private val adapter: DownTableAdapter, private val downLoadBean: DownLoadBean, private val fileName: String,
                                                      private val formId: String, private val list: ArrayList<String>,
                                                      private val holder: DownTableAdapter.ArrivalsViewHolder, private val floorIdList: ArrayList<String>) : OkHttpUtil.OnDownloadListener {
    override fun onDownloadSuccess(downfile: File?, file: File?) {
        adapter.initDBData(formId, file!!.readText())
        downLoadBean.curCount++
        adapter.ma?.runOnUiThread { holder.progressBar.progress = downLoadBean.curCount * 100 / list.size }
        // Progress above is an integer percent: 2 of 3 files gives 2*100/3 = 66. While files
        // remain, the next one is requested and this call returns without stamping times.
        if (downLoadBean.curCount < list.size) {
            adapter.downLoadFileCut(formId, list, holder, downLoadBean, floorIdList)
            return
        }
        val now = Date()
        val form = formId
        // The extra empty floor id writes a form-level row whose serviceId is just formId. All
        // rows share the same timestamp.
        for (floor in floorIdList + "") {
            DBTable().apply {
                serviceId = form + floor
                formId = form
                floorId = floor
                updateTime = SimpleDateFormat("yyyy-MM-dd HH:mm").format(now)
                updateLongTime = now.time
            }.update()
        }
        adapter.updateBDCount()
        ACMContants.isSync = false
        adapter.ma?.runOnUiThread {
            holder.progressBar.visibility = View.GONE
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDownloading(progress: Int, file: File?) {
    }

    override fun onDownloadFailed(error: String?) {
        Logger.i("$fileName 下载失败：$error")
        ACMContants.isSync = false
        adapter.ma?.runOnUiThread {
            holder.progressBar.visibility = View.GONE
            adapter.ma?.showToast("同步失败")
        }
    }
}
