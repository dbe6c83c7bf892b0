/*
 * Shows an update prompt, then downloads the APK with OkHttpUtil into Constant.FILEDIR and hands
 * it to the system installer. The url from start is kept for download, and the dialog is kept so
 * the download callbacks and changeButtonToUpdate can reach its positive button. From API 26,
 * without install permission, that button opens the unknown-sources settings screen instead of
 * downloading.
 */
package com.drarotor.artisan.downApk

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.widget.Toast
import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.File

/**
 * 应用更新：提示新版本，下载APK并安装。cancelable为false时必须更新。
 */
class DownLoadApkUtil(private val activity: Activity) {
    private var dialog: AlertDialog? = null
    private var url = ""

    fun start(url: String, description: String?, cancelable: Boolean) {
        this.url = url
        val builder = AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(description ?: "")
                .setCancelable(cancelable)
                .setPositiveButton(if (canInstall()) "立即更新" else "去授权", null)
        // Without a negative button and with setCancelable(false), back presses and outside
        // touches do not close the dialog, and the positive button never dismisses it, so it stays
        // up until a download succeeds.
        if (cancelable) builder.setNegativeButton("以后再说", null)
        val dialog = builder.create()
        this.dialog = dialog
        dialog.show()
        // The listener is attached after show() rather than through the builder, because a builder
        // listener dismisses the dialog on every click and getButton returns null before show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            if (canInstall()) {
                download()
            } else {
                activity.startActivityForResult(Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                        Uri.parse("package:${activity.packageName}")), 618)
            }
        }
    }

    /**
     * 获得安装权限后，按钮改为立即更新
     */
    fun changeButtonToUpdate() {
        dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.text = "立即更新"
    }

    /**
     * Below API 26 installing needs no per-app permission; from 26 the app must be allowed to
     * install unknown apps.
     */
    private fun canInstall(): Boolean =
            Build.VERSION.SDK_INT < 26 || activity.packageManager.canRequestPackageInstalls()

    private fun download() {
        val button = dialog?.getButton(DialogInterface.BUTTON_POSITIVE)
        // Disabled during the download so repeated clicks cannot start a second one; it is
        // re-enabled on failure.
        button?.isEnabled = false
        // The name is the text after the last '/': ".../app-2.apk" gives "app-2.apk", while a URL
        // ending in '/' gives an empty string that becomes "artisan.apk".
        val fileName = url.substring(url.lastIndexOf('/') + 1).ifEmpty { "artisan.apk" }
        OkHttpUtil.getInstance().download(url, 0, Constant.FILEDIR, fileName, object : OkHttpUtil.OnDownloadListener {
            override fun onDownloading(progress: Int, file: File?) {
                // Each callback posts its view changes with runOnUiThread, so the dialog and
                // button are touched only on the UI thread, whatever thread reports progress.
                activity.runOnUiThread { button?.text = "下载中 $progress%" }
            }

            override fun onDownloadSuccess(downfile: File?, file: File?) {
                activity.runOnUiThread {
                    dialog?.dismiss()
                    // Installs the second argument; if it is null the dialog just closes.
                    file?.let { install(it) }
                }
            }

            override fun onDownloadFailed(error: String?) {
                activity.runOnUiThread {
                    button?.isEnabled = true
                    button?.text = "立即更新"
                    Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun install(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", file)
        } else {
            Uri.fromFile(file)
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }
}
