/*
 * Lets the user walk external storage and pick a file. Each folder lists its subfolders first,
 * then files. A tap on a folder opens it, and a tap on a file returns its path as filePath with
 * RESULT_OK. Back climbs to the parent until the storage root is reached.
 */
package com.drarotor.artisan.pop

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.widget.ArrayAdapter
import android.widget.ListView
import com.drarotor.artisan.R
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.TitleView
import java.io.File

/**
 * 选择本地文件：从外部存储逐级进入目录，点文件返回其路径（extra filePath）
 */
class FileSelectActivity : BaseActivity() {
    /**
     * The folder on screen; onBackPressed climbs from it.
     */
    private var dir: File = Environment.getExternalStorageDirectory()
    private var files: List<File> = emptyList()

    override fun getContentViewId(): Int = R.layout.activity_file_select

    override fun findView() {
    }

    override fun init() {
        findViewById<TitleView>(R.id.titleView).setTitle("选择文件").showBackButton(true, this).build()
        findViewById<ListView>(R.id.listView).setOnItemClickListener { _, _, position, _ ->
            val file = files[position]
            if (file.isDirectory) {
                show(file)
            } else {
                setResult(Activity.RESULT_OK, Intent().putExtra("filePath", file.path))
                finish()
            }
        }
        show(dir)
    }

    private fun show(folder: File) {
        dir = folder
        // An unreadable folder gives null and shows as empty. Folders sort before files, then by
        // case-sensitive name, so b.txt, a and c show as a/, c/, b.txt.
        files = (folder.listFiles() ?: emptyArray()).sortedWith(compareBy({ !it.isDirectory }, { it.name }))
        findViewById<ListView>(R.id.listView).adapter =
                ArrayAdapter(this, android.R.layout.simple_list_item_1, files.map { if (it.isDirectory) it.name + "/" else it.name })
    }

    override fun onBackPressed() {
        val parent = dir.parentFile
        // At the storage root, or with no parent, back closes the screen with no result set.
        if (dir != Environment.getExternalStorageDirectory() && parent != null) show(parent) else super.onBackPressed()
    }
}
