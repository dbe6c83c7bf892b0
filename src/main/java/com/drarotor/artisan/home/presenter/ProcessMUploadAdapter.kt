/*
 * Binds each ProcessMListBean row into a card showing its folder path, an optional building label
 * and its attachments, split into an image grid and a file list. On every bind, the row's files
 * are sorted by extension into ImageRecBean and FileRecBean lists, and each list is handed to a
 * new read-only nested adapter. The type field decides whether the upload button is shown, and a
 * tap on that button reaches the listener as the row position. Because type is read on each bind,
 * set it before the list binds or rebind after changing it.
 */
package com.drarotor.artisan.home.presenter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.ProcessMListBean
import com.drarotor.artisan.tool.bean.FileRecBean
import com.drarotor.artisan.tool.bean.ImageRecBean
import com.drarotor.artisan.tool.presenter.FileRecAdapter
import com.drarotor.artisan.tool.presenter.ImageRecAdapter
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.FullyGridLayoutManager
import com.wusy.wusylibrary.view.FullyLinearLayoutManager

class ProcessMUploadAdapter(context: Context, activity: BaseActivity) :
    BaseRecyclerAdapter<ProcessMListBean>(context) {
    /**
     * "location" shows the upload button and "service" hides it; any other value leaves the
     * visibility that a recycled view already had.
     */
    var type: String = "service"
    var listen: OnBtnClickListen? = null
    var mA: BaseActivity
    /**
     * The JvmName renames keep these functions from clashing on the JVM with the setters generated
     * for the type and listen properties.
     */
    @JvmName("setTypeFun") fun setType(type: String) { this.type = type }
    @JvmName("setListenFun") fun setListen(listen: OnBtnClickListen?) { this.listen = listen }

    init {
        mA = activity
    }

    /**
     * Implemented by the owner to react to the upload button; it receives the adapter position of
     * the tapped row.
     */
    interface OnBtnClickListen {
        fun onUploadBtnClick(positon: Int)
    }

    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_process_manager_load_status, parent, false)
        return ProcessMUploadViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProcessMUploadViewHolder) {
            val item = list.get(position)
            item?.let {
                // Only "yhyd" and "normal" set tvBuild visibility, so other values keep a recycled
                // holder's state. For example, building 3, unit 2, floor 5 and room 501 display as
                // 3栋2单元5层501.
                when (item.processManagerType) {
                    "yhyd" -> {
                        holder.tvBuild.visibility = View.VISIBLE
                        holder.tvBuild.text =
                            item.buildingNumber + "栋" + item.unitNumber + "单元" + item.floorNumber + "层" + item.roomNumber
                    }
                    "normal" -> {
                        holder.tvBuild.visibility = View.GONE
                    }
                }

                when (type) {
                    "location" -> holder.tvUpload.visibility = View.VISIBLE
                    "service" -> holder.tvUpload.visibility = View.GONE
                }

                var imgList = arrayListOf<ImageRecBean>()
                var fileRecList = arrayListOf<FileRecBean>()
                // Split attachments into images and other files by their extension
                item.fileList?.forEach {
                    // The extension is the text after the last dot, lowercased, so "Photo.JPG"
                    // gives "jpg" and becomes an image. A name with no dot gives lastIndexOf -1,
                    // so the whole name is compared. A null name becomes "" and lands in the file
                    // list.
                    val tmpType =
                        (it.name ?: "").substring((it.name ?: "").lastIndexOf(".") + 1, (it.name ?: "").length)
                            .toLowerCase()
                    if (tmpType == "jpg" || tmpType == "png" || tmpType == "jpeg" || tmpType == "bmp") {
                        imgList.add(ImageRecBean().apply {
                            imgId = it.id ?: ""
                        })
                    } else {
                        fileRecList.add(FileRecBean().apply {
                            id = it.id ?: ""
                            fileName = it.name ?: ""
                            fileSize = it.fileSize
                        })
                    }
                }
                holder.tvFolder.text = item.parentName + ">" + item.directoryName


                // A new layout manager and nested adapter are built on every bind; nothing is
                // reused from earlier binds of this holder.
                holder.imgRecyclerView.layoutManager = FullyGridLayoutManager(context, 3)
                var adapter = ImageRecAdapter(context).apply {
                    list = imgList
                    isCanDelete = false
                    showEmptyView = false
                }
                holder.imgRecyclerView.adapter = adapter

                holder.fileRecyclerView.layoutManager = FullyLinearLayoutManager(context)
                var adapter1 = FileRecAdapter(context, mA).apply {
                    list = fileRecList
                    showEmptyView = false
                    showDeleteBtn = false
                }
                holder.fileRecyclerView.adapter = adapter1

                holder.tvUpload.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        if (listen != null) {
                            // Position is the value captured when this row was bound, not re-read
                            // at tap time.
                            listen!!.onUploadBtnClick(position)
                        }
                    }

                })
            }
        }
    }

    /**
     * Looks up its five views once, when the holder is created, so binds reuse them.
     */
    inner class ProcessMUploadViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvFolder: TextView = itemView.findViewById(R.id.tvFolder)
        val tvBuild: TextView = itemView.findViewById(R.id.tvBuild)
        val tvUpload: TextView = itemView.findViewById(R.id.tvUpload)
        val imgRecyclerView: RecyclerView = itemView.findViewById(R.id.imgRecyclerView)
        val fileRecyclerView: RecyclerView = itemView.findViewById(R.id.fileRecyclerView)
    }
}
