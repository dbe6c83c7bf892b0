/*
 * Blocks its thread two seconds, then hands url, file and maps to OkHttpUtil's upload with an
 * UpdateLogCallback for this runnable.
 */
package com.drarotor.artisan.me.view

import com.wusy.wusylibrary.util.OkHttpUtil
import java.io.File

internal class UpdateLogRunnable(internal val view: MeView, private val url: String, private val file: File, private val maps: HashMap<String, String>) : Runnable {


    override fun run() {
        // Sleeping here would freeze the UI, so this must run on a worker thread.
        Thread.sleep(2000)
        OkHttpUtil.getInstance().upLoadFile(url, "file", file, maps, UpdateLogCallback(this))
    }
}
