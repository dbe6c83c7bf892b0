/*
 * Shares one file through the system chooser as a content URI with a read grant; a null file is
 * ignored.
 */
package com.drarotor.artisan.app

import android.app.Activity
import android.content.Intent
import android.support.v4.content.FileProvider
import java.io.File

/**
 * 用系统分享发送文件
 */
object AndroidShareUtil {

    @JvmStatic
    fun share(activity: Activity, file: File?) {
        if (file == null) return
        // The authority must match the app's declared FileProvider and the file must lie under one
        // of its configured paths, else getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND)
                .setType("*/*")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, "分享"))
    }
}
