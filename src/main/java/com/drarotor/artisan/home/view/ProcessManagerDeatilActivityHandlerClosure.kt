/*
 * Turns the result of a process-detail request into screen content for
 * ProcessManagerDeatilActivity, or shows an error toast. For what 0 carrying a
 * ProcessManagerDeatilBean, it fills the counters, progress bar and per-household summary. It then
 * flattens the nested directory trees into three FolderListBean lists and passes them to the
 * activity's folder setup methods. Every message ends by hiding the loading image.
 */
package com.drarotor.artisan.home.view

import android.os.Handler
import android.os.Message
import android.widget.ProgressBar
import android.widget.TextView
import com.drarotor.artisan.R
import com.drarotor.artisan.app.SQLManager
import com.drarotor.artisan.home.bean.FolderListBean
import com.drarotor.artisan.home.bean.ProcessManagerDeatilBean

class ProcessManagerDeatilActivityHandlerClosure(private val activity: ProcessManagerDeatilActivity) : Handler() {
    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        // A null message counts as case 1, so the toast shows the text "null".
        when (msg?.what ?: 1) {
            0 -> {
                val processManagerDeatilBean = msg?.obj
                // If obj is not the bean, case 0 does nothing beyond hiding the loading image.
                if(processManagerDeatilBean is ProcessManagerDeatilBean){
                    activity.findViewById<TextView>(R.id.tvTotalCount).text = "${processManagerDeatilBean.data?.totalUpload}项"
                    activity.findViewById<TextView>(R.id.tvMyUp).text = "我的上传${processManagerDeatilBean.data?.myUpload}项"
                    // The local pending count is read from the database off the UI thread
                    Thread{
                        val allPm = SQLManager.findAllProcessManagerGroupList()
                        // The label is set on the UI thread after the background query ends, so it
                        // may update after the rest of the screen.
                        activity.runOnUiThread {
                            activity.findViewById<TextView>(R.id.tvLocationWaitUp).text = "本地未上传${allPm.size}项"
                        }
                    }.start()
                    // percent is a fraction held as a string, so "0.37" becomes 37; a null percent
                    // gives 0.
                    activity.findViewById<ProgressBar>(R.id.progressBar).progress = ((processManagerDeatilBean.data?.percent ?: "0").toFloat() * 100).toInt()
                    activity.findViewById<TextView>(R.id.tvYHYDUpTotal).text = "累计已建档：${processManagerDeatilBean.data?.perHouseholdEntry?.completed ?: ""}户\t\t剩余：${processManagerDeatilBean.data?.perHouseholdEntry?.remaining ?: ""}"

                    val firstList = arrayListOf<FolderListBean>()
                    val secList = arrayListOf<FolderListBean>()
                    val yhydList = arrayListOf<FolderListBean>()

                    (processManagerDeatilBean.data?.perHouseholdEntry?.list ?: emptyList()).forEach {yhyd->
                        (yhyd.childList ?: emptyList()).forEach {
                            // Only the children of each per-household entry become items, each
                            // tagged with its parent's id and name; the top-level entries
                            // themselves are not added.
                            yhydList.add(FolderListBean().apply {
                                id = it.directoryId
                                name = it.directoryName
                                parentId = yhyd.directoryId
                                total = it.total
                                completed = it.completed
                                remaining = it.remaining
                                parentName = yhyd.directoryName
                            })
                        }
                    }

                    (processManagerDeatilBean.data?.projectDocList ?: emptyList()).forEach {
                        // Top-level project directories keep only their id and name, while their
                        // children in secList also carry the parent link and completed count.
                        firstList.add(FolderListBean().apply {
                            id = it.directoryId
                            name = it.directoryName
                        })
                        (it.childList ?: emptyList()).forEach {sec->
                            secList.add(FolderListBean().apply {
                                id = sec.directoryId
                                name = sec.directoryName
                                parentId = it.directoryId
                                completed = sec.completed
                                parentName = it.directoryName
                            })
                        }
                    }
                    // When data or a list is null, the matching list arrives empty rather than
                    // being skipped.
                    activity.initFirstFolder(firstList)
                    activity.initSecFolder(secList)
                    activity.initYHYDFolder(yhydList)
                }
            }
            1 -> activity.showToast(msg?.obj.toString())
        }
        activity.hideLoadImage()
    }
}
