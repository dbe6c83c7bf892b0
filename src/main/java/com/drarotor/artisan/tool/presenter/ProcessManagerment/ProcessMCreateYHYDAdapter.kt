/*
 * Lets each RecyclerView row collect one file choice and a list of room choices, and shows each
 * group as removable tags. On each bind, both tag groups are redrawn from the row's bean. Two
 * buttons then open selection popups scoped to programId: the file popup replaces the bean's file
 * list, and the room popup appends to its room list. Each tag's delete icon removes its entry from
 * the same bean list and redraws that group, so the bean is always the source of what is shown.
 * programId is read when a button is tapped, so setProgramId has to be called before the user
 * opens a popup.
 */
package com.drarotor.artisan.tool.presenter.ProcessManagerment

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.TagLayout
import com.drarotor.artisan.tool.bean.ProcessManagerment.ProcessMNormalCreateBean
import com.drarotor.artisan.tool.bean.ProcessManagerment.ProcessManagermentFileBean
import com.drarotor.artisan.tool.bean.ProcessManagerment.ProcessManagermentRoomBean
import com.drarotor.artisan.tool.view.ProcessManagerment.SelectFileFolderPop
import com.drarotor.artisan.tool.view.ProcessManagerment.SelectRoomPop
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class ProcessMCreateYHYDAdapter(context: Context, var mA: BaseActivity) :
    BaseRecyclerAdapter<ProcessMNormalCreateBean>(context) {
    var programId = ""
    /**
     * A var property already gets a JVM setter named setProgramId(String), so this function needs
     * another JVM name to avoid a signature clash.
     */
    @JvmName("setProgramIdFun") fun setProgramId(programId: String) { this.programId = programId }
    override fun onMyCreateViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return InsNewBDViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_process_manager_create_yhyd, parent, false)
        )
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is InsNewBDViewHolder) {
            val thisHolder = holder
            // A null bean leaves the row with no tags redrawn and no click listeners attached.
            val bean = list[position]
            if (bean != null) {
                // Holders are recycled across rows, so the tags are rebuilt from this row's bean
                // instead of keeping what the view showed before.
                initFileTap(bean.fileList, thisHolder)
                initRoomTap(bean.roomList, thisHolder)
                thisHolder.tvCreate.setOnClickListener {
                    val pop = SelectFileFolderPop(context, mA)
                    pop.init(programId, "1")
                    pop.setListener(object : SelectFileFolderPop.OnAddClickListener {
                        override fun addClick(
                            selectFolder: SelectFileFolderAdapter.SelectFileFolderBean,
                            selectFile: SelectFileFolderAdapter.SelectFileFolderBean
                        ) {
                            // Clearing first keeps at most one file per row, so a new pick
                            // replaces any earlier one.
                            bean.fileList.clear()
                            bean.fileList.add(ProcessManagermentFileBean().apply {
                                fileId = selectFile.id
                                fileName = selectFile.title
                                folderName = selectFolder.title
                                folderId = selectFolder.id
                            })
                            initFileTap(bean.fileList, thisHolder)
                        }

                    })
                    pop.showPopupWindow()
                }
                thisHolder.tvCreateRoom.setOnClickListener {
                    val pop = SelectRoomPop(context, mA)
                    pop.init(programId)
                    pop.setListener(object : SelectRoomPop.OnAddClickListener {
                        override fun addClick(
                            selectBuild: SelectFileFolderAdapter.SelectFileFolderBean,
                            selectUnit: SelectFileFolderAdapter.SelectFileFolderBean,
                            selectFloor: SelectFileFolderAdapter.SelectFileFolderBean,
                            selectRoomList: ArrayList<SelectFileFolderAdapter.SelectFileFolderBean>
                        ) {
                            // Entries are appended without checking existing ones, so choosing the
                            // same room twice yields two tags. All rooms in one pick share the
                            // same building, unit and floor.
                            for (room in selectRoomList) {
                                bean.roomList.add(ProcessManagermentRoomBean().apply {
                                    buildingId = selectBuild.id
                                    buildingNumber = selectBuild.title
                                    unitId = selectUnit.id
                                    unitNumber = selectUnit.title
                                    floorId = selectFloor.id
                                    floorNumber = selectFloor.title
                                    roomId = room.id
                                    roomNumber = room.title
                                })
                            }
                            initRoomTap(bean.roomList, thisHolder)
                        }

                    })
                    pop.showPopupWindow()
                }
            }
        }
    }


    inner class InsNewBDViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tvCreate: TextView = itemView.findViewById(R.id.tvCreate)
        val tags: TagLayout = itemView.findViewById(R.id.tags)
        val tvCreateRoom: TextView = itemView.findViewById(R.id.tvCreateRoom)
        val tagsRoom: TagLayout = itemView.findViewById(R.id.tagsRoom)
        /**
         * A hidden row gets zero size and zero margins so it takes no space in the list. A visible
         * row fills the width, wraps its height and gets 20px top and bottom margins.
         */
        fun setVisibility(isVisibility: Int) {
            itemView.visibility = isVisibility
            val param = itemView
                .layoutParams as RecyclerView.LayoutParams
            if (isVisibility == View.VISIBLE) {
                param.width = RecyclerView.LayoutParams.MATCH_PARENT
                param.height = RecyclerView.LayoutParams.WRAP_CONTENT
                param.topMargin = 20
                param.bottomMargin = 20
            } else {
                param.width = 0
                param.height = 0
                param.topMargin = 0
                param.bottomMargin = 0
            }
            itemView.layoutParams = param
        }
    }

    fun initFileTap(data: ArrayList<ProcessManagermentFileBean>, thisHolder: InsNewBDViewHolder) {
        // The group is rebuilt from scratch on every call, both on bind and after each add or
        // delete.
        thisHolder.tags.removeAllViews()
        for (i in data.indices) {
            // The view is inflated without a parent so that the params passed to addView below
            // decide its layout.
            val view = LayoutInflater.from(context).inflate(R.layout.item_graid_h, null)
            val tvFolder = view.findViewById<TextView>(R.id.tv_capital)
            val ivIcon = view.findViewById<ImageView>(R.id.iv_patrol_back)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(20, 20, 0, 0)
            // The label reads folder name, then ">", then file name.
            tvFolder.text = "${data[i].folderName}>${data[i].fileName}"
            ivIcon.setOnClickListener {
                // The captured index stays valid because every removal triggers a full redraw,
                // which rebuilds all closures. For example, with [A, B, C], tapping B removes
                // index 1 and the redraw shows [A, C] with indices 0 and 1.
                data.removeAt(i)
                initFileTap(data, thisHolder)
            }
            thisHolder.tags.addView(view, params)
        }

    }

    fun initRoomTap(data: ArrayList<ProcessManagermentRoomBean>, thisHolder: InsNewBDViewHolder) {
        thisHolder.tagsRoom.removeAllViews()

        for (i in data.indices) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_graid_h, null)
            val tvFolder = view.findViewById<TextView>(R.id.tv_capital)
            val ivIcon = view.findViewById<ImageView>(R.id.iv_patrol_back)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(20, 20, 0, 0)
            // With building 3, unit 2, floor 5 and room 501, the label is "3栋2单元5层501".
            tvFolder.text =
                "${data[i].buildingNumber}栋${data[i].unitNumber}单元${data[i].floorNumber}层${data[i].roomNumber}"
            ivIcon.setOnClickListener {


                // This removes the entry from the bean's own list and then redraws, just as the
                // file tags do, so any index captured here is current at the time of the tap.
                data.removeAt(i)
                initRoomTap(data, thisHolder)
            }
            thisHolder.tagsRoom.addView(view, params)
        }
    }
}
