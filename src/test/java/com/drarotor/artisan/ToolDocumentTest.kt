/*
 * Drives the Tool tab's 过程资料 screens: picking a project, choosing folders, attaching photos or
 * files and uploading documents. The results are checked in the backend's documents table or in
 * the local Sugar queue. The helpers share one pattern. A click opens a popup, the latest popup
 * window is read through the application shadow, lists are laid out by hand so their rows exist,
 * and camera or file choices come back as results fed to the activity. The wifi helper sets the
 * network type before upload, which decides whether documents are sent at once or offered for
 * local saving.
 */
package com.drarotor.artisan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.drarotor.artisan.app.CameraUtil
import com.drarotor.artisan.dbBean.ProcessMUpdateBean
import com.drarotor.artisan.home.view.ProcessMUpLoadStatusActivity
import com.drarotor.artisan.tool.view.ProcessManagerment.ProcessMActivity
import com.orm.SugarRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

class ToolDocumentTest : AppTest() {

    /** The Tool tab's 过程资料 entry, then the project 锦江花园三期. */
    private fun documents(): ProcessMActivity {
        val main = login()
        // Child 1 of the bottom bar is the Tool tab.
        main.findViewById<ViewGroup>(R.id.bottomSelectView).getChildAt(1).performClick()
        waitUntil { true }
        main.findViewById<View>(R.id.tvProcess).performClick()
        val picker = next(main)!!
        val rv = picker.findViewById<RecyclerView>(R.id.recyclerView)
        // The picker lists two projects; row 0 is 锦江花园三期, the program p1 that the uploads below
        // must carry.
        waitUntil { rv.adapter!!.itemCount == 2 }
        click(rv, 0)
        return next(picker) as ProcessMActivity
    }

    private fun wifi(on: Boolean) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Marks the active network as connected over Wi-Fi or mobile. The tests expect Wi-Fi to
        // upload at once and mobile to open a pop offering 本地保存.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                if (on) ConnectivityManager.TYPE_WIFI else ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))
    }

    /**
     * Only the most recently opened popup is returned, so this must be called after the click that
     * opens it.
     */
    private fun popup(): View = shadowOf(app).latestPopupWindow.contentView

    /** Row [position] of a list, laid out as on screen. */
    private fun row(rv: RecyclerView, position: Int): View {
        // Measuring at 1000 wide and at most 5000 high, then laying out, creates holders for the
        // visible rows; the !! fails the test if the row is still not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1000, 5000)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the rows of a pop's list that show [names]. */
    private fun tap(listId: Int, vararg names: String) {
        val rv = popup().findViewById<RecyclerView>(listId)
        // Waiting for more than one row keeps a list that still holds a single entry from counting
        // as loaded.
        waitUntil { rv.adapter!!.itemCount > 1 }
        for (name in names) {
            // Each name is looked up by its label text in turn, and first throws if no row shows
            // it.
            val i = (0 until rv.adapter!!.itemCount).first { row(rv, it).findViewById<TextView>(R.id.tv).text == name }
            row(rv, i).performClick()
        }
    }

    /** Picks a sub-folder of the first folder in the folder pop that [button] opens. */
    private fun folder(button: View, name: String) {
        button.performClick()
        tap(R.id.fileRecyclerView, name)
        // btnAdd confirms the sub-folder chosen in the pop.
        popup().findViewById<View>(R.id.btnAdd).performClick()
    }

    /** Adds a photo (camera) or a file (chooser) to a row through its 添加 pop, as a user does. */
    private fun attach(activity: Activity, row: View, photo: Boolean) {
        row.findViewById<View>(R.id.tvAddFile).performClick()
        popup().findViewById<View>(if (photo) R.id.tvCamera else R.id.tvFile).performClick()
        // Takes the request started by the tap so the result can be answered to that same intent.
        val request = shadowOf(activity).nextStartedActivityForResult
        // For a photo, an 8 by 8 JPEG is written to CameraUtil.imageFile and the result carries no
        // intent, so the app must find the image at that file.
        val data = if (photo) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, java.io.FileOutputStream(CameraUtil.imageFile))
            null
        } else {
            // A file comes back as a filePath extra pointing at a small text file named report.pdf
            // in the cache.
            val file = java.io.File(app.cacheDir, "report.pdf").apply { writeText("%PDF-1.4 日报") }
            Intent().putExtra("filePath", file.path)
        }
        // Uploads are counted before the result is delivered, so the wait below ends only after
        // one more fileUpload request.
        val uploads = backend.requests.count { it.path.endsWith("fileUpload/upload") }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data)
        waitUntil { backend.requests.count { it.path.endsWith("fileUpload/upload") } > uploads && !activity.isFinishing }
        // An always false condition turns this into a plain 2 second pause for the upload reply to
        // reach the row.
        waitUntil(2000) { false }
    }

    /**
     * Keeps rows of the given folder whose id starts with doc.
     */
    private fun documentsOf(directoryId: String) =
            backend.table("documents").map { it.asJsonObject }.filter { it["directoryId"]?.asString == directoryId && it["id"].asString.startsWith("doc") }

    @Test
    fun aNormalDocumentWithAPhotoAndAFileIsUploadedAtOnce() {
        val doc = documents()
        val list = doc.normalFragment.recyclerView
        folder(row(list, 0).findViewById(R.id.tvFolder), "日报")
        // The label joins parent and child folder with > and ends in two spaces, and is matched
        // exactly.
        assertEquals("施工日志>日报  ", row(list, 0).findViewById<TextView>(R.id.tvFolder).text.toString())
        attach(doc, row(list, 0), photo = true)
        attach(doc, row(list, 0), photo = false)
        wifi(true)
        doc.findViewById<View>(R.id.btnUpload).performClick()
        // One document per attachment lands in f1-1, the 日报 folder.
        waitUntil { documentsOf("f1-1").size == 2 }
        assertEquals(listOf("jpg", "pdf"), documentsOf("f1-1").map { it["name"].asString.substringAfterLast('.') }.sorted())
        // Every uploaded row carries program p1, parent folder f1 and type normal.
        assertTrue(documentsOf("f1-1").all { it["programId"].asString == "p1" && it["parentId"].asString == "f1" && it["processManagerType"].asString == "normal" })
        // the page starts again with an empty row that can still take files
        waitUntil { doc.normalFragment.adapter.list[0].fileBean == null }
        assertTrue(doc.normalFragment.adapter.list[0].fileAdapter != null)
    }

    @Test
    fun aDocumentSavedForLaterWaitsInTheLocalQueue() {
        val doc = documents()
        val list = doc.normalFragment.recyclerView
        folder(row(list, 0).findViewById(R.id.tvFolder), "周报")
        attach(doc, row(list, 0), photo = true)
        wifi(false)
        doc.findViewById<View>(R.id.btnUpload).performClick()
        // On mobile data, the upload button opens a pop, and 本地保存 stores the document as one
        // ProcessMUpdateBean row instead of sending it.
        tapLabel(popup(), "本地保存")
        waitUntil { SugarRecord.count<ProcessMUpdateBean>(ProcessMUpdateBean::class.java) == 1L }
        // Nothing reaches the backend for the 周报 folder f1-2.
        assertEquals(0, documentsOf("f1-2").size)
        // The queue screen for program p1 must list the saved entry with its folder path.
        val queue = launch(ProcessMUpLoadStatusActivity::class.java, android.os.Bundle().apply { putString("programId", "p1") })
        val rv = queue.locationFragment.recyclerView!!
        waitUntil { rv.adapter!!.itemCount == 1 && queue.locationFragment.adapter.list.isNotEmpty() }
        assertEquals("施工日志>周报", row(rv, 0).findViewById<TextView>(R.id.tvFolder).text.toString())
    }

    @Test
    fun aConcealedWorkDocumentIsCreatedForTheChosenRoomsAndUploaded() {
        val doc = documents()
        fun find(v: View, text: String): View? = if (v is TextView && v.text == text) v
                else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }
        find(doc.window.decorView, "批量创建")!!.performClick()
        val create = next(doc) as com.drarotor.artisan.tool.view.ProcessManagerment.ProcessMCreateActivity
        // rlYHYD switches the create screen to its concealed-work fragment.
        create.findViewById<View>(R.id.rlYHYD).performClick()
        waitUntil { true }
        val fragment = create.createYHYDFragment
        folder(row(fragment.recyclerView, 0).findViewById(R.id.tvCreate), "水电隐蔽")
        row(fragment.recyclerView, 0).findViewById<View>(R.id.tvCreateRoom).performClick()
        // Rooms 101 and 102 are ticked in the room pop, and btnAdd confirms them.
        tap(R.id.roomRecyclerView, "101", "102")
        popup().findViewById<View>(R.id.btnAdd).performClick()
        create.findViewById<View>(R.id.btnCreate).performClick()
        val (code, data) = result(create)
        // The create screen's result is passed to doc with receiveResult so the document screen
        // handles it as it would on return.
        shadowOf(doc).receiveResult(create.intent, code, data)
        doc.findViewById<View>(R.id.tvYHYD).performClick()
        val list = doc.yhydFragment.recyclerView
        // Once the list holds three rows, row 1 is room 101, as the building label checked next
        // shows.
        waitUntil { list.adapter!!.itemCount == 3 }
        assertEquals("1栋1单元1层101  ", row(list, 1).findViewById<TextView>(R.id.tvBuild).text.toString())
        attach(doc, row(list, 1), photo = true)
        wifi(true)
        doc.findViewById<View>(R.id.btnUpload).performClick()
        waitUntil { documentsOf("f2-1").size == 1 }
        val uploaded = documentsOf("f2-1")[0]
        // The upload carries type yhyd, room r1 and parent folder f2.
        assertEquals(listOf("yhyd", "r1", "f2"), listOf("processManagerType", "roomId", "parentId").map { uploaded[it].asString })
    }
}
